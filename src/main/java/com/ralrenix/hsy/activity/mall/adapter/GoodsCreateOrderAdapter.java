/*
 * Binds each purchase group in a create-order list to one row showing an avatar image, merchant
 * and goods names, price, quantity, subtotal and pay value, with a nested list of that group's
 * individual goods. Rows are read straight from the list passed to addToList each time the list
 * view asks for them. Neither addToList nor clear sends a change notification, so the caller must
 * refresh the view afterwards. Remark edits and taps on the pay area are forwarded to the hosting
 * GoodsCreateOrderActivity, which the constructor requires the context to be.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.GoodsCreateOrderActivity;
import com.ralrenix.hsy.activity.mall.holder.GoodsCreateOrderHolder;
import com.ralrenix.hsy.activity.mall.model.MallGood;
import com.ralrenix.hsy.activity.mall.model.PurchaseGoods;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Mall Adapter
 */
public class GoodsCreateOrderAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<PurchaseGoods> purchaseGoodsList = new ArrayList<>();
    private Integer priority;
    private GoodsCreateOrderActivity activity;

    public GoodsCreateOrderAdapter(Context context, Integer priority) {
        this.mInflater = LayoutInflater.from(context);
        this.priority = priority;
        // The cast throws ClassCastException if the adapter is built with any context other than a
        // GoodsCreateOrderActivity.
        this.activity = (GoodsCreateOrderActivity) context;
    }

    public void addToList(List<PurchaseGoods> purchaseGoodsList) {
        // Keeps the caller's list reference rather than copying it, so later changes to that list
        // appear on the next redraw.
        this.purchaseGoodsList = purchaseGoodsList;
    }

    public void clear() {
        purchaseGoodsList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return purchaseGoodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return purchaseGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is disabled as a list item, so only inner views with their own listeners, such
        // as the pay area, respond to taps.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsCreateOrderHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_goods_create_order_list, parent, false);
            holder = new GoodsCreateOrderHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GoodsCreateOrderHolder) convertView.getTag();
        }
        // The image is loaded only when the avatar string is longer than 20 characters; otherwise
        // the image view is left as it is.
        if (purchaseGoodsList.get(position).getGoodsData().getString("goodsAvatars").length() > 20) {
            ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(false).setImageScaleType(ImageView.ScaleType.FIT_XY).build();
            x.image().bind(holder.goodsAvatars, purchaseGoodsList.get(position).getGoodsData().getString("goodsAvatars"), imageOptions);
        }
        holder.className.setText(purchaseGoodsList.get(position).getGoodsData().getString("merchName"));
        holder.goodsName.setText(purchaseGoodsList.get(position).getGoodsData().getString("goodsName"));
        // When priority is 2 the price keeps its space but is hidden. Otherwise the price of the
        // group's first good is shown, so the group's goods list must not be empty on that path.
        if (priority == 2) {
            holder.price.setVisibility(View.INVISIBLE);
        } else {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText("采购价格：¥" + purchaseGoodsList.get(position).getMallGoodList().get(0).getPrice());
        }
        holder.num.setText("采购数量：" + purchaseGoodsList.get(position).getSumNum() + "件");
        holder.sumNum.setText("小计：" + purchaseGoodsList.get(position).getSumNum() + "件");
        holder.sumPrice.setText("¥" + purchaseGoodsList.get(position).getSumPrice());
        holder.pay_value.setText(purchaseGoodsList.get(position).getPayValue());
        // A new inner adapter is built on every bind, so a recycled row always lists the goods of
        // the group it now shows.
        GoodsCreateOrderListAdapter selectionListAdapter = new GoodsCreateOrderListAdapter(convertView.getContext());
        holder.selectionList.setAdapter(selectionListAdapter);
        selectionListAdapter.addToList(purchaseGoodsList.get(position).getMallGoodList());
        holder.remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke passes the remark's full current text to the activity, not just
                // the changed characters.
                activity.getTextString(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The listener captures this row's index and hands it to showMode, so the activity can
        // tell which group was tapped.
        holder.pay_layout.setOnClickListener(v -> {
            activity.showMode(position);
        });
        return convertView;
    }
}
