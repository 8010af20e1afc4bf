/*
 * Builds a centred tip dialog with a title, a message and one confirm button. The Builder creates
 * the dialog and inflates its layout in its own constructor, the setters write straight into the
 * inflated views, and create attaches the confirm click handler and returns that same dialog
 * instance. Callers must go through Builder, since the dialog constructor is private.
 */
package com.ralrenix.hsy.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.utils.StringUtils;

public class CommonTipsDialog extends Dialog {
    private CommonTipsDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private TextView titleView;
        private TextView messageView;
        private RelativeLayout buttonLayout;
        private View contentView;
        CommonTipsDialog dialog;
        Button confirmButton;
        boolean cancelable = false;
        boolean disableOnConfirm = false;
        android.view.View.OnClickListener onConfirmListener;

        public Builder(Context context) {
            this.context = context;
            // The dialog exists from the start so that its window can be styled here and the
            // setters can write into views before create is called.
            dialog = new CommonTipsDialog(context);
            //得到加载view
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = layoutInflater.inflate(R.layout.dialog_common_tips, null);
            Window window = dialog.getWindow();
            //去除系统默认的Dialog背景
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Wrap-content width and height let the layout decide the dialog's size, and the
            // gravity below keeps it centred on screen.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            dialog.setContentView(contentView);
            titleView = contentView.findViewById(R.id.tv_title);
            messageView = contentView.findViewById(R.id.tv_content);
            buttonLayout = contentView.findViewById(R.id.rl_btn_layout);
            confirmButton = contentView.findViewById(R.id.btn_ok);
        }
        /**
         * 设置消息内容
         */
        public Builder setMessage(String message){
            // Text that StringUtils.isEmpty treats as empty is ignored, so the layout's own text
            // stays in place.
            if (!StringUtils.isEmpty(message)) {
                messageView.setText(message);
            }
            return this;
        }

        public Builder setConfirmButton(String text, android.view.View.OnClickListener listener) {
            if (!StringUtils.isEmpty(text)) {
                confirmButton.setText(text);
            }
            // The listener is only stored on the builder here; the button's click handler is set
            // in create, which passes this builder to it.
            onConfirmListener = listener;
            return this;
        }
        /**
         * 创建Dialog
         */
        public CommonTipsDialog create(){
            // ToggleDismissListener is given the builder itself, so it sees the builder's fields
            // as they are when create runs and afterwards.
            confirmButton.setOnClickListener(new ToggleDismissListener(this));
            dialog.setContentView(contentView);
            // The back key can close the dialog, but a touch outside it cannot.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * 设置标题
         */
        public Builder setTitle( String title){
            // Same rule as setMessage: an empty title leaves the layout's text unchanged.
            if (!StringUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            return this;
        }
    }
}
