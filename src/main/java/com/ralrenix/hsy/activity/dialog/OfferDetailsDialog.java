/*
 * Dialog that shows one service offer: the provider, the price, the address, the quote time and
 * the note. Its close icon dismisses it through DismissClickListener, and its talk area dismisses
 * it and opens a chat with the provider through ChatClickListener.
 */
package com.ralrenix.hsy.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferDetailsDialog extends Dialog {

    /**
     * org.json getString throws JSONException when any of the five keys read below is missing, so
     * the dialog is never built for an incomplete offer.
     */
    public OfferDetailsDialog(Context context, int themeResId, JSONObject offer) throws JSONException {
        super(context, themeResId);
        View mView = getLayoutInflater().inflate(R.layout.dialog_offer_details, null);
        ImageView close = (ImageView) mView.findViewById(R.id.close_dialog);
        TextView offerName = (TextView) mView.findViewById(R.id.offerName);
        TextView offerPrice = (TextView) mView.findViewById(R.id.offerPrice);
        TextView offerTitle = (TextView) mView.findViewById(R.id.offerTitle);
        TextView updateTime = (TextView) mView.findViewById(R.id.updateTime);
        TextView offerContent = (TextView) mView.findViewById(R.id.offerContent);
        LinearLayout talk = (LinearLayout) mView.findViewById(R.id.talk);

        Log.d("报价详情", "OfferDetailsDialog: " + offer);
        offerName.setText("服务商：" + offer.getString("memberName"));

        offerPrice.setText("报价：\u00a5" + offer.getString("servicePrice"));
        offerTitle.setText("地址：" + offer.getString("serviceTitle"));
        updateTime.setText("报价时间：" + offer.getString("updateTime"));
        offerContent.setText("备注：" + offer.getString("serviceContent"));
        close.setOnClickListener(new DismissClickListener(this));//取消修改
        talk.setOnClickListener(new ChatClickListener(this, offer));//聊聊
        super.setContentView(mView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width is four fifths and height is half of the display, each computed with integer
        // division first.
        layoutParams.width = display.getWidth() / 5 * 4;
        layoutParams.height = display.getHeight() / 2;
        getWindow().setAttributes(layoutParams);
    }
}
