/*
 * Holds the views of one delivery block on the order confirmation screen: a title, an address
 * line, a contact line, a container for the delivery details and the list of goods. xUtils fills
 * the private fields from the ids in @ViewInject when the holder is injected against an inflated
 * layout. Until that injection has run, every getter returns null.
 */
package com.ralrenix.hsy.activity.mall.holder;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

/**
 * 商家配货方式holder
 */
public class PurchaseCreateOrderHolder {

	/**
	 * Each id here must belong to the layout the holder is injected against.
	 */
	@ViewInject(R.id.deliveryAddress)
	private TextView deliveryAddress;
	@ViewInject(R.id.deliveryContact)
	private TextView deliveryContact;

	@ViewInject(R.id.deliveryInfo)
	private LinearLayout deliveryInfo;

	@ViewInject(R.id.deliveryTitle)
	private TextView deliveryTitle;

	/**
	 * The goods of this block are shown in a ListView of their own, nested inside this block's
	 * layout.
	 */
	@ViewInject(R.id.goodsList)
	private ListView goodsList;

	public TextView getDeliveryAddress() {
		return deliveryAddress;
	}

	public TextView getDeliveryContact() {
		return deliveryContact;
	}

	public LinearLayout getDeliveryInfo() {
		return deliveryInfo;
	}

	public TextView getDeliveryTitle() {
		return deliveryTitle;
	}

	public ListView getGoodsList() {
		return goodsList;
	}

	/**
	 * A setter overwrites the injected reference. The view given here is kept until the next set
	 * or injection.
	 */
	public void setDeliveryAddress(TextView deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	public void setDeliveryContact(TextView deliveryContact) {
		this.deliveryContact = deliveryContact;
	}

	public void setDeliveryInfo(LinearLayout deliveryInfo) {
		this.deliveryInfo = deliveryInfo;
	}

	public void setDeliveryTitle(TextView deliveryTitle) {
		this.deliveryTitle = deliveryTitle;
	}

	public void setGoodsList(ListView goodsList) {
		this.goodsList = goodsList;
	}

}
