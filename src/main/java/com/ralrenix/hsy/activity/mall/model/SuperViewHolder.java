/*
 * Keeps a list item's root view and caches its child views by id, so each id found is looked up
 * only once per holder.
 */
package com.ralrenix.hsy.activity.mall.model;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class SuperViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<>();
    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int viewId) {
        View view=views.get(viewId);
        if(view==null){
            view=itemView.findViewById(viewId);
            views.put(viewId,view);
        }
        // Unchecked cast, so a wrong T fails only at the caller's assignment.
        return (T) view;
    }
}
