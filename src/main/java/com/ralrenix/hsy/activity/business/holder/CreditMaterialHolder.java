/*
 * Holds a material row's name text and its delete and edit image buttons, which xUtils injects by
 * the annotated ids.
 */
package com.ralrenix.hsy.activity.business.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

/**
 * <p>
 * 申请材料ViewHolder
 * </p>
 *
 */
public class CreditMaterialHolder {

    @ViewInject(R.id.material_name)
    public TextView material_name;

    @ViewInject(R.id.btn_delete)
    public ImageView btn_delete;

    @ViewInject(R.id.btn_edit)
    public ImageView btn_edit;
}
