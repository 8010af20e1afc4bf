/*
 * Adapts a fastjson array of goods into RecyclerView cards. Each JSON object is copied into a
 * MallGoodsBean that also keeps the original object, and the adapter-wide type chooses the layout
 * for all rows. Binding fills the card, shows a hot badge only for flagged goods, and makes a tap
 * open MallGoodsActivity with the raw JSON and the goodsId.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.MallGoodsActivity;
import com.ralrenix.hsy.activity.mall.model.MallGoodsBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MallTestAdapter extends RecyclerView.Adapter<MallTestAdapter.GridViewHolder> {
	private List<MallGoodsBean> mDateBeen;
	private Context mContext;
	private int type;

	public MallTestAdapter(Context context) {
		mDateBeen = new ArrayList<>();
		mContext = context;
	}

	//把数据添加到list中
	public void addToList(JSONArray array){
		// Each entry is logged and converted. The bean's price comes from the key "Price", and the
		// sales count comes from "nums".
		for (int i = 0; i < array.size(); i++) {
			Log.d("---商品列表---", "addToList: "+array.getJSONObject(i).toJSONString());
			MallGoodsBean bean = new MallGoodsBean();
			bean.goodsId = array.getJSONObject(i).getString("goodsId");
			bean.goodsName = array.getJSONObject(i).getString("goodsName");
			bean.goodsAvatars = array.getJSONObject(i).getString("goodsAvatars");
			bean.className = array.getJSONObject(i).getString("className");
			bean.isHot = array.getJSONObject(i).getInteger("isHot");
			bean.price = array.getJSONObject(i).getString("Price");
			bean.macPrice = array.getJSONObject(i).getString("macPrice");
			bean.volume_num = array.getJSONObject(i).getInteger("nums");
			bean.minPurchase = array.getJSONObject(i).getString("minPurchase");
			bean.inventory = array.getJSONObject(i).getString("inventory");
			// The original JSON object is stored so that the detail screen receives it unchanged.
			bean.goods = array.getJSONObject(i);
			this.mDateBeen.add(bean);
		}
		// One refresh covers the whole batch, so appending many items redraws only once.
		notifyDataSetChanged();//刷新 RecyclerView
	}

	//清空list
	public void clear() {
		// The old list is dropped by swapping in a new one, and the view is then refreshed to show
		// no rows.
		mDateBeen = new ArrayList<>();
		notifyDataSetChanged();//刷新 RecyclerView
	}

	@Override
	public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		GridViewHolder gridViewHolder = null;
		// Layout selection reads the type field rather than the viewType parameter. Values other
		// than 0 or 1 return no holder.
		if (type == 0) {
			View itemView = View.inflate(mContext, R.layout.activity_mall_index_item_test, null);
			gridViewHolder = new GridViewHolder(itemView);
		}
		if (type == 1) {
			View itemView = View.inflate(mContext, R.layout.activity_mall_index_item_horizontal, null);
			gridViewHolder = new GridViewHolder(itemView);
		}
		return gridViewHolder;
	}

	@Override
	public void onBindViewHolder(GridViewHolder holder, int position) {
		//将数据和控件绑定
		holder.setData(mDateBeen.get(position));
	}

	@Override
	public int getItemViewType(int position) {
		// All rows share one view type, so changing it through setType stops the reuse of holders
		// built for the old layout.
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}


	@Override
	public int getItemCount() {
		// A null or empty list yields zero items.
		if (mDateBeen != null && mDateBeen.size() > 0) {
			return mDateBeen.size();
		}
		return 0;
	}

	public class GridViewHolder extends RecyclerView.ViewHolder {

		private ImageView goods_avatar;
		private TextView goods_name;
		private TextView price;
		private TextView macPrice;
		private ImageView isHot;
		private TextView className;
		private TextView volume_num;
		private TextView pay_num;
		private ImageView addCart;

		public GridViewHolder(View itemView) {
			super(itemView);
			goods_avatar = itemView.findViewById(R.id.goods_avatar);
			goods_name = itemView.findViewById(R.id.goods_name);
			macPrice = itemView.findViewById(R.id.macPrice);
			isHot = itemView.findViewById(R.id.isHot);
			className = itemView.findViewById(R.id.className);
			volume_num = itemView.findViewById(R.id.volume_num);
			pay_num = itemView.findViewById(R.id.pay_num);
			addCart = itemView.findViewById(R.id.addCart);
		}

		/**
		 * This is called on each bind, so the listener is replaced and always points at the
		 * current bean.
		 */
		public void setData(final MallGoodsBean data) {
			//判断数据是否正确
			if (data.goodsAvatars != null && data.goodsAvatars.length() > 20) {
				ImageOptions options = new ImageOptions.Builder()
						.setIgnoreGif(false)//加载GIF
						.setImageScaleType(ImageView.ScaleType.FIT_XY)//FIT_XY填充
						.build();
				x.image().bind(goods_avatar,data.goodsAvatars,options);
			}
			// The badge is visible only when isHot equals 1. Values 0 or 2, for example, hide it
			// and remove its space.
			if(data.isHot != 1){
				isHot.setVisibility(View.GONE);
			}else {
				isHot.setVisibility(View.VISIBLE);
			}
			goods_name.setText(data.goodsName);
			// The macPrice view displays the "Price" value prefixed with "¥".
			macPrice.setText("¥"+data.price);
			className.setText(data.className);
			// For example, 12 sales show "12人付款" and a minPurchase of "5" shows "起购量5".
			volume_num.setText(data.volume_num+"人付款");
			pay_num.setText("起购量"+data.minPurchase);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(view.getContext(),MallGoodsActivity.class);
					intent.putExtra("goods",data.goods.toString());
					intent.putExtra("goodsId",data.goodsId);
					// The new-task flag allows startActivity from a context that is not an
					// Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					view.getContext().startActivity(intent);
				}
			});
		}
	}
}
