/*
 * Loads and lists the entries of one category. onCreate takes the "tid" extra and posts it as
 * "cid" with the inherited Token header. On success the response's "data" array is bound through
 * InfoListAdapter, and the first entry's categoryName becomes the title. Any JSONException,
 * including one from an empty array, shows a "no data" toast. Network errors and cancellation do
 * nothing.
 */
package com.ralrenix.hsy.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.adapter.InfoListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_info_list)
public class InfoListActivity extends BaseActivity {
    @ViewInject(R.id.info_list)
    private ListView listView;
    private String categoryId;

    private void loadInfoList(String categoryId) {
        RequestParams params = new RequestParams("https://api.store.example/info/getlist");
        params.setHeader("Authorization", Token);

        params.addBodyParameter("cid", categoryId);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onError(Throwable e, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject res = new JSONObject(result);
                    Log.d( "----常见问题----","onSuccess: "+res );
                    JSONArray list = res.getJSONArray("data");
                    // On an empty array, getJSONObject(0) throws before the adapter is set, so the
                    // title stays blank and the list stays empty.
                    setTitle(list.getJSONObject(0).getString("categoryName"));
                    InfoListAdapter adapter = new InfoListAdapter(getApplicationContext(), list);
                    listView.setAdapter(adapter);
                } catch (JSONException e) {
                    Offline();
                }
            }
        });
    }

    private void Offline() {
        Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is left blank until the response supplies the category name.
        setTitle("");
        categoryId = getIntent().getStringExtra("tid");
        loadInfoList(categoryId);
    }
}
