package com.ralrenix.hsy.payui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Six password boxes; each entered digit shows as a dot. Digits come from a PwdInputMethodView.
 */
public class PayPwdView extends View {

    public interface PayPwdListener {
        void onInputFinish(String password);
    }

    public interface OnInputFinishListener extends PayPwdListener {
    }

    final List<String> passwordList = new ArrayList<>();
    final int maxLength = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PayPwdListener listener;

    public PayPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2);
    }

    public void setInputMethodView(PwdInputMethodView inputMethodView) {
        inputMethodView.setInputReceiver(new PayPwdKeyAdapter(this));
    }

    public void setInputCallBack(PayPwdListener listener) {
        this.listener = listener;
    }

    void checkInputComplete() {
        if (passwordList.size() == maxLength) {
            listener.onInputFinish(TextUtils.join("", passwordList));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / (float) maxLength;
        float height = getHeight();
        for (int i = 0; i < maxLength; i++) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.LTGRAY);
            canvas.drawRect(i * width + 1, 1, (i + 1) * width - 1, height - 1, paint);
            if (i < passwordList.size()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.BLACK);
                canvas.drawCircle(i * width + width / 2, height / 2, Math.min(width, height) / 8, paint);
            }
        }
    }
}
