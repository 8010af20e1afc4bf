/*
 * Binds the item rows of one order to a ListView. The owner passes the items array, order id,
 * order status and merchant name at construction. getView recycles rows through
 * OrderDeatilViewHolder and shows image, name, spec, unit price, quantity and subtotal. Tapping a
 * row opens the goods page. For order status 3 or 4, a button opens either the existing review or
 * the review form, depending on each item's status flag.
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
import com.ralrenix.hsy.activity.mall.MallEvaluateActivity;
import com.ralrenix.hsy.activity.mall.MallGoodsActivity;
import com.ralrenix.hsy.activity.mall.SendEvaluateActivity;
import com.ralrenix.hsy.activity.mall.holder.OrderDeatilViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class OrderDetailAdapter extends BaseAdapter {

    /**
     * Row data shared by getCount, getItem and every listener set in getView. An element needs
     * goodsId, goodsName, price and num for its row to bind fully.
     */
    private JSONArray List = new JSONArray();
    private Context context;
    private LayoutInflater mInflater;
    private String orderId;
    private Integer orderStatus;
    private String merchName;

    /**
     * Keeps the passed array itself rather than a copy, so later changes to it appear when the
     * ListView rebinds.
     */
    public OrderDetailAdapter(Context context, JSONArray list, String id, Integer status, String merchName) {

        this.context = context;
        this.List = list;
        this.mInflater=LayoutInflater.from(context);
        this.orderId = id;
        this.orderStatus = status;
        this.merchName = merchName;
    }


    public int getCount() {
        return List.length();
    }


    /**
     * Returns null instead of throwing when the position holds no JSON object.
     */
    public Object getItem(int position) {
        try {
            return List.getJSONObject(position);
        } catch (JSONException e) {
            return null;
        }
    }


    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderDeatilViewHolder holder = null;
        // A new row is inflated and gets a freshly injected holder; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {


            convertView = mInflater.inflate(R.layout.activity_order_detail_item,parent,false);

            holder = new OrderDeatilViewHolder();


            x.view().inject(holder, convertView);


            convertView.setTag(holder);

        } else {

            holder = (OrderDeatilViewHolder) convertView.getTag();
        }


        // Captured so the row's click listener reads the adapter's list at tap time.
        final OrderDetailAdapter adapter = this;

        try {



            convertView.setOnClickListener(v -> {

                try {
                    Intent intent = new Intent(v.getContext(), MallGoodsActivity.class);
                    // NEW_TASK lets the start succeed even when the row's context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("goodsId", adapter.List.getJSONObject(position).getString("goodsId"));
                    v.getContext().startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });




            // The image is bound only when the avatar string is longer than 20 characters; shorter
            // values skip loading.
            if(List.getJSONObject(position).getString("goodsAvatar").length()>20){

                ImageOptions imageOptions = new ImageOptions.Builder()
                        .setIgnoreGif(false)
                        .setImageScaleType(ImageView.ScaleType.FIT_XY)
                        .build();

                x.image().bind(holder.goodsAvatars, List.getJSONObject(position).getString("goodsAvatar"),imageOptions);

            }


            // Only for order status 3 or 4 is btn_one made visible and given a listener.
            if(orderStatus==3||orderStatus==4){

                // True opens MallEvaluateActivity with the goodsId. False opens
                // SendEvaluateActivity with the whole item serialized as JSON plus the order id.
                if(List.getJSONObject(position).getBoolean("status")){

                    holder.btn_one.setVisibility(View.VISIBLE);

                    holder.btn_one.setText("查看评价");
                    holder.btn_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent  = new Intent(context, MallEvaluateActivity.class);
                                intent.putExtra("goodsId",List.getJSONObject(position).getString("goodsId"));
                                context.startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                }else {


                    holder.btn_one.setVisibility(View.VISIBLE);
                    holder.btn_one.setText("立即评价");
                    holder.btn_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(v.getContext(),SendEvaluateActivity.class);

                            try {
                                intent.putExtra("goods",List.getJSONObject(position).toString());
                                intent.putExtra("orderId",orderId);
                                v.getContext().startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    });







                }
            }


            holder.className.setText(merchName);

            // The spec is optional. When the key is absent the label is set empty, so a recycled
            // row does not keep the previous item's spec.
            if (List.getJSONObject(position).has("goodsPriceName")) {
                holder.check_value.setText(List.getJSONObject(position).getString("goodsPriceName"));
            } else {
                holder.check_value.setText("");
            }

            // Unit price is rounded half-up to two places, e.g. 12.5 shows as ¥12.50.
            holder.macPrice.setText("¥" + new BigDecimal(List.getJSONObject(position).getDouble("price")).setScale(2, RoundingMode.HALF_UP));

            holder.goodsName.setText(List.getJSONObject(position).getString("goodsName"));

            // Subtotal multiplies the price, read as a string, by num and rounds half-up: "19.99"
            // × 3 = 59.97, and "0.125" × 1 gives 0.13.
            BigDecimal sum = new BigDecimal(List.getJSONObject(position).getString("price")).multiply(new BigDecimal(List.getJSONObject(position).getInt("num"))).setScale(2, RoundingMode.HALF_UP);

            holder.sum_amount.setText("小计：¥" + sum);
            holder.goodsNums.setText("X" + List.getJSONObject(position).getInt("num"));


        } catch (Exception e) {
            // A missing key or bad value stops binding the rest of the row, but the row view is
            // still returned.
            e.printStackTrace();
        }


        return convertView;
    }


    /**
     * Every row reports itself disabled, so the ListView does no item clicks or selection. Taps
     * are handled only by the listeners set in getView.
     */
    public boolean isEnabled(int position) {
        return false;
    }
}
