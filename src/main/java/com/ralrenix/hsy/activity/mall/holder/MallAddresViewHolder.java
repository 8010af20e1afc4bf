/*
 * Holds the views of one address row: contact name, phone, address, default marker and the edit
 * and delete icons. xUtils injects them from the listed ids, so an adapter can reuse the row
 * without repeated lookups.
 */
package com.ralrenix.hsy.activity.mall.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class MallAddresViewHolder {
    @ViewInject(R.id.contactName)
    public TextView contactName;
    @ViewInject(R.id.contactTel)
    public TextView contactTel;
    @ViewInject(R.id.address)
    public TextView address;
    @ViewInject(R.id.default_info)
    public TextView default_info;
    @ViewInject(R.id.edit)
    public ImageView edit;
    @ViewInject(R.id.delete)
    public ImageView delete;
}
