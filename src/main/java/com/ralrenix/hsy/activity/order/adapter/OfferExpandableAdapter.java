/*
 * Shows the service offers of an order as an expandable list, with one group per service type,
 * inside MallOrderDetailsActivity. Each group is a JSON object with "serviceType", "id" and a
 * "list" array of offers; each offer supplies "serviceID", "serviceTitle" and "servicePrice".
 * Tapping an offer row asks the activity to load that service's detail. The add icon on a group
 * header opens OfferActivity with the order id and the group's "id" passed as "type". A JSON read
 * failure is printed, and the affected view is left partly filled.
 */
package com.ralrenix.hsy.activity.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.logistics.OfferActivity;
import com.ralrenix.hsy.activity.order.MallOrderDetailsActivity;
import com.ralrenix.hsy.activity.order.holder.OfferViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.x;

public class OfferExpandableAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private JSONArray groups;
    private String orderId;
    /**
     * The constructor casts its context to this type, so the adapter can only be built with a
     * MallOrderDetailsActivity; any other context throws ClassCastException.
     */
    private MallOrderDetailsActivity activity;

    public OfferExpandableAdapter(Context context, JSONArray groupData, String orderId) {
        inflater = LayoutInflater.from(context);
        this.groups = groupData;
        this.orderId = orderId;
        this.activity = (MallOrderDetailsActivity) context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        try {
            // Child data is read directly from the group's "list" array on every call; nothing is
            // cached.
            return groups.getJSONObject(groupPosition).getJSONArray("list").getJSONObject(childPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        OfferViewHolder holder = null;
        // A new holder is injected only for freshly inflated rows; recycled rows reuse the holder
        // stored in their tag.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_offer_child_item, viewGroup, false);
            holder = new OfferViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (OfferViewHolder) view.getTag();
        }

        try {
            // The listener is reassigned on every bind, so a recycled row always opens the detail
            // for the offer at its current group and child position.
            view.setOnClickListener(v -> {
                try {
                    activity.loadServiceDetail(groups.getJSONObject(groupPosition).getJSONArray("list").getJSONObject(childPosition).getString("serviceID"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });

            holder.offerName.setText(groups.getJSONObject(groupPosition)
                    .getJSONArray("list").getJSONObject(childPosition).getString("serviceTitle"));
            // The price string is parsed as a BigDecimal and rounded half-up to two places. For
            // example, "12.345" shows as ¥12.35 and "8" as ¥8.00. A non-numeric value raises
            // NumberFormatException, not JSONException.
            holder.offerPrice.setText("¥"+ new BigDecimal(groups.getJSONObject(groupPosition)
                    .getJSONArray("list").getJSONObject(childPosition).getString("servicePrice")).setScale(2, RoundingMode.HALF_UP));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        try {
            // When the group or its "list" is missing, this returns 0 and the group expands to
            // nothing.
            return groups.getJSONObject(groupPosition).getJSONArray("list").length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        try {
            return groups.getJSONObject(groupPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getGroupCount() {
        // The groups array must be non-null, since its length is read directly.
        return groups.length();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        // The header is always inflated anew and the recycled view is ignored, so texts and
        // listeners never carry over from another group.
        view = inflater.inflate(R.layout.activity_offer_parent_item, viewGroup, false);
        TextView infoName = view.findViewById(R.id.infoName);
        TextView titleName = view.findViewById(R.id.titleName);
        ImageView addOffer = view.findViewById(R.id.addOffer);

        try {
            titleName.setText(groups.getJSONObject(groupPosition).getString("serviceType"));
            // The label shows "已选" when the group's list has at least one offer, and "请选择" when
            // the list is empty.
            infoName.setText((groups.getJSONObject(groupPosition).getJSONArray("list").length() > 0) ?
                    "已选" : "请选择");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addOffer.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), OfferActivity.class);
            try {
                // NEW_TASK allows startActivity to run from the view's context even when that
                // context is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("orderId", orderId);
                // If reading "id" fails, the activity still starts, but without a "type" extra.
                intent.putExtra("type", groups.getJSONObject(groupPosition).getString("id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            v.getContext().startActivity(intent);
        });
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children are not selectable, so taps are handled only by each row's own click listener.
        return false;
    }
}
