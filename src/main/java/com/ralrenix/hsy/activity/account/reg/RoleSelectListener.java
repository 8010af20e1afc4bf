/*
 * Keeps RegActivity's roleId and agreementNid in step with the chosen spinner entry, reading the
 * id from the array that supplied the spinner's names.
 */
package com.ralrenix.hsy.activity.account.reg;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;

class RoleSelectListener implements AdapterView.OnItemSelectedListener {

    final RoleListCallback callback;
    final JSONArray roles;

    RoleSelectListener(RoleListCallback callback, JSONArray roles) {
        this.callback = callback;
        this.roles = roles;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        callback.activity.roleId = roles.getJSONObject(i).getString("id");
        // The id is parsed as an integer: id 1 selects agreement nid 19, and any other id, for
        // example 3, selects 25.
        if(Integer.parseInt(callback.activity.roleId) == 1){
            callback.activity.agreementNid = 19;
        }else{
            callback.activity.agreementNid = 25;
        }
        Log.d("---", "onItemSelected: "+callback.activity.roleId);
        adapterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
