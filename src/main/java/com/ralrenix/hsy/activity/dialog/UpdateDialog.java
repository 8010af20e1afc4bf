/*
 * Builds a centred prompt on a transparent background, with a title, a message, and cancel and
 * confirm buttons. UpdateBuilder creates the dialog and inflates its layout at construction time.
 * Its setters replace text only for non-empty strings, and they store the click listeners. create
 * attaches the two package-level click handlers, which read the builder's package-private fields,
 * and returns the dialog. The buttons do nothing until create has run. Back cancels the dialog,
 * but a touch outside does not.
 */
package com.ralrenix.hsy.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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

public class UpdateDialog extends Dialog {


    public static class UpdateBuilder {
        private Context context;
        /**
         * The dialog and confirmButton fields are package-private so the click handlers in this
         * package can reach them.
         */
        UpdateDialog dialog;
        private TextView titleView;
        private TextView messageView;
        private RelativeLayout buttonLayout;
        private Button cancelButton;
        Button confirmButton;
        private View view;

        /**
         * Each listener runs after the handler's own dismiss or disable step; when a listener is
         * null, only that step happens.
         */
        View.OnClickListener cancelListener;
        View.OnClickListener confirmListener;
        /**
         * When true, confirm disables its button and keeps the dialog open instead of dismissing
         * it.
         */
        boolean disableOnConfirm = false;

        public UpdateBuilder(Context context) {
            this.context = context;
            this.dialog = new UpdateDialog(context);
            view = ((LayoutInflater)
                    (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.dialog_update,null);
            Window window = dialog.getWindow();
            // With a transparent window background, only the inflated layout's own drawing is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER); //设置窗口显示位置
            window.setAttributes(layoutParams);
            dialog.setContentView(view);

            titleView = (TextView) view.findViewById(R.id.tv_title);
            messageView = (TextView) view.findViewById(R.id.tv_content);
            buttonLayout =  (RelativeLayout) view.findViewById(R.id.rl_btn_layout);
            cancelButton = (Button) view.findViewById(R.id.btn_cancel);
            confirmButton =(Button) view.findViewById(R.id.btn_ok);
        }

        public UpdateBuilder setTitle(String title) {
            // Text that StringUtils.isEmpty counts as empty leaves the layout's existing title
            // unchanged.
            if (!(StringUtils.isEmpty(title))) {
                titleView.setText(title);
            }
            return this;
        }

        public UpdateBuilder setMessage(String message) {
            if (!(StringUtils.isEmpty(message))) {
                messageView.setText(message);
            }
            return this;
        }

        public UpdateBuilder setCancelButton(String cancel, View.OnClickListener l) {
            if (!(StringUtils.isEmpty(cancel))) {
                cancelButton.setText(cancel);
            }
            // The listener is stored even when the label is empty, and passing null clears any
            // earlier listener.
            cancelListener = l;
            return this;
        }

        public UpdateBuilder setConfirmButton(String confirm, View.OnClickListener l) {
            if (!(StringUtils.isEmpty(confirm))) {
                confirmButton.setText(confirm);
            }
            confirmListener = l;
            return this;
        }

        /**
         * Calling create again installs new handlers on the same dialog and returns the same
         * instance.
         */
        public UpdateDialog create() {
            cancelButton.setOnClickListener(new DismissClickListener2(this));
            confirmButton.setOnClickListener(new ConfirmClickListener(this));
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }

    /**
     * Private, so instances can only come from UpdateBuilder.
     */
    private UpdateDialog(Context context) {
        super(context);
    }
}
