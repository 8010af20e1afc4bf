/*
 * Renders an org.json array of addresses for picking one. Each row shows a shortened contact name,
 * the phone, the full address and a default label. The context must be a ChoiceAddressActivity. A
 * tap on a row passes id, joined address, phone and name to choiceAddr, the delete button passes
 * the id to delete, and the edit button opens EditAddressActivity with the row's JSON text. Every
 * field is read from the array by position when it is needed, both at bind time and at click time.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.ChoiceAddressActivity;
import com.ralrenix.hsy.activity.mall.EditAddressActivity;
import com.ralrenix.hsy.activity.mall.holder.ChoiceAddresHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.x;

/**
 * 地址模块-适配器
 *
 */

public class ChoiceAddresListAdapter extends BaseAdapter {
    /**
     * Address objects, one per row, in the order they were passed to the constructor.
     */
    private JSONArray List;
    private LayoutInflater mInflater;
    private ChoiceAddressActivity choiceAddressActivity;

    public ChoiceAddresListAdapter(Context context, JSONArray jsonArray) {
        this.mInflater = LayoutInflater.from(context);
        // The cast throws ClassCastException for any other context type.
        choiceAddressActivity = (ChoiceAddressActivity) context;
        List = jsonArray;
    }

    @Override
    public int getCount() {
        return this.List.length();

    }

    @Override
    public Object getItem(int position) {
        try {
            // getJSONObject throws JSONException when the element is missing or not an object;
            // that case returns null.
            return List.getJSONObject(position);
        } catch (JSONException e) {
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are disabled for ListView item clicks; taps reach only the listeners set in
        // getView.
        return false;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //如果缓存convertView为空，则需要创建View
        ChoiceAddresHolder holder;
        if (convertView == null) {
            //根据自定义的Item布局加载布局
            convertView = mInflater.inflate(R.layout.activity_mall_create_order_addres_item, parent, false);
            holder = new ChoiceAddresHolder();
            x.view().inject(holder, convertView); //注入控件必须调用的方法
            convertView.setTag(holder);
        } else {
            //如果有缓存的convertView，直接利用
            holder = (ChoiceAddresHolder) convertView.getTag();
        }

        try {
            // All three listeners are set on each bind with the captured position, so a recycled
            // row acts on its current entry.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String id = List.getJSONObject(position).getString("id");//id
                        // address and detailaddress are joined with no separator. If any key read
                        // here is missing, getString throws and the exception is only logged, so
                        // choiceAddr is not called.
                        String contact = List.getJSONObject(position).getString("address") + List.getJSONObject(position).getString("detailaddress");//地址
                        String tel = List.getJSONObject(position).getString("contactTel");//手机号
                        String contactName = List.getJSONObject(position).getString("contactName");//名称
                        choiceAddressActivity.choiceAddr(id, contact, tel, contactName);//点击地址条目、返回上页
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
            // 删除
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        choiceAddressActivity.delete(List.getJSONObject(position).getString("id"), mInflater.getContext());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

            //跳转至修改地址页面(根据json)
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(mInflater.getContext(), EditAddressActivity.class);
                        // The edit screen receives the whole object as JSON text under the key
                        // contact. NEW_TASK lets the start succeed from a non-activity context.
                        intent.putExtra("contact", List.getJSONObject(position).toString());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mInflater.getContext().startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });


            //判断渲染
            if (List.getJSONObject(position).getString("contactName").length() > 3) {
                holder.contactName.setText(List.getJSONObject(position).getString("contactName").substring(0, 3) + "...");

            } else {
                holder.contactName.setText(List.getJSONObject(position).getString("contactName"));
            }

            // Visibility is set on every bind, so a recycled row shows the default label only
            // for the default address. The value is compared as the string "1".
            if (List.getJSONObject(position).getString("status").equals("1")) {
                holder.default_info.setVisibility(View.VISIBLE);
            } else {
                holder.default_info.setVisibility(View.GONE);
            }

            // A JSONException anywhere in binding is logged, and the fields not yet set keep their
            // previous text.
            holder.contactTel.setText(List.getJSONObject(position).getString("contactTel"));
            holder.address.setText(List.getJSONObject(position).getString("address") + List.getJSONObject(position).getString("detailaddress"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //返回一个布局给调用者
        return convertView;
    }
}
