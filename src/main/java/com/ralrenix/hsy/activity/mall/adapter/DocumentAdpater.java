/*
 * ListView adapter for the document lines on PurchaseCreateOrderActivity's order form. Each row
 * shows a document title and its count, with minus, plus and delete controls. The adapter changes
 * no data itself. Each control calls back into the activity with the row index, and the activity
 * updates the list and refreshes the view.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.PurchaseCreateOrderActivity;
import com.ralrenix.hsy.activity.mall.holder.DocumentHolder;
import com.ralrenix.hsy.activity.mall.model.Document;

import java.util.List;

import org.xutils.x;

public class DocumentAdpater extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Document> documents;
    private PurchaseCreateOrderActivity activity;

    public DocumentAdpater(Context context, List<Document> documents) {
        this.mInflater = LayoutInflater.from(context);
        this.documents = documents;
        // The context must be a PurchaseCreateOrderActivity, since the row controls call its
        // addDocuments and deleteDocuments; any other context makes this cast throw.
        activity = (PurchaseCreateOrderActivity) context;
    }

    /**
     * @description 添加到list中
     */
    public void addToList(List<Document> documents) {
        // Replaces the list reference without calling notifyDataSetChanged, so the rows redraw
        // only when that is called separately.
        this.documents = documents;
    }

    @Override
    public int getCount() {
        if (documents != null) {
            return documents.size();
        }
        return 0;
    }
    @Override
    public boolean isEnabled(int position) {
        // Rows are never enabled as list items; all interaction goes through the buttons inside
        // each row.
        return false;
    }

    @Override
    public Object getItem(int i) {
        if (documents != null) {
            return documents.get(i);
        }
        return null;
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final DocumentHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_purchase_create_order_document, viewGroup, false);
            holder = new DocumentHolder();
            // xUtils injection binds the holder's view fields from the inflated row once; later
            // binds reuse the holder kept in the view's tag.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (DocumentHolder) convertView.getTag();
        }
        holder.getTitle().setText(documents.get(i).getTitle());
        // Concatenating with an empty string turns the count into text, so setText shows the
        // number rather than reading it as a resource id.
        holder.getSumNum().setText(""+documents.get(i).getNum());
        // Listeners are set on every bind, so a recycled row always sends its current index; false
        // asks the activity to decrease the count and true to increase it.
        holder.getBtn_minus().setOnClickListener(v -> activity.addDocuments(false, i));
        holder.getBtn_plus().setOnClickListener(v -> activity.addDocuments(true, i));
        holder.getDelete().setOnClickListener(v -> activity.deleteDocuments(i));
        return convertView;
    }


}
