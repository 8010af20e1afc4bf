/*
 * Adapts a JSON array of complaint records for the list screen: one row per element, with its
 * views cached in a ComplaintHolder stored as the row's tag. Each record's goods field is read as
 * JSON text. Only its first entry supplies the image, name, price, quantity and the goodsPriceId
 * shown in check_value. Row taps and the details button open ComplaintDetailsActivity with the
 * record's id, while the cancel button, shown only for status 0 or 1, calls back into the owning
 * ComplaintActivity. clear and addToList swap the whole array, so callers must call
 * notifyDataSetChanged afterwards.
 */
package com.ralrenix.hsy.activity.complaint.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.complaint.ComplaintActivity;
import com.ralrenix.hsy.activity.complaint.ComplaintDetailsActivity;
import com.ralrenix.hsy.activity.complaint.holder.ComplaintHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ComplaintAdapter extends BaseAdapter {
    /**
     * Needed for the cancel callback; the constructor casts its context, so building the adapter
     * with anything other than a ComplaintActivity throws ClassCastException.
     */
    private ComplaintActivity activity;
    private LayoutInflater mInflater;
    /**
     * Starts empty so getCount returns 0 before any data arrives; addToList stores the caller's
     * array itself rather than a copy.
     */
    private JSONArray data = new JSONArray();

    public ComplaintAdapter(Context context){
        this.mInflater = LayoutInflater.from(context);
        this.activity = (ComplaintActivity) context;
    }

    /**
     * Replaces the current contents instead of appending to them.
     */
    public void addToList(JSONArray items){
        this.data = items;
    }

    public void clear(){
        this.data = new JSONArray();
    }

    /**
     * Returning false for every position stops the ListView from treating rows as selectable
     * items; taps are handled by the click listener that getView sets on each row view.
     */
    @Override
    public boolean isEnabled(int position){return false;}
    @Override
    public int getCount() {return this.data.size();}
    @Override
    public Object getItem(int position) {
        // An out-of-range position or an element that cannot be read as an object gives null
        // instead of an exception.
        try{
            return this.data.getJSONObject(position);
        }catch (Exception e){
            return null;
        }
    }
    @Override
    public long getItemId(int position) {return position;}
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComplaintHolder holder = null;

        // New rows are inflated without attaching to the parent and injected by xUtils; recycled
        // rows reuse the holder saved in their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_complaint_list_item, parent, false);
            holder = new ComplaintHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ComplaintHolder) convertView.getTag();
        }

        try{
            // The listeners capture position, so they are set again on every bind to point at the
            // current record.
            convertView.setOnClickListener((view)->{
                Intent intent = new Intent(view.getContext(), ComplaintDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("complaintId",data.getJSONObject(position).getString("id"));
                view.getContext().startActivity(intent);
            });

            // goods is parsed as a JSON array and entry 0 is used; an image is bound only when
            // goodsAvatar is longer than 20 characters, otherwise the image view is left
            // untouched.
            if(JSON.parseArray(data.getJSONObject(position).getString("goods")).getJSONObject(0).getString("goodsAvatar").length()>20){
                ImageOptions imageOptions = new ImageOptions.Builder()
                        .setIgnoreGif(false)
                        .setImageScaleType(ImageView.ScaleType.FIT_XY)
                        .build();
                x.image().bind(holder.goodsAvatars,JSON.parseArray(data.getJSONObject(position).getString("goods")).getJSONObject(0).getString("goodsAvatar"),imageOptions);
            }

            holder.merchName.setText(data.getJSONObject(position).getString("merchName"));
            holder.check_value.setText(JSON.parseArray(data.getJSONObject(position).getString("goods")).getJSONObject(0).getString("goodsPriceId"));
            // The price is rounded half-up to two places: "12.345" shows as ¥12.35 and "5" as
            // ¥5.00; a non-numeric price throws NumberFormatException and skips the remaining
            // bindings.
            holder.macPrice.setText("¥"+new BigDecimal(JSON.parseArray(data.getJSONObject(position).getString("goods")).getJSONObject(0).getString("price")).setScale(2, RoundingMode.HALF_UP));
            holder.goodsName.setText(JSON.parseArray(data.getJSONObject(position).getString("goods")).getJSONObject(0).getString("goodsName"));
            holder.goodsNums.setText("X"+JSON.parseArray(data.getJSONObject(position).getString("goods")).getJSONObject(0).getString("num"));
            holder.statusName.setText(data.getJSONObject(position).getString("statusName"));

            // Status 0 or 1 gets green text (RGB 73, 204, 95) and a visible cancel button, status
            // 3 red text without it, and any other value gray text without it; a missing status
            // throws when unboxed.
            if(data.getJSONObject(position).getInteger("status")==1||data.getJSONObject(position).getInteger("status")==0){
                holder.statusName.setTextColor(Color.rgb(73, 204, 95));
                holder.btnCancel.setVisibility(View.VISIBLE);
            }else if(data.getJSONObject(position).getInteger("status")==3){
                holder.statusName.setTextColor(Color.RED);
                holder.btnCancel.setVisibility(View.GONE);
            }else{
                holder.statusName.setTextColor(Color.GRAY);
                holder.btnCancel.setVisibility(View.GONE);
            }

            holder.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands confirmation and the request to ComplaintActivity.cancel, which
                    // reloads the list once the service answers.
                    activity.cancel(data.getJSONObject(position).getString("id"));
                }
            });
            holder.btnDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), ComplaintDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("complaintId",data.getJSONObject(position).getString("id"));
                    view.getContext().startActivity(intent);
                }
            });

        }catch (Exception e){
            // A failure while binding is only printed: views set before it keep their new values,
            // and later ones keep whatever the recycled row showed.
            e.printStackTrace();
        }

        return convertView;
    }
}
