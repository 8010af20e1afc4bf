/*
 * Renders the goods of an order being submitted, one row per cart entry. Each row shows image,
 * merchant, name, price, quantity, subtotal, payment mode and a nested list of that entry's price
 * options. The context must be a CartCreateOrderActivity. Rows send remark text to the activity's
 * getTextString, and a tap on the payment area calls showMode with the row position. addToList and
 * clear replace the data list as a whole.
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
import com.ralrenix.hsy.activity.mall.CartCreateOrderActivity;
import com.ralrenix.hsy.activity.mall.holder.GoodsCreateOrderHolder;
import com.ralrenix.hsy.activity.mall.model.MyGoodsCart;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 提交订单列表adapter
 */
public class CartCreateOrderAdapter extends BaseAdapter {

    //声明变量
    private LayoutInflater mInflater;
    private List<MyGoodsCart> goodsCartList = new ArrayList<>();// 存放数据对象
    /**
     * One holder field serves all rows; getView assigns it before each use.
     */
    private GoodsCreateOrderHolder holder = null;
    /**
     * getView compares this with 2 to hide the purchase price; any other value shows it.
     */
    private Integer priority;
    private CartCreateOrderActivity activity;

    public CartCreateOrderAdapter(Context context, Integer priority) {
        this.mInflater = LayoutInflater.from(context);
        this.priority = priority;
        // The cast throws ClassCastException if the adapter is built with any other context.
        activity = (CartCreateOrderActivity) context;
    }

    // 设置数据列表
    public void addToList(List<MyGoodsCart> goods) {
        // The caller's list is kept, not copied. This method does not notify observers, so the
        // owner must refresh the list view.
        goodsCartList = goods;
    }

    public void clear() {
        // A new empty list is swapped in rather than clearing, so a list passed earlier to
        // addToList is left untouched.
        goodsCartList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return goodsCartList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsCartList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // All rows are disabled for ListView item clicks; interaction goes through the remark
        // field and the payment layout listeners.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //如果缓存convertView为空，则需要创建View
        if (convertView == null) {
            //根据自定义的Item布局加载布局
            convertView = mInflater.inflate(R.layout.activity_goods_create_order_list, parent, false);
            holder = new GoodsCreateOrderHolder();
            x.view().inject(holder, convertView); //注入控件必须调用的方法
            convertView.setTag(holder);
        } else {
            //如果有缓存的convertView，直接利用
            holder = (GoodsCreateOrderHolder) convertView.getTag();
        }
        // Avatar strings of 20 characters or fewer are not loaded, and the row's image is cleared.
        if (goodsCartList.get(position).getGoodsAvatars().length() > 20) {
            // FIT_XY stretches the image to the view bounds. GIFs are not ignored, so animated
            // avatars still load.
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setIgnoreGif(false)
                    .setImageScaleType(ImageView.ScaleType.FIT_XY)
                    .build();
            x.image().bind(holder.goodsAvatars, goodsCartList.get(position).getGoodsAvatars(), imageOptions);
        } else {
            holder.goodsAvatars.setImageDrawable(null);
        }
        holder.className.setText(goodsCartList.get(position).getMerchName());
        holder.goodsName.setText(goodsCartList.get(position).getGoodsName());
        if (priority == 2){
            // INVISIBLE rather than GONE keeps the price's space in the layout, so the row keeps
            // the same shape for either priority.
            holder.price.setVisibility(View.INVISIBLE);
        }else {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText("采购价格：¥"+goodsCartList.get(position).getPrice());
        }
        // Both lines use getSumNum; a sum of 3 reads "采购数量：3件" and "小计：3件".
        holder.num.setText("采购数量：" + goodsCartList.get(position).getSumNum() + "件");
        holder.sumNum.setText("小计：" + goodsCartList.get(position).getSumNum() + "件");
        holder.sumPrice.setText("¥" + goodsCartList.get(position).getSumPrice());
        holder.pay_value.setText(goodsCartList.get(position).getPayValue());

        // A new nested adapter is built on each bind, so the price list always comes from the
        // current row's getGoodsPriceList.
        CartCreateOrderListAdapter tPriceAdapter = new CartCreateOrderListAdapter(convertView.getContext());
        holder.selectionList.setAdapter(tPriceAdapter);
        tPriceAdapter.addToList(goodsCartList.get(position).getGoodsPriceList());

        holder.remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change sends the full current remark text to the activity, without the row
                // position.
                activity.getTextString(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        holder.pay_layout.setOnClickListener(v -> {
            // The listener is reset on each bind, so a recycled row reports the index it is now
            // bound to.
            activity.showMode(position);
        });

        return convertView;
    }
}
