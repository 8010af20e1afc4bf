/*
 * Forms the outer level of a three-level shopping cart, with one row per store that has a store
 * check box and a nested goods list. Each bind creates a MyCartGoodsAdapter for that store's
 * goods, which in turn creates item adapters, and all of them share the same ShoppingCartFragment.
 * Toggling the store box does not change the model here; it asks the fragment to apply the
 * inverted status.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.holder.CartHolder;
import com.ralrenix.hsy.activity.mall.model.MyCart;
import com.ralrenix.hsy.cart.ShoppingCartFragment;

import java.util.List;

import org.xutils.x;

public class MyCartAdapter extends BaseAdapter {
    private Context context;
    private List<MyCart> cartList;
    private LayoutInflater mInflater;
    private ShoppingCartFragment cartFragment;

    public MyCartAdapter(Context context, List<MyCart> cartList, ShoppingCartFragment fragment) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.cartList = cartList;
        this.cartFragment = fragment;
    }

    public void addToList(List<MyCart> carts) {
        // Replaces the list reference instead of appending, and does not notify the view.
        this.cartList = carts;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return cartList != null ? cartList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cartList != null ? cartList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Store rows are disabled, so only the check box and the nested list respond to touch.
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CartHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.activity_mall_my_cart_item, viewGroup, false);
            holder = new CartHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (CartHolder) view.getTag();
        }

        holder.getStoreName().setText(cartList.get(i).getHolderName());
        // The store check box is made visible on every bind.
        holder.getStoreStatus().setVisibility(View.VISIBLE);
        holder.getStoreStatus().setChecked(cartList.get(i).isStoreStatus());
        // The negated model status is sent, not the check box's own state, along with no goods id
        // and the flag false. The fragment is expected to update the data and redraw.
        holder.getStoreStatus().setOnClickListener(v -> cartFragment.updateStatus(cartList.get(i).getHolder(), !cartList.get(i).isStoreStatus(), null, false));

        // A new inner adapter is built on every bind, so the nested list is rebuilt whenever this
        // row is redrawn.
        MyCartGoodsAdapter adapter = new MyCartGoodsAdapter(context, cartList.get(i).getCartGoods(),cartFragment);
        holder.getGoodsList().setAdapter(adapter);
        return view;
    }
}
