/*
 * Lists the businesses the user recommended, filtered by three tabs. The status field holds the
 * active filter: 0 for the all tab, 1 for the real tab and 2 for the unReal tab. It is the only
 * state shared between the tab handler and the loader. onCreate loads with status 0 and highlights
 * the all tab; each tab click restyles the three tabs, stores its status and reloads.
 * loadRecommendList posts the status and swaps in a new adapter over the returned array, showing
 * the no-data layout when the array is empty.
 */
package com.ralrenix.hsy.activity.account.member;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.account.member.adapter.RecommendationListAdapter;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value=R.layout.activity_recommend_list)
public class RecommendListActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.recommendationList)
    private ListView listView;
    @ViewInject(R.id.tab_all)
    private LinearLayout allTab;
    @ViewInject(R.id.tab_real)
    private LinearLayout realTab;
    @ViewInject(R.id.tab_unReal)
    private LinearLayout unRealTab;
    @ViewInject(R.id.tab_all_text)
    private TextView allTabText;
    @ViewInject(R.id.tab_real_text)
    private TextView realTabText;
    @ViewInject(R.id.tab_unReal_text)
    private TextView unRealTabText;
    @ViewInject(R.id.no_data_layout)
    private LinearLayout emptyLayout;
    /**
     * Sent as the "status" body field. It starts at 0 to match the all tab highlighted in
     * onCreate, and only onClick changes it.
     */
    private Integer status=0;

    /**
     * Each call sends the current status and, on reply, builds a fresh RecommendationListAdapter
     * over the returned array.
     */
    private void loadRecommendList() {
        RequestParams params = new RequestParams("https://api.shop.example/invitation/my_invitation_list");
        params.setHeader("Authorization",Token);//添加头信息
        params.addBodyParameter("status",String.valueOf(status));
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject originalData = JSON.parseObject(result);
                    JSONObject data = originalData.getJSONObject("data");
                    // If data or array is missing, size() is called on null and throws. The catch
                    // then leaves the previous list and its visibility unchanged.
                    JSONArray array = data.getJSONArray("array");
                    // The adapter is built in both branches, so the ListView always holds the
                    // latest array, even an empty one.
                    if(array.size()<=0){
                        listView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }else {
                        listView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }
                    RecommendationListAdapter adapter = new RecommendationListAdapter(RecommendListActivity.this,array);
                    listView.setAdapter(adapter);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }


            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each case gives its own tab the orange bottom border and select colour, sets the other
        // two to white with gray text, then stores the matching status. Ids other than the three
        // tabs return before any reload.
        switch (view.getId()){
            case R.id.tab_all:
                allTab.setBackground(getResources().getDrawable(R.drawable.border_bottom_orange));
                allTabText.setTextColor(getResources().getColor(R.color.hsy_icon_select));

                realTab.setBackgroundColor(getResources().getColor(R.color.white));
                realTabText.setTextColor(getResources().getColor(R.color.tab_gray));

                unRealTab.setBackgroundColor(getResources().getColor(R.color.white));
                unRealTabText.setTextColor(getResources().getColor(R.color.tab_gray));
                status=0;
                break;
            case R.id.tab_real:
                allTab.setBackgroundColor(getResources().getColor(R.color.white));
                allTabText.setTextColor(getResources().getColor(R.color.tab_gray));

                realTab.setBackground(getResources().getDrawable(R.drawable.border_bottom_orange));
                realTabText.setTextColor(getResources().getColor(R.color.hsy_icon_select));

                unRealTab.setBackgroundColor(getResources().getColor(R.color.white));
                unRealTabText.setTextColor(getResources().getColor(R.color.tab_gray));
                status=1;
                break;
            case R.id.tab_unReal:
                allTab.setBackgroundColor(getResources().getColor(R.color.white));
                allTabText.setTextColor(getResources().getColor(R.color.tab_gray));

                realTab.setBackgroundColor(getResources().getColor(R.color.white));
                realTabText.setTextColor(getResources().getColor(R.color.tab_gray));

                unRealTab.setBackground(getResources().getDrawable(R.drawable.border_bottom_orange));
                unRealTabText.setTextColor(getResources().getColor(R.color.hsy_icon_select));
                status=2;
                break;
            default:
                return;
        }
        // Reloads even when the tapped tab was already active.
        loadRecommendList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("我推荐的商家");
        loadRecommendList();
        // Only the all tab is styled here; the other two keep their layout look until a tab is
        // clicked.
        allTab.setBackground(getResources().getDrawable(R.drawable.border_bottom_orange));
        allTabText.setTextColor(getResources().getColor(R.color.hsy_icon_select));

        // All three tabs share this activity's onClick, which tells them apart by view id.
        allTab.setOnClickListener(this);
        realTab.setOnClickListener(this);
        unRealTab.setOnClickListener(this);
    }
}
