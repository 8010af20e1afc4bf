/*
 * Lists goods variants in a dialog as rows showing name, stock and current quantity, a price when
 * priority is 2, and plus/minus buttons. Each quantity change is sent to the owning
 * MallDialogFragment through updateValue, as the good's id with the new count as a string; this
 * adapter never writes the count back into the MallGood. Tapping the quantity opens
 * GoodsQuantityDialog with the good and the fragment for direct entry. Only the constructor taking
 * a fragment sets fragment and activity, which the click handlers rely on.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.dialog.GoodsQuantityDialog;
import com.ralrenix.hsy.activity.mall.MallGoodsActivity;
import com.ralrenix.hsy.activity.mall.fragment.MallDialogFragment;
import com.ralrenix.hsy.activity.mall.holder.MallDialogContentHolder;
import com.ralrenix.hsy.activity.mall.model.MallGood;

import java.util.List;

import org.xutils.x;

/**
 * Mall Goods data Adapter
 */
public class MallDialogContentAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private MallDialogFragment fragment;
    private MallDialogContentHolder holder;
    private List<MallGood> goodList;
    private Integer EDIT_OK = 800;
    private JSONArray dataList;
    private boolean flag = false;
    private Integer priority;
    private Integer index = -1;
    private Integer value = 0;
    private MallGoodsActivity activity;

    public MallDialogContentAdapter(Context context, JSONArray dataList, Integer priority) {
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.priority = priority;
    }

    public MallDialogContentAdapter(Context context, Integer priority, MallDialogFragment f) {
        this.mInflater = LayoutInflater.from(context);
        this.priority = priority;
        this.fragment = f;
        // The context must be a MallGoodsActivity, or this cast throws.
        this.activity = (MallGoodsActivity) context;
    }

    private void setValue(int value, int pos) {
        Log.d("-id--", "onChangeValue: " + goodList.get(pos).getId());
        Log.d("-传递的position--", "onChangeValue: " + pos);
        Log.d("-传递的value--", "onChangeValue: " + value);
        fragment.updateValue(goodList.get(pos).getId(), String.valueOf(value));
    }

    public void addToList(List<MallGood> selectionList) {
        // getCount and getView read this list directly, so it must be set before the list view
        // first asks for rows.
        this.goodList = selectionList;
    }

    @Override
    public int getCount() {
        return goodList.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        try {
            return goodList.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This field is reassigned for each row, so it always refers to the holder of the most
        // recently bound row.
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_dialog_mall_goods_content_item, parent, false);
            holder = new MallDialogContentHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MallDialogContentHolder) convertView.getTag();
        }
        holder.typeName.setText(goodList.get(position).getDataTitle());
        holder.inventory.setText("库存：" + goodList.get(position).getInventory());
        holder.sumNums.setText(goodList.get(position).getNum() + "");
        if (priority == 2) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText("¥" + goodList.get(position).getPrice());
        } else {
            holder.price.setVisibility(View.GONE);
        }
        final MallDialogContentHolder rowHolder = holder;
        holder.btn_plus.setOnClickListener(v -> {
            // A tap is ignored unless the good's stored position equals this row's index.
            if (position == goodList.get(position).getPosition()) {
                Integer numMax = goodList.get(position).getNum();
                // The shown and reported count is one more than the stored num; for example, num 3
                // displays and sends 4.
                numMax++;
                // Uses the holder captured when this row was bound, not the shared field.
                rowHolder.sumNums.setText(numMax + "");
                fragment.updateValue(goodList.get(position).getId(), String.valueOf(numMax));
            }

        });
        holder.btn_minus.setOnClickListener(v -> {
            if (position == goodList.get(position).getPosition()) {
                Integer numMin = goodList.get(position).getNum();
                // At zero or below, a toast is shown and the count is not lowered, yet it is still
                // displayed and sent. For example, num 0 reports 0 and num 2 reports 1.
                if (numMin <= 0) {
                    Toast.makeText(v.getContext(), "数量不能再少了", Toast.LENGTH_SHORT).show();
                } else {
                    numMin--;
                }
                rowHolder.sumNums.setText(numMin + "");
                fragment.updateValue(goodList.get(position).getId(), String.valueOf(numMin));
            }

        });
        holder.sumNums.setOnClickListener(v -> {
            // The dialog receives this row's good and the fragment, so the value it enters can
            // reach the same updateValue path.
            Dialog mDialog = new GoodsQuantityDialog(v.getContext(), R.style.BottomFullDialog, goodList.get(position), fragment);
            mDialog.setCanceledOnTouchOutside(false);//窗体外不可点击取消
            mDialog.show();
        });
        return convertView;
    }

}
