/*
 * Lists the goods of an order as rows with an editable price field, and sends every price edit
 * back to a ModifyOrderDialog. getView inflates or reuses a row and fills it from the GoodsModel
 * at that position. It stores the model's own getPosition value as the price field's tag and
 * attaches a GoodsTextWatcher to that field. On each text change, the watcher reads the tag back
 * and calls updateGoodsPrice on the dialog with the new text. The dialog therefore identifies
 * goods by the model's position value, not by the adapter index.
 */
package com.ralrenix.hsy.activity.order.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.dialog.ModifyOrderDialog;
import com.ralrenix.hsy.activity.mall.model.GoodsModel;
import com.ralrenix.hsy.activity.order.holder.GoodsViewHolder;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GoodsEditAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<GoodsModel> goods;

    /**
     * Receives each price edit through updateGoodsPrice, together with the goods index taken from
     * the edited field's tag.
     */
    private ModifyOrderDialog changeListener;

    private Context context;

    public GoodsEditAdapter(Context context, List<GoodsModel> goods, ModifyOrderDialog changeListener) {
        this.inflater = LayoutInflater.from(context);
        this.goods = goods;
        this.changeListener = changeListener;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 rows, so the list shows nothing instead of throwing.
        if (goods != null && goods.size() > 0) {
            return goods.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (goods != null && goods.size() > 0) {
            return goods.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        // The holder is created once per inflated row and filled by xUtils view injection. It is
        // kept in the view's tag, so a recycled row skips both inflation and view lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_modify_order_goods, parent, false);
            holder = new GoodsViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }
        holder.getGoodsName().setText(goods.get(position).getGoodsName());
        if (goods.get(position).getGoodsPriceName() != null && goods.get(position).getGoodsPriceName().length() > 0) {
            holder.getGoodsPriceName().setText(goods.get(position).getGoodsPriceName());
        } else {
            // A null or empty spec name hides the label instead of showing blank text.
            holder.getGoodsPriceName().setVisibility(View.GONE);
        }
        // The tag holds the model's getPosition value, not the adapter position. The watcher casts
        // it to int, so that value must be an Integer.
        holder.getPrice().setTag(goods.get(position).getPosition());
        holder.getPrice().setText(goods.get(position).getPrice());
        // The image is bound only when the avatar string is longer than 20 characters.
        if (goods.get(position).getGoodsAvatar().length() > 20) {
            ImageOptions options = new ImageOptions.Builder()
                    .setIgnoreGif(false)
                    .setRadius(15)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .build();
            x.image().bind(holder.getGoodsAvatars(), goods.get(position).getGoodsAvatar(), options);
        }
        holder.getPrice().addTextChangedListener(new GoodsTextWatcher(holder));
        return convertView;
    }

    /**
     * 金额编辑框事件监听
     *
     */
    private class GoodsTextWatcher implements TextWatcher {
        private GoodsViewHolder holder;

        GoodsTextWatcher(GoodsViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The index is read from the tag when the text changes, not when the row was bound, so
            // it follows whatever goods the row currently shows.
            int goodsIndex = (int) holder.getPrice().getTag();
            changeListener.updateGoodsPrice(s.toString(), goodsIndex);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
