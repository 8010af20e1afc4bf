/*
 * Feeds a RecyclerView grid of a supplier's goods from fastjson arrays. addToList copies selected
 * fields of each JSON object into a MallGoodsBean, keeps the raw object as well, and appends to
 * the current list before refreshing. Each holder binds the image, name, price per unit, minimum
 * purchase and country. Tapping an item opens the goods page with both the goodsId and the full
 * JSON text of the item.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

/**
 * @ClassName: SupplierGoodsAdapter
 * @Description: 供应商商品列表适配器
 */
public class SupplierGoodsAdapter extends RecyclerView.Adapter<SupplierGoodsAdapter.GridViewHolder> {

    /**
     * Starts empty, and clear only ever assigns a new empty list, so the field stays non-null.
     */
    private List<MallGoodsBean> mDateBeen = new ArrayList<MallGoodsBean>();
    private Context mContext;

    public SupplierGoodsAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends rather than replaces, so successive loads add up; call clear first to start over.
     * Each element must be a JSON object.
     */
    public void addToList(JSONArray goods) {
        for (int i = 0; i < goods.size(); i++) {
            MallGoodsBean mallGoodsBean = new MallGoodsBean();
            mallGoodsBean.goodsId = goods.getJSONObject(i).getString("goodsId");
            mallGoodsBean.goodsName = goods.getJSONObject(i).getString("goodsName");
            mallGoodsBean.goodsAvatars = goods.getJSONObject(i).getString("goodsAvatars");
            mallGoodsBean.price = goods.getJSONObject(i).getString("price");
            mallGoodsBean.macPrice = goods.getJSONObject(i).getString("macPrice");
            // The stock count comes from the nums key and the place name from countryName, so the
            // bean field names differ from the JSON keys.
            mallGoodsBean.volume_num = goods.getJSONObject(i).getInteger("nums");
            mallGoodsBean.address = goods.getJSONObject(i).getString("countryName");
            mallGoodsBean.minPurchase = goods.getJSONObject(i).getString("minPurchase");
            mallGoodsBean.unitName = goods.getJSONObject(i).getString("unitName");
            // The original object is kept so the click can pass all of its fields on as JSON text.
            mallGoodsBean.goods = goods.getJSONObject(i);
            mDateBeen.add(mallGoodsBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new empty list instead of emptying the old one, then refreshes so the grid shows
     * no items.
     */
    public void clear() {
        mDateBeen = new ArrayList<MallGoodsBean>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mDateBeen != null && mDateBeen.size() > 0) {
            return mDateBeen.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        holder.setData(mDateBeen.get(position));
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder is created from the same item layout; viewType is not used.
        View view = View.inflate(mContext, R.layout.activity_supplier_goods_item, null);
        return new GridViewHolder(view);
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        private ImageView goods_avatar;
        private TextView goods_name;
        private TextView address;
        private TextView macPrice;
        private TextView pay_num;
        private ImageView addCart;

        /**
         * Views are looked up once per holder and reused across binds.
         */
        public GridViewHolder(View itemView) {
            super(itemView);
            goods_avatar = (ImageView) itemView.findViewById(R.id.goods_avatar);
            goods_name = (TextView) itemView.findViewById(R.id.goods_name);
            macPrice = (TextView) itemView.findViewById(R.id.macPrice);
            pay_num = (TextView) itemView.findViewById(R.id.pay_num);
            addCart = (ImageView) itemView.findViewById(R.id.addCart);
            address = (TextView) itemView.findViewById(R.id.address);
        }

        public void setData(MallGoodsBean data) {
            // A null goodsAvatars shows the fallback logo; only values longer than 20 characters are treated
            // as image URLs.
            if (data.goodsAvatars != null && data.goodsAvatars.length() > 20) {
                ImageOptions options = new ImageOptions.Builder().setIgnoreGif(false).setImageScaleType(ImageView.ScaleType.FIT_XY).build();
                x.image().bind(goods_avatar, data.goodsAvatars, options);
            } else {
                goods_avatar.setImageResource(R.mipmap.hsy_log);
            }

            goods_name.setText(data.goodsName);
            // Price shows as "¥price/unit". The minimum line joins minPurchase and unit, e.g. "10"
            // with "吨" gives "10吨起购".
            macPrice.setText("¥" + data.price + "/" + data.unitName);
            pay_num.setText(data.minPurchase + data.unitName + "起购");
            address.setText(data.address);

            // A new listener replaces the old one on each bind, so a recycled view opens the goods
            // it currently shows.
            itemView.setOnClickListener(view -> {
                Intent intent = new Intent(view.getContext(), MallGoodsActivity.class);
                intent.putExtra("goods", data.goods.toString());
                intent.putExtra("goodsId", data.goodsId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            });
        }
    }
}
