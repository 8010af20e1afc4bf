/*
 * One goods line inside a cart group; CartGoods holds a list of these. It carries product
 * identity, picture, name and unit, sale and original price as text, minimum purchase, the chosen
 * specification, transaction and logistics modes, a stock-status code, a selection flag, a
 * quantity, tiered price data, shipping and contact details. It is Serializable, so it can go into
 * an Intent extra or Bundle. Its toString prints every field in declaration order.
 */
package com.ralrenix.hsy.activity.mall.model;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

/**
 * 购物车列表-里
 */
public class Goods implements Serializable {
	private String orderId;
	private String storeName;
	private String goodsId;
	private String goodsAvatars;
	private String goodsName;
	private String unitName;
	/**
	 * Prices are kept as text. For example, "12.50" must be parsed before it is multiplied by num,
	 * and a null or non-numeric value only fails at that point.
	 */
	private String price;	//售价
	private String macPrice; //原价
	/**
	 * A primitive int, so it reads as 0 when never set. num, being Integer, stays null instead.
	 */
	private int minPurchase;//最小购买量
	private String goodsPriceId;
	private String goodsPriceName;
	private String distributionModeName; //交易方式
	private String holder;
	private String getPlace; //物流方式（包邮跟地址）
	/**
	 * Being Integer, this field and tradeMode are null when unset. Unboxing either for a
	 * comparison such as == 1 then throws NullPointerException.
	 */
	private Integer distributionModeId; //交易方式id 1现货 2期货
	private Integer tradeMode;	//物流方式 1包邮 2地址
	/**
	 * The stock state is a string code, so it is compared with "1", "2" or "3" as text, not as
	 * numbers.
	 */
	private String status;   // 是否有库存 1 无库存 2有限库存 3无限库存
	/**
	 * A primitive boolean that defaults to false. It shares its name with the CheckBox in
	 * PurchaseCreateOrderItemHolder, but nothing here copies values between the two.
	 */
	private boolean goodsStatus;
	private Integer num;
	/**
	 * Tiered price data kept as an untyped fastjson JSONArray held by reference. Its element
	 * layout is not defined in this class.
	 */
	private JSONArray ladderData;
	/**
	 * Like price, the spare price and the freight are plain text with no format enforced here.
	 */
	private String sparePrice;
	private String freight;
	private String contactsName;	//联系人
	private String contactsMobile;//联系电话
	private String countryName;//产地
	public String getContactsMobile() {
		return contactsMobile;
	}
	public String getContactsName() {
		return contactsName;
	}
	public String getCountryName() {
		return countryName;
	}
	public Integer getDistributionModeId() {
		return distributionModeId;
	}
	public String getDistributionModeName() {
		return distributionModeName;
	}
	public String getFreight() {
		return freight;
	}
	/**
	 * The field is named getPlace, which gives its getter the doubled prefix getGetPlace.
	 */
	public String getGetPlace() {
		return getPlace;
	}
	public String getGoodsAvatars() {
		return goodsAvatars;
	}
	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}
	public String getGoodsPriceId() {
		return goodsPriceId;
	}
	public String getGoodsPriceName() {
		return goodsPriceName;
	}
	public String getHolder() {
		return holder;
	}
	public JSONArray getLadderData() {
		return ladderData;
	}
	public String getMacPrice() {
		return macPrice;
	}
	public int getMinPurchase() {
		return minPurchase;
	}
	public Integer getNum() {
		return num;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getPrice() {
		return price;
	}

	public String getSparePrice() {
		return sparePrice;
	}
	public String getStatus() {
		return status;
	}

	public String getStoreName() {
		return storeName;
	}
	public Integer getTradeMode() {
		return tradeMode;
	}
	public String getUnitName() {
		return unitName;
	}
	/**
	 * The boolean accessor uses the is prefix, so the bean property is goodsStatus.
	 */
	public boolean isGoodsStatus() {
		return goodsStatus;
	}
	public void setContactsMobile(String contactsMobile) {
		this.contactsMobile = contactsMobile;
	}
	public void setContactsName(String contactsName) {
		this.contactsName = contactsName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public void setDistributionModeId(Integer distributionModeId) {
		this.distributionModeId = distributionModeId;
	}
	public void setDistributionModeName(String distributionModeName) {
		this.distributionModeName = distributionModeName;
	}
	public void setFreight(String freight) {
		this.freight = freight;
	}
	public void setGetPlace(String getPlace) {
		this.getPlace = getPlace;
	}

	public void setGoodsAvatars(String goodsAvatars) {
		this.goodsAvatars = goodsAvatars;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsPriceId(String goodsPriceId) {
		this.goodsPriceId = goodsPriceId;
	}
	public void setGoodsPriceName(String goodsPriceName) {
		this.goodsPriceName = goodsPriceName;
	}
	public void setGoodsStatus(boolean goodsStatus) {
		this.goodsStatus = goodsStatus;
	}

	public void setHolder(String holder) {
		this.holder = holder;
	}
	public void setLadderData(JSONArray ladderData) {
		this.ladderData = ladderData;
	}
	public void setMacPrice(String macPrice) {
		this.macPrice = macPrice;
	}
	public void setMinPurchase(int minPurchase) {
		this.minPurchase = minPurchase;
	}
	/**
	 * Accepts null. Callers that unbox the quantity must handle that case.
	 */
	public void setNum(Integer num) {
		this.num = num;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setSparePrice(String sparePrice) {
		this.sparePrice = sparePrice;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public void setTradeMode(Integer tradeMode) {
		this.tradeMode = tradeMode;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	/**
	 * Lists every field in declaration order, and ladderData prints through the JSONArray's own
	 * toString.
	 */
	@Override
	public String toString() {
		return "Goods{" +
				"orderId='" + orderId + '\'' +
				", storeName='" + storeName + '\'' +
				", goodsId='" + goodsId + '\'' +
				", goodsAvatars='" + goodsAvatars + '\'' +
				", goodsName='" + goodsName + '\'' +
				", unitName='" + unitName + '\'' +
				", price='" + price + '\'' +
				", macPrice='" + macPrice + '\'' +
				", minPurchase=" + minPurchase +
				", goodsPriceId='" + goodsPriceId + '\'' +
				", goodsPriceName='" + goodsPriceName + '\'' +
				", distributionModeName='" + distributionModeName + '\'' +
				", holder='" + holder + '\'' +
				", getPlace='" + getPlace + '\'' +
				", distributionModeId=" + distributionModeId +
				", tradeMode=" + tradeMode +
				", status='" + status + '\'' +
				", goodsStatus=" + goodsStatus +
				", num=" + num +
				", ladderData=" + ladderData +
				", sparePrice='" + sparePrice + '\'' +
				", freight='" + freight + '\'' +
				", contactsName='" + contactsName + '\'' +
				", contactsMobile='" + contactsMobile + '\'' +
				", countryName='" + countryName + '\'' +
				'}';
	}
}
