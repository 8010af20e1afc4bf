/*
 * Sets a field's hint and its maximum length in one call.
 */
package com.ralrenix.hsy.util;

import android.text.InputFilter;
import android.widget.EditText;

public class InputUtils {

    /** Shows hint in the empty field and accepts at most maxLength characters. */
    public static void setHintAndLimit(EditText editText, String hint, int maxLength) {
        editText.setHint(hint);
        // setFilters replaces every filter already on the field, including a maxLength set in the
        // layout.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
