package com.ralrenix.hsy.activity.server.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;

/**
 * 服务商的订单报价列表适配器(分页追加)
 */
public class OfferAdapter extends ServiceAdapter {

    public OfferAdapter(Context context) {
        super(context);
    }

    @Override
    void bind(View item, JSONObject offer) {
        ((TextView) item.findViewById(R.id.offerTitle)).setText(offer.getString("serviceTitle"));
        ((TextView) item.findViewById(R.id.offerContent)).setText("订单号：" + offer.getString("orderId") + (offer.getIntValue("isCheck") == 1 ? "  已选中" : "  待选择"));
        ((TextView) item.findViewById(R.id.offerPrice)).setText("¥" + offer.getString("servicePrice"));
    }
}
