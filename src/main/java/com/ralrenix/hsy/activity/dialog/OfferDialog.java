/*
 * Shows a full-width form anchored to the bottom of the order-details screen for submitting a
 * service quote. The spinner shows the labels from the given list, while the JSON array supplies
 * type ids. The chosen id is kept in selectedId: it starts from the array's first entry and is
 * later changed through the selection listener built with the same array. The confirm button
 * checks the price, title and content fields, and only when all three have text does it pass the
 * id and the three texts to offerService.
 */
package com.ralrenix.hsy.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.order.MallOrderDetailsActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OfferDialog extends Dialog {
	private MallOrderDetailsActivity activity;
	private JSONObject json;
	/**
	 * Holds the type id that confirm sends; it is package-private and handed to the selection
	 * listener through this.
	 */
	String selectedId;
	/**
	 * Throws JSONException when typeArray is empty or its first entry lacks an "id" string. The
	 * context must be a MallOrderDetailsActivity, or the cast throws.
	 */
	public OfferDialog(Context context, int theme,JSONArray typeArray,List<String> list) throws JSONException {
		super(context, theme);
		activity = (MallOrderDetailsActivity)context;
		View view = getLayoutInflater().inflate(
				R.layout.dialog_bottom_offer, null);
        Spinner typeText = view
				.findViewById(R.id.serviceType);
        EditText priceEdit = view
				.findViewById(R.id.servicePrice);
        EditText conText = view
				.findViewById(R.id.serviceContent);
        EditText serviceTitle = view
				.findViewById(R.id.serviceTitle);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeText.setAdapter(adapter);
		typeText.setSelection(0, true);

		// Seeds the id to match the preselected position 0, so a user who confirms without
		// touching the spinner sends the first entry's id.
		selectedId = typeArray.getJSONObject(0).getString("id");
	    typeText.setOnItemSelectedListener(new ServiceTypeSelectedListener(this, typeArray));
	    Button confirm = (Button)view.findViewById(R.id.btnOffer);
	    confirm.setOnClickListener(v -> {
            // The checks run in the order price, title, content, and the first empty field shows a
            // toast and stops the submit. This listener never dismisses the dialog.
            if(priceEdit.getText().toString().length() <= 0){
                Toast.makeText(v.getContext(),"请填写报价金额",Toast.LENGTH_LONG).show();
                return;
            }
			if(serviceTitle.getText().toString().length() <= 0){
				Toast.makeText(v.getContext(),"请填写报价地区",Toast.LENGTH_LONG).show();
				return;
			}
            if(conText.getText().toString().length() <= 0){
                Toast.makeText(v.getContext(),"请填写报价备注",Toast.LENGTH_LONG).show();
                return;
            }

            activity.offerService(selectedId, priceEdit.getText().toString(),serviceTitle.getText().toString(), conText.getText().toString());
        });
		super.setContentView(view);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.BOTTOM);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams parmas = getWindow().getAttributes();
		// Only the width is changed, so the window keeps its existing height setting.
		parmas.width = display.getWidth();
		getWindow().setAttributes(parmas);
	}
}
