/*
 * Fills each address row from an Address model; the library calls convert once per row. It writes
 * the joined address, a shortened contact line and a default badge, and wires the edit button to
 * open the edit screen with that Address.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.EditAddressActivity;
import com.ralrenix.hsy.activity.mall.model.Address;

import java.util.List;

/**
 * Binds each Address to one row of the given layout.
 */
public class AddressListAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {

    public AddressListAdapter(List<Address> data) {
        // The row layout is fixed here, and the given list is what the library renders, in order.
        super(R.layout.activity_mall_addres_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Address item) {
        helper.setText(R.id.address, item.address+item.detailaddress);
        TextView default_info = helper.getView(R.id.default_info);
        TextView tv = helper.getView(R.id.contactInfo);
        // Names over five characters are cut to five plus an ellipsis, so a seven-character name
        // shows its first five characters, "...", then the phone in parentheses. A null name takes
        // the else branch and is concatenated as "null".
        if (item.contactName != null && item.contactName.length() > 5) {
            tv.setText(item.contactName.substring(0, 5) + "...(" + item.contactTel + ")");
        } else {
            tv.setText(item.contactName + "(" + item.contactTel + ")");
        }
        // Rows are recycled, so visibility is set in both branches. Status 1 marks the default
        // address.
        if (item.status == 1) {
            default_info.setVisibility(View.VISIBLE);
            default_info.setText("默认");
        } else {
            default_info.setVisibility(View.GONE);
        }
        // The Address itself is sent as an extra, together with isModify set to true.
        helper.getView(R.id.edit).setOnClickListener(v -> {
            v.getContext().startActivity(new Intent(v.getContext(), EditAddressActivity.class)
                    .putExtra("addressModel", item)
                    .putExtra("isModify", true));
        });

    }
}
