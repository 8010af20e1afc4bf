/*
 * Builds a six-box code entry: a row of bordered TextViews sits under a transparent numeric
 * EditText that takes the typing and accepts at most CODE_LENGTH characters. Each edit posts an
 * InputCodeRefreshRunnable. refreshCodeViews copies the typed digits into the boxes and reports
 * the code to the listener once all six are filled.
 */
package com.ralrenix.hsy.activity.account.forget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six boxes showing a numeric code; a transparent EditText over them takes the typing.
 */
public class InputCodeLayout extends FrameLayout {

    /**
     * Sets both the number of boxes and the EditText's length limit, so the two always match.
     */
    private static final int CODE_LENGTH = 6;

    public interface OnInputCompleteListener {
        void onInputCompleteListener(String code);
    }

    EditText inputEdit;
    LinearLayout codeContainer;
    private OnInputCompleteListener listener;

    public InputCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        codeContainer = new LinearLayout(context);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(22);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(2, Color.GRAY);
            box.setBackground(border);
            // Width 0 with weight 1 gives all six boxes equal widths across the row, with 8 px
            // margins on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(8, 0, 8, 0);
            codeContainer.addView(box, params);
        }
        // The box row is added first and the EditText second, so the EditText is drawn on top and
        // receives the taps.
        addView(codeContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inputEdit = new EditText(context);
        inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        inputEdit.setCursorVisible(false);
        // Transparent text and background, together with the hidden cursor, make the EditText
        // invisible, so only the boxes' digits show.
        inputEdit.setTextColor(Color.TRANSPARENT);
        inputEdit.setBackgroundColor(Color.TRANSPARENT);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The refresh is posted instead of run inline, so it runs after the current edit
                // has returned.
                post(new InputCodeRefreshRunnable(InputCodeLayout.this));
            }
        });
        addView(inputEdit, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        post(new InputCodeHeightRunnable(this));
    }

    public void setOnInputCompleteListener(OnInputCompleteListener listener) {
        this.listener = listener;
    }

    public void clear() {
        // Emptying the text fires the watcher like any other edit.
        inputEdit.setText("");
    }

    void refreshCodeViews() {
        String code = inputEdit.getText().toString();
        // For typed 123, boxes 0 to 2 show 1, 2 and 3, and boxes 3 to 5 are blanked.
        for (int i = 0; i < CODE_LENGTH; i++) {
            ((TextView) codeContainer.getChildAt(i)).setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        // The listener is set only once the code was sent, so typing before that completes nothing.
        if (code.length() == CODE_LENGTH && listener != null) {
            listener.onInputCompleteListener(code);
        }
    }
}
