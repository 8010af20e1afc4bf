/*
 * Copies the id of the selected type, read as a string, into the dialog's selectedId whenever the
 * spinner's selection changes.
 */
package com.ralrenix.hsy.activity.dialog;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps the offer dialog's service type id in step with the spinner; position indexes typeArray.
 */
class ServiceTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final OfferDialog dialog;
    final JSONArray types;

    ServiceTypeSelectedListener(OfferDialog offerDialog, JSONArray typeArray) {
        dialog = offerDialog;
        types = typeArray;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
        try {
            dialog.selectedId = types.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            // A missing entry or id only logs the error, and selectedId keeps its previous value.
            e.printStackTrace();
        }
    }

    /**
     * Clearing the selection leaves selectedId unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
