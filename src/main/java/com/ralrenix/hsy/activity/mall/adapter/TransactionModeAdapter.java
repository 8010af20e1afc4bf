/*
 * Adapts a list of transaction modes into rows that show each mode's name, a radio button and a
 * check image, with selected rows tinted and their check image shown. A tap on a row does not
 * change the list here. It passes the mode id and the inverted check flag to the hosting
 * CartCreateOrderActivity through updateList. Selection state therefore lives with the activity,
 * which must hand a new list to addToList and call notifyDataSetChanged before the rows redraw.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.dialog.TransactionModeDialog;
import com.ralrenix.hsy.activity.mall.CartCreateOrderActivity;
import com.ralrenix.hsy.activity.mall.holder.TransactionModeHolder;
import com.ralrenix.hsy.activity.mall.model.TransactionMode;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/***
 * 选择交易方式列表适配器
 */
public class TransactionModeAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<TransactionMode> modeList=new ArrayList<TransactionMode>();
	private Context context;
	private TransactionModeDialog dialog;
	private CartCreateOrderActivity activity;

	public TransactionModeAdapter(Context context,TransactionModeDialog dialog) {
		mInflater = LayoutInflater.from(context);
		this.context=context;
		this.dialog=dialog;
		// The cast means the context must be a CartCreateOrderActivity; any other context throws
		// ClassCastException when the adapter is built.
		this.activity=((CartCreateOrderActivity) context);
	}

	public void addToList(List<TransactionMode> modeList) {
		// This replaces the held list reference instead of appending to it, and it does not
		// notify, so the caller must refresh the view afterwards.
		this.modeList=modeList;
	}

	/**
	 * This swaps in an empty list, so getCount returns 0 until addToList is called again; it also
	 * does not notify.
	 */
	public void clear() {
		modeList = new ArrayList<TransactionMode>();
	}

	@Override
	public int getCount() {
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
		TransactionModeHolder viewHolder=null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dialog_transaction_mode_item, parent,false);
			viewHolder = new TransactionModeHolder();
			x.view().inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (TransactionModeHolder) convertView.getTag();
		}
		// The checked and unchecked branches each set the text colour and the check image's
		// visibility, because a recycled row can still carry the look of its earlier position.
		if(modeList.get(position).isCheckStatus()){
			viewHolder.checkImage.setVisibility(View.VISIBLE);
			viewHolder.cause_text.setTextColor(context.getResources().getColor(R.color.hsy_icon_select));
			viewHolder.checkImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.status_selection));
		}else{
			// The unchecked branch does not reset the check image's drawable; hiding the image is
			// enough, and it keeps its layout space because it is INVISIBLE rather than GONE.
			viewHolder.cause_text.setTextColor(context.getResources().getColor(R.color.black));
			viewHolder.checkImage.setVisibility(View.INVISIBLE);
		}
		// The listener is set again on every bind, so a recycled row reports the mode at its
		// current position and not the one it first showed.
		convertView.setOnClickListener(view->{
			activity.updateList(modeList.get(position).getId(),!modeList.get(position).isCheckStatus());
		});
		viewHolder.cause_text.setText(modeList.get(position).getName());
		viewHolder.cause_radio.setChecked(modeList.get(position).isCheckStatus());
		return convertView;
	}

	/**
	 * Returning false disables ListView item clicks and selection for every row, so taps reach
	 * only the row's own click listener set in getView.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
}
