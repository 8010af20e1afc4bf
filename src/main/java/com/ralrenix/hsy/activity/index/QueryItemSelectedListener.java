/*
 * Records the spinner position as the activity's search type when the user picks an item, and
 * keeps the spinner visible; clearing the selection changes nothing.
 */
package com.ralrenix.hsy.activity.index;

import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner选择事件监听类
 */
class QueryItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final QueryActivity activity;

    QueryItemSelectedListener(QueryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.searchType = position;
        parent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
