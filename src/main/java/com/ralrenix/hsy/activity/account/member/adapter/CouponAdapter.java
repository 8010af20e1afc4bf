/*
 * Binds a JSON array of coupons to list rows, showing amount, title and validity range, and colors
 * each coupon card by its state. getView reuses a CouponHolder kept in the row's tag, filled by
 * xUtils view injection when the row is first inflated. A card is painted gray when its code
 * status is 4 or when DateCompareUtils.compareDates returns true for its end time against today's
 * date; otherwise its color comes from type_id through the paired index and couponColor arrays.
 */
package com.ralrenix.hsy.activity.account.member.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.account.member.holder.CouponHolder;
import com.ralrenix.hsy.utils.DateCompareUtils;
import com.ralrenix.hsy.utils.DateUtils;

import org.xutils.x;

public class CouponAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private JSONArray data;
    //颜色选择器
    private int[] couponColor = new int[]{
            R.color.orange,
            R.color.btn_logout_pressed,
            R.color.colorAccent,
            R.color.taoBao_orange,
            R.color.hsy_icon_select_blue
    };

    /**
     * Paired by position with couponColor: a coupon whose type_id equals index[n] gets
     * couponColor[n], on any row; other type_ids fall back to couponColor[0].
     */
    private int[] index = new int[]{
            1,2,3,4,5
    };

    public CouponAdapter(Context context, JSONArray data) {
        mInflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null array and an empty array both give zero rows, so the list can be shown before any
        // data arrives.
        if(data!=null&&data.size()>0){
            return data.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if(data!=null){
            return data.getJSONObject(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        //数据到列表
        CouponHolder holder = null;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is stored in the tag so later calls skip the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_my_copon_item, viewGroup, false);
            holder = new CouponHolder();
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (CouponHolder) convertView.getTag();
        }
        try{
            holder.getSumPrice().setText("¥"+data.getJSONObject(position).getString("amount"));
            holder.getDiscountPrice().setText(data.getJSONObject(position).getString("title"));
            holder.getDeliveryTime().setText(data.getJSONObject(position).getString("startTime")+"~"+data.getJSONObject(position).getString("endTime"));
            // Today's date, formatted by DateUtils.formatMillis, is the value the coupon's endTime
            // is compared with below.
            String date = DateUtils.formatMillis(System.currentTimeMillis(),false);
            if(data.getJSONObject(position).getJSONObject("codes").getInteger("status")==4||DateCompareUtils.compareDates(data.getJSONObject(position).getString("endTime"),date,false)){
                holder.getCoupon().setBackgroundColor(Color.GRAY);
            }else{
                // Example: type_id 3 matches index[2] and gets couponColor[2]; an unknown type_id
                // falls back to couponColor[0].
                int typeId = data.getJSONObject(position).getIntValue("type_id");
                int colorPos = 0;
                // The index entries are all different, so at most one position matches and the
                // loop needs no break.
                for(int i=0;i<index.length;i++){
                    if(index[i]==typeId){
                        colorPos = i;
                    }
                }
                // getColor turns the resource id into an actual color value, which
                // setBackgroundColor needs.
                holder.getCoupon().setBackgroundColor(convertView.getContext().getResources().getColor(couponColor[colorPos]));
            }
        }catch (Exception e){
            // Any exception while binding, such as a missing field, is printed, and the row is
            // returned with whatever was set before it.
            e.printStackTrace();
        }
        return convertView;
    }


    /**
     * Returning false disables every row, so the ListView neither highlights coupons nor reports
     * item clicks on them.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
