/*
 * Maps the chosen client spinner position back to the loader's JSON array and stores that entry's
 * id as both the activity's clientId and projectForm's principal.
 */
package com.ralrenix.hsy.activity.project;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;

class ClientSelectListener implements AdapterView.OnItemSelectedListener {

    final ClientLoader owner;
    final JSONArray types;

    ClientSelectListener(ClientLoader owner,JSONArray types) {
        this.owner = owner;
        this.types = types;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the array directly, which works because the loader built the spinner
        // names in the same order; for example position 2 takes types[2].id.
        owner.activity.clientId = this.types.getJSONObject(position).getString("id");
        Log.d("委托方", "onItemSelected: "+owner.activity.clientId);
        owner.activity.projectForm.setPrincipal(owner.activity.clientId);
        parent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
