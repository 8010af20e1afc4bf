package com.ralrenix.hsy.payui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Number keypad: 1-9, a hide key, 0 and a delete key that sends "-1". Each key's tag holds what
 * it sends.
 */
public class PwdInputMethodView extends LinearLayout implements View.OnClickListener {

    public interface PwdKeyListener {
        void onKeyPress(String number);
    }

    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "hide", "0", "-1"};
    private PwdKeyListener receiver;

    public PwdInputMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            Button key = new Button(context);
            key.setTag(KEYS[i]);
            key.setText(KEYS[i].equals("hide") ? "隐藏" : KEYS[i].equals("-1") ? "删除" : KEYS[i]);
            key.setOnClickListener(KEYS[i].equals("hide") ? new HideOnClickListener(this) : this);
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setInputReceiver(PwdKeyListener receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        receiver.onKeyPress((String) v.getTag());
    }
}
