/*
 * Click handler for a bank selection row: when tapped, it looks up the card's JSON object at the
 * stored position and passes the view, card and position to the adapter's listener, if one is set.
 */
package com.ralrenix.hsy.adapter;

import android.view.View;

import org.json.JSONException;

class SelectBankClickListener implements View.OnClickListener {

    final SelectBankAdapter adapter;
    final int position;

    SelectBankClickListener(SelectBankAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            try {
                adapter.itemClickListener.onItemClick(v, adapter.data.getJSONObject(position), position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
