/*
 * Holds the views of one store's order card, filled by xUtils injection and read through getters:
 * store and status names, a talk button, the summed price and a nested list of goods.
 */
package com.ralrenix.hsy.activity.order.holder;

import android.widget.ListView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class StoreViewHolder {
    @ViewInject(R.id.btnTalk)
    private TextView btnTalk;

    /**
     * A ListView inside the card, so each card shows its goods in a list of its own.
     */
    @ViewInject(R.id.goodsList)
    private ListView goodsList;


    @ViewInject(R.id.statusName)
    private TextView statusName;

    @ViewInject(R.id.storeName)
    private TextView storeName;

    @ViewInject(R.id.sumPrice)
    private TextView sumPrice;

    public TextView getBtnTalk() {
        return btnTalk;
    }

    public ListView getGoodsList() {
        return goodsList;
    }

    public TextView getStatusName() {
        return statusName;
    }

    public TextView getStoreName() {
        return storeName;
    }

    public TextView getSumPrice() {
        return sumPrice;
    }

}
