/*
 * Adapter for a RecyclerView of ClassRight items, where each row shows one category title above a
 * nested three-column grid of that item's children, filled by a MallClassAdapter. The list is
 * swapped whole by addToList or replaced with an empty one by clear, and both refresh the view.
 * onCreateViewHolder inflates the row layout. onBindViewHolder passes the item to
 * GridViewHolder.setData and sets the row's bottom margin. setData builds a new inner adapter and
 * layout manager on every bind.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.MallIndexActivity;
import com.ralrenix.hsy.activity.mall.model.ClassRight;

import java.util.ArrayList;
import java.util.List;

public class ClassRightAdapter extends RecyclerView.Adapter<ClassRightAdapter.GridViewHolder> {
    private Context mContext;
    private MallIndexActivity activity;
    private List<ClassRight> classRightList = new ArrayList<>();
    /**
     * Overwritten by every setData call, so it holds only the inner adapter of the most recently
     * bound row, not one per row.
     */
    private MallClassAdapter adapter;

    public ClassRightAdapter(Context context, List<ClassRight> classRightList) {
        this.mContext = context;
        // The context must be a MallIndexActivity, or this cast throws ClassCastException; the
        // activity is later handed to each MallClassAdapter and grid layout manager.
        this.activity = (MallIndexActivity) context;
        this.classRightList = classRightList;
    }

    /**
     * @description 添加到list中
     */
    public void addToList(List<ClassRight> classRightList) {
        // Replaces the list reference instead of appending, so the adapter shows exactly the given
        // list afterwards.
        this.classRightList = classRightList;
        notifyDataSetChanged();
    }

    public void clear() {
        this.classRightList = new ArrayList<>();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list both count as zero rows, so onBindViewHolder is never called for
        // them.
        if (this.classRightList != null && this.classRightList.size() > 0) {
            return this.classRightList.size();
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        holder.setData(classRightList.get(position));
        // Holders are recycled, so the margin is set on every bind: the last row gets an 80-pixel
        // bottom margin and every other row is set back to 0, so a recycled last row does not keep
        // its extra space.
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) holder.class_layout.getLayoutParams();
        if (position == classRightList.size() - 1) {
            lp.setMargins(0, 0, 0, 80);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
    }

    //创建 ViewHolder
    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // 把Item 的布局加载到 ViewHolder中
        View rootView = inflater.inflate(R.layout.activity_class_right_item, parent, false);
        return new ClassRightAdapter.GridViewHolder(rootView);
    }


    /**
     * RecyclerView中的View捆绑类
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        private TextView classOneName;
        private RecyclerView classRecycler;
        private LinearLayout class_layout;

        public GridViewHolder(View itemView) {
            super(itemView);
            // 初始化控件
            classOneName = itemView.findViewById(R.id.classOneName);
            classRecycler = itemView.findViewById(R.id.classRecycler);
            class_layout = itemView.findViewById(R.id.class_layout);
        }

        public void setData(ClassRight classRight) {
            classOneName.setText(classRight.getClassName());
            // A fresh inner adapter is made per bind, so a recycled holder never shows the
            // children of the row it showed before.
            adapter = new MallClassAdapter(activity, classRight.getChild());
            // INVISIBLE rather than GONE, so a category with a null or empty child list keeps the
            // title's space and the rows stay aligned.
            if (classRight.getChild() != null && classRight.getChild().size() > 0) {
                classOneName.setVisibility(View.VISIBLE);
            } else {
                classOneName.setVisibility(View.INVISIBLE);
            }
            classRecycler.setAdapter(adapter);
            //设置管理器
            LinearLayoutManager linearLayoutManager = new GridLayoutManager(activity, 3);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            classRecycler.setLayoutManager(linearLayoutManager);
        }
    }


}
