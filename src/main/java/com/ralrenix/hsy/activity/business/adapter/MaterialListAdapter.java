/*
 * Backs the list of materials attached to a credit application, one fastjson object per row. The
 * adapter must be created with a SubmitCreditActivity as its context, because deletions are handed
 * back to that activity rather than done here. Each row shows the document name and has two
 * buttons. Delete asks for confirmation and then calls deleteMaterial with the row's id. Edit
 * opens EditMaterialActivity with the row's applyId and the whole row as JSON text. As with the
 * other adapters, addToList and clear replace the array without notifying the list.
 */
package com.ralrenix.hsy.activity.business.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.business.EditMaterialActivity;
import com.ralrenix.hsy.activity.business.SubmitCreditActivity;
import com.ralrenix.hsy.activity.business.holder.CreditMaterialHolder;

import org.xutils.x;

/**
 * <p/>
 * 申请材料列表适配器
 *
 */
public class MaterialListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private JSONArray data = new JSONArray();
    /**
     * Host activity that receives delete requests; set once in the constructor.
     */
    private SubmitCreditActivity submitCreditActivity;

    public MaterialListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        // The cast throws ClassCastException if the adapter is built from any other context.
        this.submitCreditActivity = (SubmitCreditActivity) context;
    }

    /**
     * 添加数据到List集合中
     *
     * @param list
     */
    public void addToList(JSONArray list) {
        // Replaces the shown array with the caller's array; the list redraws only after the caller
        // notifies it.
        this.data = list;
    }

    /**
     * 清空list中的数据
     */
    public void clear() {
        this.data = new JSONArray();
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        try {
            // Out-of-range positions fall into the catch and yield null.
            return this.data.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CreditMaterialHolder holder = null;
        // First use inflates and injects the row; later binds reuse the holder saved in the tag.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.activity_credit_material_item, parent, false);
            holder = new CreditMaterialHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CreditMaterialHolder) convertView.getTag();
        }

        try {

            holder.material_name.setText(this.data.getJSONObject(position).getString("documentName"));
            // Both button listeners are rebuilt on every bind so they capture the current position
            // of a recycled row.
            holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog alertDialog = new AlertDialog.Builder(v.getContext())
                            .setIcon(R.mipmap.delete)
                            .setTitle("删除材料")
                            .setMessage("您确定要删除材料吗？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling only closes the dialog; nothing is removed.
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The row is read from the current array when the user
                                    // confirms, so if the array was replaced after binding, the
                                    // position refers to the new array. Any failure is logged and
                                    // the dialog still closes.
                                    try {
                                        Log.d("id", "onClick: " + data.getJSONObject(position).getString("id"));
                                        // The adapter does not drop the row itself; the list
                                        // changes only if the activity reloads and passes a new
                                        // array.
                                        submitCreditActivity.deleteMaterial(data.getJSONObject(position).getString("id"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    alertDialog.show();
                }
            });

            holder.btn_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), EditMaterialActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("applyId", data.getJSONObject(position).getString("applyId"));
                    // The full row is sent as a JSON string so the edit screen can rebuild every
                    // field without another lookup.
                    intent.putExtra("applyDoc", data.getJSONObject(position).toString());
                    v.getContext().startActivity(intent);
                }
            });
        } catch (Exception e) {
            // Errors while binding are printed, and the row comes back with whatever was set
            // before the failure.
            e.printStackTrace();
        }

        return convertView;
    }

}
