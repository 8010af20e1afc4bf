// Stand-in for EditSpinner (com.wrbug.editspinner): only the members this app calls.
package com.wrbug.editspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.List;

/** A text field with a drop-down of items, filtered by what is typed; a tap opens the list. */
public class EditSpinner extends AutoCompleteTextView {
    public EditSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setThreshold(1);
        setOnClickListener(v -> showDropDown());
    }

    public void setItemData(List<String> data) {
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, data));
    }
}
