/*
 * Lists transaction modes in a dialog, marking checked ones with a highlighted text color, a check
 * image and a checked radio button. The adapter holds no selection logic. Tapping a row sends the
 * mode id and the opposite of its current state to GoodsCreateOrderActivity.updateList. The row's
 * look follows checkStatus on the next bind.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.dialog.TransactionGoodsDialog;
import com.ralrenix.hsy.activity.mall.GoodsCreateOrderActivity;
import com.ralrenix.hsy.activity.mall.holder.TransactionModeHolder;
import com.ralrenix.hsy.activity.mall.model.TransactionMode;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 经营模式
 */
public class TransactionGoodsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    private List<TransactionMode> modeList = new ArrayList<>();
    private Context context;
    private TransactionGoodsDialog dialog;
    /**
     * Cast from the constructor's context, so the adapter can only be built from a
     * GoodsCreateOrderActivity.
     */
    private GoodsCreateOrderActivity activity;

    public TransactionGoodsAdapter(Context context, TransactionGoodsDialog dialog) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dialog = dialog;
        this.activity = (GoodsCreateOrderActivity) context;
    }

    /**
     * Keeps the given list by reference and does not notify; the caller refreshes the adapter.
     */
    public void addToList(List<TransactionMode> modeList) {
        this.modeList = modeList;
    }

    /**
     * Swaps in an empty list, also without a refresh.
     */
    public void clear() {
        modeList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // 数据集大小
        return modeList.size();
    }

    @Override
    public Object getItem(int position) {
        return modeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //convertView为null的时候初始化convertView。
        TransactionModeHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dialog_transaction_mode_item, parent, false);
            holder = new TransactionModeHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (TransactionModeHolder) convertView.getTag();
        }
        // Both branches set the text color and the check image visibility because rows are
        // recycled; the check drawable is set only when the mode is selected.
        if (this.modeList.get(position).isCheckStatus()) {
            holder.checkImage.setVisibility(View.VISIBLE);
            holder.cause_text.setTextColor(context.getResources().getColor(R.color.hsy_icon_select));
            holder.checkImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.status_selection));
        } else {
            holder.cause_text.setTextColor(context.getResources().getColor(R.color.black));
            holder.checkImage.setVisibility(View.INVISIBLE);
        }
        convertView.setOnClickListener(view -> {
            // Reads the mode through the captured position when clicked and passes the inverse of
            // its current checkStatus.
            activity.updateList(modeList.get(position).getId(), !modeList.get(position).isCheckStatus());
        });
        holder.cause_text.setText(modeList.get(position).getName());
        holder.cause_radio.setChecked(modeList.get(position).isCheckStatus());
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

}
