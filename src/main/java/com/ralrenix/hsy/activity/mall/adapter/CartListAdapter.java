/*
 * Shows cart entries with a checkbox each, one row per MyGoodsCart, plus a nested
 * CartListItemAdapter that lists that entry's price options. The context must be a
 * GoodsCartActivity. Tapping a row's checkbox does not change the model here; it calls the
 * activity's UpView with the inverted check state, the goods id and num. addItem appends data and
 * clear empties it.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.GoodsCartActivity;
import com.ralrenix.hsy.activity.mall.holder.CartViewHolder;
import com.ralrenix.hsy.activity.mall.model.MyGoodsCart;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 购物车类的适配器
 */

public class CartListAdapter extends BaseAdapter {
    private List<MyGoodsCart> dataList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context context;
    private GoodsCartActivity cartActivity;


    public CartListAdapter(Context context) {
        this.context = context;
        cartActivity = (GoodsCartActivity) context;
        this.mInflater = LayoutInflater.from(context);
    }

    public boolean addItem(List<MyGoodsCart> dataList) {
        // Appends to the existing list, so two calls without clear repeat entries. addAll returns
        // false only when the argument is empty.
        return this.dataList.addAll(dataList);
    }

    public void clear() {
        // Empties the list in place without notifying observers.
        this.dataList.clear();
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows ignore ListView item clicks; only the checkbox listener reacts.
        return false;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The checkbox listener uses this copy to reach the row's entry at click time.
        final int i = position;
        CartViewHolder holder;
        //如果缓存convertView为空，则需要创建View
        if (convertView == null) {
            //根据自定义的Item布局加载布局
            convertView = mInflater.inflate(R.layout.activity_mall_cart_item, parent, false);
            holder = new CartViewHolder();
            x.view().inject(holder, convertView); //注入控件必须调用的方法
            convertView.setTag(holder);
        } else {
            holder = (CartViewHolder) convertView.getTag();
        }

        // Avatar strings of 20 characters or fewer are not loaded, and the row's image is cleared.
        if (dataList.get(position).getGoodsAvatars().length() > 20) {
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setIgnoreGif(false)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .build();
            x.image().bind(holder.goodsAvatars, dataList.get(position).getGoodsAvatars(), imageOptions);
        } else {
            holder.goodsAvatars.setImageDrawable(null);
        }
        holder.goodsName.setText(dataList.get(position).getGoodsName());
        holder.macPrice.setText("¥" + dataList.get(position).getPrice());
        holder.minPurchase.setText("起购量：" + dataList.get(position).getMinPurchase());
        // Appending "" turns the count into text; an int passed straight to setText would be taken
        // as a string resource id.
        holder.p_number.setText(dataList.get(position).getSumNum() + "");

        // A new nested adapter is built on each bind, so it lists only the current row's price
        // options.
        CartListItemAdapter tPriceAdapter = new CartListItemAdapter(convertView.getContext());
        holder.selectionList.setAdapter(tPriceAdapter);
        tPriceAdapter.addItem(dataList.get(position).getGoodsPriceList());

        // The box is set from the model on each bind, so recycled rows show the stored state.
        holder.checks.setChecked(dataList.get(position).isCheck());
        holder.checks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model's flag is read at click time and inverted, so the activity gets the
                // state being asked for; the model is not changed here.
                cartActivity.UpView(!dataList.get(i).isCheck(), dataList.get(i).getGoodsId(), dataList.get(i).getNum());
            }
        });


        //返回一个布局给调用者
        return convertView;
    }


}
