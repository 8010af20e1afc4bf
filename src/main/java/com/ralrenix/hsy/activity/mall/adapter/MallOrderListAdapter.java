/*
 * Builds the rows of an order-confirmation list from GoodsCart items. Each row shows the merchant
 * name, image, goods name, unit price, spec name and subtotal, and has plus/minus quantity
 * controls that are shown only when isBuy is set. A quantity change first rewrites the row's own
 * count views and then reports the new count to the GoodsOrderCreateActivity that was passed as
 * the context. Tapping the count hands the row's views to that activity's showNum. The constructor
 * casts the context, so it must be that activity.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.GoodsOrderCreateActivity;
import com.ralrenix.hsy.activity.mall.holder.MallOrderViewHolder;
import com.ralrenix.hsy.activity.mall.model.GoodsCart;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MallOrderListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<GoodsCart> List = new ArrayList<>();
    /**
     * Nothing in this class assigns it, so updateNums always receives its default false.
     */
    private boolean isCheck ;
    private boolean isBuy;//设置是否显示数量控件
    private GoodsOrderCreateActivity createActivity;
    /**
     * This field is overwritten on every getView call, so it only refers to the row currently
     * being bound.
     */
    private MallOrderViewHolder holder;

    public MallOrderListAdapter(Context mContext, boolean isBuy) {
        this.createActivity = (GoodsOrderCreateActivity) mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.isBuy = isBuy;
    }
    /**
     * Appends to the current rows and returns the List.addAll result. It does not notify the list
     * view, so the caller must call notifyDataSetChanged to show the new rows.
     */
    public boolean addItem(List<GoodsCart> goods) {
        return List.addAll(goods);
    }
    public void clear() {
        List.clear();
    }

    @Override
    public int getCount() {
        return List.size();
    }

    @Override
    public Object getItem(int i) {
        return List.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself disabled, so only the inner buttons and count view react to
        // taps.
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.activity_creat_order_item, viewGroup,false);
            holder = new MallOrderViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (MallOrderViewHolder) view.getTag();
        }
        // 每行的监听器使用本行自己的控件
        final MallOrderViewHolder itemHolder = holder;

        //数量控件是否显示
        if (!isBuy){
            holder.numLayout.setVisibility(View.GONE);
        }else {
            holder.numLayout.setVisibility(View.VISIBLE);
        }

        holder.className.setText(List.get(i).merchName);
        // A URL of 20 characters or fewer skips loading, so a recycled row keeps the image it last
        // showed. Unlike the other fields, this value is read without a null check.
        if (List.get(i).goodsAvatars.length() > 20) {
            ImageOptions options = new ImageOptions.Builder()
                    .setIgnoreGif(false)
                    .setImageScaleType(ImageView.ScaleType.FIT_XY)
                    .build();
            x.image().bind(holder.goodsAvatars,List.get(i).goodsAvatars,options);
        }

        holder.goodsName.setText(List.get(i).goodsName);
        // The price goes through doubleValue into a BigDecimal and is rounded half-up to two
        // places, e.g. 12.5 gives "¥12.50".
        holder.macPrice.setText("¥"+new BigDecimal(List.get(i).price.doubleValue()).setScale(2, RoundingMode.HALF_UP));
        holder.check_value.setText(List.get(i).tagName);//规格名称
        // The subtotal is unit price times num, rounded half-up to two places, e.g. 12.5 × 3 shows
        // "小计：¥37.50". It is computed once at bind time and is not refreshed by the buttons below.
        holder.sum_amount.setText("小计：¥"+new BigDecimal(List.get(i).price.doubleValue())
                .multiply(new BigDecimal(List.get(i).num)).setScale(2, RoundingMode.HALF_UP));
        holder.goodsNums.setText("X"+List.get(i).num);
        holder.sumNums.setText(""+List.get(i).num);

        //+ 监听
        holder.btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //--------数量更改-----------
                Integer sum = Integer.parseInt(itemHolder.sumNums.getText().toString()) + 1;
                itemHolder.sumNums.setText(""+sum);
                itemHolder.goodsNums.setText("X"+sum);
                // The model's num is left unchanged here, and the activity is told the new count
                // through updateNums.
                createActivity.updateNums(sum,List.get(i).goodsId,isCheck);
            }
        });

        //- 监听
        holder.btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //--------数量更改-----------
                Integer sum = Integer.parseInt(itemHolder.sumNums.getText().toString());
                // A count of 1 or less shows a toast and stays as it is. For example, 3 becomes 2,
                // but 1 stays 1.
                if (sum <= 1) {
                    Toast.makeText(v.getContext(), "数量不能再少了", Toast.LENGTH_SHORT).show();
                }else{
                    sum = sum - 1;
                    itemHolder.sumNums.setText(""+sum);
                    itemHolder.goodsNums.setText("X"+sum);
                }
                // This runs on both branches, so the activity is notified even when the count did
                // not change.
                createActivity.updateNums(sum,List.get(i).goodsId,isCheck);
            }
        });

        //数量点击监听
        holder.sumNums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // minPurchase is parsed as an int, so a non-numeric value throws
                // NumberFormatException on tap.
                createActivity.showNum(List.get(i).goodsId,itemHolder.sumNums,itemHolder.goodsNums,Integer.parseInt(List.get(i).minPurchase));
            }
        });


        return view;
    }

}
