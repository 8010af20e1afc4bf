/*
 * Dialog that displays an order's payment details from a fastjson object: the paying bank, the
 * bank name and the source number. The bank name row is made visible only when it has text. When
 * the sourceDocuments string is longer than 20 characters, its row is made visible and xUtils
 * loads that string as an image into the view. A dismiss button closes the dialog, and onCreate
 * sizes the window to 80% of the display width.
 */
package com.ralrenix.hsy.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PayInfoDialog extends Dialog {


    public PayInfoDialog(Context context, int themeResId, JSONObject payInfo) {
        super(context, themeResId);
        View mView = getLayoutInflater().inflate(R.layout.dialog_pay_info, null);
        Button btnDismiss = (Button) mView.findViewById(R.id.btn_dismiss);
        TextView payBank = (TextView) mView.findViewById(R.id.payBank);
        TextView bankName = (TextView) mView.findViewById(R.id.bankName);
        TextView sourceNO = (TextView) mView.findViewById(R.id.sourceNO);
        LinearLayout bankNameLayout = (LinearLayout) mView.findViewById(R.id.bankNameLayout);
        LinearLayout sourceDocumentsLayout = (LinearLayout) mView.findViewById(R.id.sourceDocumentsLayout);
        ImageView sourceDocuments = (ImageView) mView.findViewById(R.id.sourceDocuments);
        payBank.setText(payInfo.getString("payBank"));
        bankName.setText(payInfo.getString("bankName"));
        sourceNO.setText(payInfo.getString("sourceNO"));
        // fastjson getString returns the stored value as text. Only a non-empty bank name makes
        // its row visible, and nothing here hides it.
        if (payInfo.getString("bankName").length() > 0) {//银行名称
            bankNameLayout.setVisibility(View.VISIBLE);
        }
        // Values of 20 characters or fewer leave the screenshot row as the layout defines it and
        // load no image.
        if (payInfo.getString("sourceDocuments").length() > 20) {//付款成功截图
            sourceDocumentsLayout.setVisibility(View.VISIBLE);
            // GIFs are not ignored, corners get a radius of 15, and the image is center-cropped to
            // fill the view.
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setIgnoreGif(false)//是否忽略gif图
                    .setRadius(15)//设置圆角
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
            // xUtils binds the image to the view and loads it from the given address.
            x.image().bind(sourceDocuments, payInfo.getString("sourceDocuments"), imageOptions);
        }
        btnDismiss.setOnClickListener(view -> dismiss());
        super.setContentView(mView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // On a 1080-pixel-wide display this gives 1080 / 10 × 8 = 864; the height is left as the
        // window defines it.
        layoutParams.width = display.getWidth() / 10 * 8;
        getWindow().setAttributes(layoutParams);
    }
}
