/*
 * Forms the middle level of the cart, with one row per group of goods under a store. Each row
 * shows the group's title in the distributionModeName view and binds a fresh
 * MyCartGoodsItemAdapter for the group's goods, passing on the same fragment so that item taps
 * reach it.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.holder.CartGoodsHolder;
import com.ralrenix.hsy.activity.mall.model.CartGoods;
import com.ralrenix.hsy.cart.ShoppingCartFragment;

import java.util.List;

import org.xutils.x;

public class MyCartGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<CartGoods> cartGoods;
    private LayoutInflater mInflater;
    private ShoppingCartFragment cartFragment;

    public MyCartGoodsAdapter(Context context, List<CartGoods> cartGoods, ShoppingCartFragment fragment) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        // The list is kept by reference, and a null list gives zero rows.
        this.cartGoods = cartGoods;
        this.cartFragment = fragment;
    }

    @Override
    public int getCount() {
        return cartGoods != null ? cartGoods.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cartGoods != null ? cartGoods.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Group rows are disabled, so touches go to the nested item list.
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CartGoodsHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.activity_mall_my_cart_goods, viewGroup, false);
            holder = new CartGoodsHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (CartGoodsHolder) view.getTag();
        }
        holder.distributionModeName.setText(cartGoods.get(i).getTitle());
        // A new item adapter is created on each bind, so the goods shown always follow the group
        // currently at this position.
        MyCartGoodsItemAdapter adapter = new MyCartGoodsItemAdapter(context, cartGoods.get(i).getGoods(),cartFragment);
        holder.goodsList.setAdapter(adapter);
        return view;
    }
}
