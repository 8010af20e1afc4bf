/*
 * Click handler for a bank card row: it serialises the card's JSON object at the stored position
 * into the "bank" extra and starts BankCardDetailActivity.
 */
package com.ralrenix.hsy.adapter;

import android.content.Intent;
import android.view.View;

import com.ralrenix.hsy.activity.BankCardDetailActivity;

import org.json.JSONException;

class BankCardClickListener implements View.OnClickListener {
    final BankCardAdapter adapter;
    final int position;

    BankCardClickListener(BankCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent i = new Intent(v.getContext(), BankCardDetailActivity.class);
            // NEW_TASK lets startActivity succeed even when the view's context is not an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("bank", adapter.data.getJSONObject(position).toString());
            v.getContext().startActivity(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
