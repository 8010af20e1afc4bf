/*
 * Drives a RecyclerView of category names and highlights one selected row. Each row stores its
 * class id as the tag of its text view, and a tap passes the position and that id to a registered
 * OnItemClickListener. The caller moves the highlight with setThisPosition, which does not refresh
 * the list. The context must be a MallIndexActivity, whose resources supply the colors.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.MallIndexActivity;
import com.ralrenix.hsy.activity.mall.model.ClassLeft;

import java.util.ArrayList;
import java.util.List;

/**
 *  左分类列表适配器
 */
public class ClassLeftAdapter extends RecyclerView.Adapter<ClassLeftAdapter.GridViewHolder> {

    private Context mContext;
    /**
     * The constructor's list is used directly. addToList with a JSONArray appends to it, while
     * addToList with a List and clear replace it.
     */
    private List<ClassLeft> mDateBeen = new ArrayList<>();
    private OnItemClickListener onRecyclerViewItemClickListener;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until set.
     */
    private int thisPosition;
    private MallIndexActivity activity;

    public ClassLeftAdapter(Context mContext, List<ClassLeft> mDateBeen) {
        this.mContext = mContext;
        // The cast throws ClassCastException for any other context type.
        activity = (MallIndexActivity) mContext;
        this.mDateBeen = mDateBeen;
    }

    /**
     * 初始化加载
     * @param jsonArray
     */
    public void addToList(JSONArray jsonArray) {
        // classId is read from the id key, as MallIndexActivity reads it, and becomes the row tag
        // used on click.
        for (int i = 0; i < jsonArray.size(); i++) {
            ClassLeft bean = new ClassLeft();
            bean.setClassName(jsonArray.getJSONObject(i).getString("className"));
            bean.setClassId(jsonArray.getJSONObject(i).getString("id"));
            mDateBeen.add(bean);
        }
        // One notify after the loop shows the whole batch in a single refresh.
        notifyDataSetChanged();
    }

    public void addToList(List<ClassLeft> dateBeen) {
        // The list is replaced by reference; a null list is counted as empty by getItemCount.
        mDateBeen = dateBeen;
        notifyDataSetChanged();
    }

    public void clear() {
        mDateBeen = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give a count of 0.
        if (mDateBeen != null && mDateBeen.size() > 0) {
            return mDateBeen.size();
        }
        return 0;
    }

    public int getThisPosition() {
        return this.thisPosition;
    }

    public void setThisPosition(int position) {
        this.thisPosition = position;
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, final int position) {
        holder.setData(mDateBeen.get(position));
        // Both branches set background and text color, because a recycled holder keeps the
        // previous row's look.
        if (position == getThisPosition()) {
            holder.class_layout.setBackgroundColor(activity.getResources().getColor(R.color.tablePrimaryDark));
            holder.goodsClass.setTextColor(activity.getResources().getColor(R.color.hsy_icon_select));
        } else {
            holder.class_layout.setBackgroundColor(Color.WHITE);
            holder.goodsClass.setTextColor(activity.getResources().getColor(R.color.gray_normal));
        }

        // The listener is attached only if one was registered before this bind. The adapter calls
        // only onClick and sets no long-click handler.
        if (onRecyclerViewItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The id comes from the tag set in setData, so it matches the item this row
                    // shows; position is the index at bind time.
                    onRecyclerViewItemClickListener.onClick(position, holder.goodsClass.getTag().toString());
                }
            });
        }
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_class_left_item, parent, false);
        GridViewHolder holder = new GridViewHolder(view);
        return holder;
    }

    /**
     * Looks up the text view and its container once per inflated row.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {

        private TextView goodsClass;
        private LinearLayout class_layout;

        public GridViewHolder(View itemView) {
            super(itemView);
            goodsClass = itemView.findViewById(R.id.goodsClass);
            class_layout = itemView.findViewById(R.id.class_layout);
        }

        public void setData(ClassLeft goods) {
            goodsClass.setText(goods.getClassName());
            // The tag carries the class id that the click handler reports.
            goodsClass.setTag(goods.getClassId());
        }
    }

    public void setOnRecyclerViewItemClickListener(OnItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    /**
     * onClick receives the row position and its class id as text.
     */
    public interface OnItemClickListener {
        void onClick(int pos, String tag);

        void onLongClick(int pos);
    }

}
