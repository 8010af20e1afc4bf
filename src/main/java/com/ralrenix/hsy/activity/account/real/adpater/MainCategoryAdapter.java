/*
 * Shows a list of Category items as selectable text chips in a RecyclerView, each styled by its
 * own selected flag. A click does not toggle anything locally; it asks the hosting RealOneActivity
 * to update that category with the inverted flag. The activity therefore owns the selection, and
 * it must hand back a list and refresh the adapter before the new style appears.
 */
package com.ralrenix.hsy.activity.account.real.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.account.real.RealOneActivity;
import com.ralrenix.hsy.activity.account.real.model.Category;

import java.util.List;

public class MainCategoryAdapter extends RecyclerView.Adapter<MainCategoryAdapter.GridViewHolder> {
    private Context context;
    private RealOneActivity activity;
    private List<Category> categories;


    public MainCategoryAdapter(Context context, List<Category> list) {
        this.context = context;
        categories = list;
        // The cast requires a RealOneActivity as the context; any other context throws
        // ClassCastException here.
        activity = (RealOneActivity) context;
    }

    /**
     * Only swaps the list reference, so the caller has to notify the adapter before the
     * RecyclerView redraws.
     */
    public void addToList(List<Category> list) {
        categories = list;
    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so the adapter can be built before
        // data arrives.
        if (categories != null && categories.size() > 0) {
            return categories.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        holder.setData(categories.get(position));
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_main_category_item, viewGroup, false);
        return new GridViewHolder(view);
    }


    public class GridViewHolder extends RecyclerView.ViewHolder {

        private TextView categoryName;

        public GridViewHolder(View itemView) {
            super(itemView);
            categoryName = (TextView) itemView.findViewById(R.id.categoryName);
        }

        public void setData(Category category) {
            categoryName.setText(category.getClassName());
            if (category.isSelected()) {
                categoryName.setBackground(context.getResources().getDrawable(R.drawable.btn_pay_shape));
                categoryName.setTextColor(context.getResources().getColor(R.color.hsy_icon_select));
            } else {
                categoryName.setBackground(context.getResources().getDrawable(R.drawable.btn_package_shape));
                categoryName.setTextColor(context.getResources().getColor(R.color.gray_normal));
            }

            // Passes the index stored on the model, not the adapter position. Each bind sets a new
            // listener, replacing the one left by the holder's previous item.
            itemView.setOnClickListener((view) -> {
                activity.updateStatus(category.getPosition(), !category.isSelected());
            });
        }
    }
}
