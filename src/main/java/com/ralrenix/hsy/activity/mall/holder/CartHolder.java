/*
 * Holds a store's nested goods ListView, its name text and a store-level CheckBox for one cart
 * row. xUtils fills the private fields through @ViewInject. Callers read them through the getters,
 * and the setters let code replace a view after injection.
 */
package com.ralrenix.hsy.activity.mall.holder;

import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

/***
 * 购物车列表信息
 */
public class CartHolder{
	@ViewInject(R.id.goodsList)
    private ListView goodsList;
	@ViewInject(R.id.storeName)
    private TextView storeName;
	@ViewInject(R.id.storeStatus)
    private CheckBox storeStatus;

	public ListView getGoodsList() {
		return goodsList;
	}
	public TextView getStoreName() {
		return storeName;
	}
	public CheckBox getStoreStatus() {
		return storeStatus;
	}
	public void setGoodsList(ListView goodsList) {
		this.goodsList = goodsList;
	}
	public void setStoreName(TextView storeName) {
		this.storeName = storeName;
	}
	public void setStoreStatus(CheckBox storeStatus) {
		this.storeStatus = storeStatus;
	}
}
