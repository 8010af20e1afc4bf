/*
 * Handles the offer button of LogisticsActivity. With no provider id, it shows a long toast asking
 * the user to select a provider first; otherwise it opens OfferActivity with that id as the
 * "logisticsId" extra.
 */
package com.ralrenix.hsy.activity.logistics;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class OfferClickListener implements View.OnClickListener {
    final LogisticsActivity activity;

    OfferClickListener(LogisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.logisticsId == null || activity.logisticsId.equals("")) {
            Toast.makeText(view.getContext(), "请先【勾选】您想查看的服务商，再点击【查看报价】", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(view.getContext(), OfferActivity.class);
            intent.putExtra("logisticsId", activity.logisticsId);
            activity.startActivity(intent);
        }
    }

}
