/*
 * One outer group of the cart list: a title, a shop name, the group's contact name and mobile, and
 * the Goods rows that belong to it. It is a plain bean with no logic beyond its accessors. Its
 * toString prints every field, with each Goods written through its own toString.
 */
package com.ralrenix.hsy.activity.mall.model;

import java.util.List;

/**
 * 购物车列表-外
 */
public class CartGoods {
	private String contactsMobile;
	private String contactsName;
	/**
	 * The list is stored as handed in, not copied, so later changes made through the caller's
	 * reference show up here. It stays null until set.
	 */
	private List<Goods> goods;
	private String spareTitle; //哪个店铺名称
	private String title; //自由物料或者供应商下单
	public String getContactsMobile() {
		return contactsMobile;
	}
	public String getContactsName() {
		return contactsName;
	}
	public List<Goods> getGoods() {
		return goods;
	}
	public String getSpareTitle() {
		return spareTitle;
	}
	public String getTitle() {
		return title;
	}
	public void setContactsMobile(String contactsMobile) {
		this.contactsMobile = contactsMobile;
	}
	public void setContactsName(String contactsName) {
		this.contactsName = contactsName;
	}
	public void setGoods(List<Goods> goods) {
		this.goods = goods;
	}
	public void setSpareTitle(String spareTitle) {
		this.spareTitle = spareTitle;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	@Override
	public String toString() {
		// Fields are printed in a different order from their declarations, and a null list prints
		// as "null".
		return "CartGoods{" +
				"title='" + title + '\'' +
				", spareTitle='" + spareTitle + '\'' +
				", contactsName='" + contactsName + '\'' +
				", contactsMobile='" + contactsMobile + '\'' +
				", goods=" + goods +
				'}';
	}
}
