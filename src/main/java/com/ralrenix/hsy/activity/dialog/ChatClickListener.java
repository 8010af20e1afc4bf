/*
 * Click handler for the offer details dialog's chat button: it dismisses the dialog, then opens
 * ChatActivity with the offer's merchPhone as the userId extra and its memberName as the userName
 * extra.
 */
package com.ralrenix.hsy.activity.dialog;

import android.content.Intent;
import android.view.View;

import com.ralrenix.hsy.activity.chat.ChatActivity;

import org.json.JSONException;
import org.json.JSONObject;

class ChatClickListener implements View.OnClickListener {
    final OfferDetailsDialog dialog;
    final JSONObject offer;

    ChatClickListener(OfferDetailsDialog offerDetailsDialog, JSONObject offer) {
        dialog = offerDetailsDialog;
        this.offer = offer;
    }

    @Override
    public void onClick(View view) {
        try {
            dialog.dismiss();
            Intent intent = new Intent(view.getContext(), ChatActivity.class);
            view.getContext().startActivity(intent
                    .putExtra("userId", offer.getString("merchPhone"))
                    .putExtra("userName", offer.getString("memberName")));
        } catch (JSONException ex) {
            // org.json getString throws when either key is missing, and the exception is only
            // printed. By then the dialog is already dismissed, so no chat screen opens.
            ex.printStackTrace();
        }
    }
}
