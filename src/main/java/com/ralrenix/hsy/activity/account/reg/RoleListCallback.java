/*
 * Turns the server's role list into the registration spinner. It reads data as an array of objects
 * with name and id, shows the names, preselects the first role and installs a RoleSelectListener
 * that holds the same array.
 */
package com.ralrenix.hsy.activity.account.reg;

import android.util.Log;
import android.widget.ArrayAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 获取现存的用户角色
 */
class RoleListCallback implements Callback.CommonCallback<String> {

    final RegActivity activity;

    RoleListCallback(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = JSON.parseObject(result);
            Log.d("前端角色", "onSuccess: "+object);
            // 角色名单信息
            JSONArray rolesData = object.getJSONArray("data");

            // Names are added in array order, so spinner position i matches rolesData index i,
            // which RoleSelectListener relies on to look up the id.
            List<String> rolesName = new ArrayList<>();

            for (int i = 0; i < rolesData.size(); i++) {
                rolesName.add(rolesData.getJSONObject(i).getString("name"));
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, rolesName);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            activity.roleSpinner.setAdapter(adapter);
            // roleId is set here for the first entry instead of waiting for a selection event.
            // With an empty array this line throws, the catch prints the error, and the spinner
            // keeps an empty adapter with no listener.
            activity.roleId = rolesData.getJSONObject(0).getString("id");
            activity.roleSpinner.setSelection(0, true);

            activity.roleSpinner.setOnItemSelectedListener(new RoleSelectListener(this, rolesData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        cex.printStackTrace();
    }

    @Override
    public void onFinished() {
    }
}
