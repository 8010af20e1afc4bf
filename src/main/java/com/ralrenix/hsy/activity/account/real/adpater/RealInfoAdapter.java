/*
 * Read-only ListView adapter that shows each JSON object of a fastjson array as a titled image,
 * with a validity line for entries of type 0. Images load through xUtils with centre-crop scaling
 * and GIF support. Tapping an image opens BigImage with that entry's url. Rows reuse views through
 * a RealInfoHolder that xUtils injects and that is kept as the view tag.
 */
package com.ralrenix.hsy.activity.account.real.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.account.real.holder.RealInfoHolder;
import com.ralrenix.hsy.utils.BigImage;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RealInfoAdapter extends BaseAdapter {

    private JSONArray data = new JSONArray();
    private LayoutInflater mInflater;
    private RealInfoHolder holder = null;

    public RealInfoAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the array; the caller has to notify the adapter afterwards.
     */
    public void addToList(JSONArray list) {
        data = list;
    }

    @Override
    public int getCount() {
        // data must not be null, since a null passed to addToList makes this call throw.
        return data.size();
    }


    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public Object getItem(int position) {
        try {
            // An out-of-range position or a non-object element gives null instead of an exception.
            return data.getJSONObject(position);
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override

    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_real_info_item, parent, false);
            holder = new RealInfoHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (RealInfoHolder) convertView.getTag();
        }
        try {
            // Only url strings longer than 20 characters are loaded. A missing url makes length()
            // throw, which skips the rest of the bind through the catch.
            if(data.getJSONObject(position).getString("url").length() > 20){
                ImageOptions imageOptions = new ImageOptions.Builder()
                        .setIgnoreGif(false) // 支持gif
                        .setImageScaleType(ImageView.ScaleType.CENTER_CROP) // 缩放模式
                        .build();
                x.image().bind(holder.picture, data.getJSONObject(position).getString("url"), imageOptions);
            }
             holder.pictureTitle.setText(data.getJSONObject(position).getString("title"));
            // getInteger returns an Integer, so a missing type key throws on unboxing and the
            // catch skips the rest of the bind.
            if(data.getJSONObject(position).getInteger("type") == 0){
                holder.validityTimeLayout.setVisibility(View.VISIBLE);
                if(data.getJSONObject(0).getInteger("isForever")==1){
                    // Otherwise the text is built as start date, the separator "至", then end date.
                    holder.dateTime.setText("永久");
                }else {
                    holder.dateTime.setText(data.getJSONObject(0).getString("startDate")+"至"+data.getJSONObject(0).getString("endDate"));

                }

            }else {
                holder.validityTimeLayout.setVisibility(View.GONE);
            }
            // The listener reads url again when clicked, using the position captured at bind time.
            holder.picture.setOnClickListener((view)->{
                Intent intent = new Intent(view.getContext(), BigImage.class);
                intent.putExtra("avatar", data.getJSONObject(position).getString("url"));
                view.getContext().startActivity(intent);

            });
        } catch (Exception e) {
            // Errors are printed, and the partly bound row is still returned.
            e.printStackTrace();
        }

        return convertView;
    }
}
