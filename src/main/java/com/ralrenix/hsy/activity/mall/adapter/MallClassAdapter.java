/*
 * Shows mall categories as a RecyclerView of name-and-image tiles, and tapping a tile opens
 * MallIndicatorActivity for that category's id. The constructor turns each JSON entry into a
 * MallGood, reusing its goods name, avatar and id fields for the category name, image string and
 * id. addToList and clear replace the whole list and refresh the entire view.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.MallIndicatorActivity;
import com.ralrenix.hsy.activity.mall.model.MallGood;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Mall Adapter data
 */
public class MallClassAdapter extends RecyclerView.Adapter<MallClassAdapter.GridViewHolder> {

    private Context mContext;
    private List<MallGood> mDateBeen = new ArrayList<>();
    private RecyclerView class_right;

    public MallClassAdapter(Context Context, JSONArray mData) {
        mContext = Context;
        // Each object must carry the keys className, calssData and id spelled exactly as written
        // here, or the matching field stays null.
        for (int i = 0; i < mData.size(); i++) {
            MallGood mallGood = new MallGood();
            mallGood.setGoodsName(mData.getJSONObject(i).getString("className"));
            mallGood.setGoodsAvatars(mData.getJSONObject(i).getString("calssData"));
            mallGood.setId(mData.getJSONObject(i).getString("id"));
            mDateBeen.add(mallGood);
        }
    }

    public void addToList(List<MallGood> selectionList) {
        // Takes the caller's list reference as is; a null list is tolerated because getItemCount
        // then reports zero rows.
        mDateBeen = selectionList;
        notifyDataSetChanged();
    }

    public void clear() {
        mDateBeen = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield zero rows.
        if (mDateBeen != null && mDateBeen.size() > 0) {
            return mDateBeen.size();
        }
        return 0;

    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_mall_class_item, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        holder.setData(mDateBeen.get(position));
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        private TextView goodsName;
        private ImageView goodsAvatars;

        public GridViewHolder(View itemView) {
            super(itemView);
            goodsAvatars = itemView.findViewById(R.id.goodsAvatars);
            goodsName = itemView.findViewById(R.id.goodsName);
        }

        public void setData(MallGood mallGood) {
            goodsName.setText(mallGood.getGoodsName());
            // Only avatar strings longer than 20 characters are loaded; a null avatar is
            // skipped.
            if (mallGood.getGoodsAvatars() != null && mallGood.getGoodsAvatars().length() > 20) {
                ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(false).setImageScaleType(ImageView.ScaleType.FIT_XY).build();
                x.image().bind(goodsAvatars, mallGood.getGoodsAvatars(), imageOptions);
            }
            // The listener is set again on every bind, so a recycled tile opens the category it
            // currently shows.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), MallIndicatorActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the view's context
                // is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The category id is passed as a string under the extra key classId.
                intent.putExtra("classId", mallGood.getId());
                v.getContext().startActivity(intent);
            });
        }
    }
}
