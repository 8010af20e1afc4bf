/*
 * Maps the chosen provider spinner position back to the loader's array and stores that entry's id
 * as both the activity's providerId and projectForm's supplier.
 */
package com.ralrenix.hsy.activity.project;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;

class ProviderSelectListener implements AdapterView.OnItemSelectedListener {

    final ProviderLoader owner;
    final JSONArray types;

    ProviderSelectListener(ProviderLoader owner,JSONArray types) {
        this.owner = owner;
        this.types = types;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 1, for example, takes types[1].id, relying on the loader adding names in array
        // order.
        owner.activity.providerId = this.types.getJSONObject(position).getString("id");
        Log.d("供应商", "onItemSelected: "+owner.activity.providerId);
        owner.activity.projectForm.setSupplier(owner.activity.providerId);
        parent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
