/*
 * Generic RecyclerView adapter base that owns the item list, inflates the single layout given by
 * getLayoutId for every row, and leaves binding to subclasses through onBindItemHolder. Each
 * mutator changes mDataList first and then sends the matching fine-grained or full change
 * notification. Partial updates carried as payloads go to the three-argument onBindItemHolder,
 * which does nothing unless a subclass overrides it.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrenix.hsy.activity.mall.model.SuperViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    protected Context mContext;
    protected List<T> mDataList = new ArrayList<>();
    private LayoutInflater mInflater;

    public ListBaseAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setDataList(Collection<T> list) {
        this.mDataList.clear();
        // Copies the elements into the adapter's own list, so later changes to the argument do not
        // affect the adapter.
        this.mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> list) {
        // The inserted range starts at the old size: 5 existing items plus 3 new ones gives
        // notifyItemRangeInserted(5, 3). An empty collection makes addAll return false, so no
        // notification is sent.
        int lastIndex = this.mDataList.size();
        if (this.mDataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    public void remove(int index) {
        mDataList.remove(index);
        notifyItemRemoved(index);
        // Items after the removed one shift down a place and are rebound so their position-based
        // bindings refresh. For example, removing index 2 from 5 items leaves 4 and rebinds range
        // (2, 2). Removing the last item leaves nothing after it to rebind.
        if ((index != getDataList().size())) {
            notifyItemRangeChanged(index, mDataList.size() - index);
        }
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("------", "onCreateViewHolder: " + viewType);
        // Every view type inflates the same layout; viewType is only logged.
        View itemView = mInflater.inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(itemView);
    }

    /**
     * @return 列表项目布局文件的layout ID
     */
    public abstract int getLayoutId();

    /**
     * 实现该方法，以便配置你的holder，最好不要做耗时操作
     *
     * @param position 当前项在列表中的位置
     */
    public abstract void onBindItemHolder(SuperViewHolder holder, int position);


    /**
     * 实现该方法，以便配置你的holder，最好不要做耗时操作
     *
     * @param payloads 数据的部分更新（notifyItemRangeChanged）配置
     */
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        Log.d("position", "getItemViewType: " + position);
        onBindItemHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind, so it takes the two-argument path; only
        // non-empty payloads reach the partial binder.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindItemHolder(holder, position, payloads);
        }
    }
}
