/*
 * Builds the innermost cart rows, one per good, showing its image, name, price per unit, quantity,
 * optional spec name and a selection check box. The check box appears only when the good's status
 * parses to 1. Toggling it sends the inverted model status to ShoppingCartFragment, keyed by the
 * price id when one exists and by the goods id otherwise. Tapping the image opens
 * MallGoodsActivity with just the goodsId.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.MallGoodsActivity;
import com.ralrenix.hsy.activity.mall.holder.CartGoodsItemHolder;
import com.ralrenix.hsy.activity.mall.model.Goods;
import com.ralrenix.hsy.cart.ShoppingCartFragment;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyCartGoodsItemAdapter extends BaseAdapter {
    private List<Goods> goods;
    private LayoutInflater mInflater;
    private ShoppingCartFragment cartFragment;

    public MyCartGoodsItemAdapter(Context context, List<Goods> goods, ShoppingCartFragment fragment) {
        this.mInflater = LayoutInflater.from(context);
        this.goods = goods;
        this.cartFragment = fragment;
    }

    public void addToList(List<Goods> goods) {
        // Replaces the list reference rather than appending, and no refresh is triggered.
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods != null ? goods.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return goods != null ? goods.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are disabled, so only the image and the check box take taps.
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CartGoodsItemHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.activity_mall_my_cart_goods_item, viewGroup, false);
            holder = new CartGoodsItemHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (CartGoodsItemHolder) view.getTag();
        }

        // URLs that are null or 20 characters or shorter fall back to default_image, so a recycled
        // row never keeps another good's picture.
        if (goods.get(i).getGoodsAvatars() != null && goods.get(i).getGoodsAvatars().length() > 20) {
            // The image is drawn as a square, center-cropped, with a corner radius of 10.
            ImageOptions options = new ImageOptions.Builder()
                    .setIgnoreGif(false)//加载GIF
                    .setRadius(10)//圆角
                    .setSquare(true)//正方形
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)//填充
                    .build();
            x.image().bind(holder.goodsAvatars, goods.get(i).getGoodsAvatars(), options);
        } else {
            holder.goodsAvatars.setImageResource(R.mipmap.default_image);
        }
        holder.goodsAvatars.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), MallGoodsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("goodsId",goods.get(i).getGoodsId());
            v.getContext().startActivity(intent);
        });
        holder.goodsName.setText(goods.get(i).getGoodsName());
        // The checked state is taken from the model on each bind, before any listener is attached.
        holder.goodsStatus.setChecked(goods.get(i).isGoodsStatus());

        // For example, price 8.5 with unit "kg" shows "¥8.5/kg", and num 2 shows "x2".
        holder.unitName.setText("¥"+goods.get(i).getPrice()+"/"+goods.get(i).getUnitName());
        holder.goodsNum.setText("x"+goods.get(i).getNum());
        // Status is a string parsed as an int, so a non-numeric value throws
        // NumberFormatException.
        if (Integer.parseInt(goods.get(i).getStatus()) == 1){
            holder.goodsStatus.setVisibility(View.VISIBLE);
            holder.goodsStatus.setOnClickListener(v -> {
                // With a price id, the fragment receives that id and true; without one, it
                // receives the goodsId and false.
                if (goods.get(i).getGoodsPriceId() != null){
                    cartFragment.updateStatus(goods.get(i).getHolder(), !goods.get(i).isGoodsStatus(),goods.get(i).getGoodsPriceId(),true);
                }else {
                    cartFragment.updateStatus(goods.get(i).getHolder(), !goods.get(i).isGoodsStatus(),goods.get(i).getGoodsId(),false);
                }
            });
        }else {
            // INVISIBLE hides the box but keeps its space, which keeps the rows aligned.
            holder.goodsStatus.setVisibility(View.INVISIBLE);
        }
        // The spec name is shown only when a price id exists. Otherwise the view is removed from
        // the layout with GONE.
        if (goods.get(i).getGoodsPriceId() != null){
            holder.goodsPriceName.setVisibility(View.VISIBLE);
            holder.goodsPriceName.setText(goods.get(i).getGoodsPriceName());
        }else {
            holder.goodsPriceName.setVisibility(View.GONE);
        }
        return view;
    }
}
