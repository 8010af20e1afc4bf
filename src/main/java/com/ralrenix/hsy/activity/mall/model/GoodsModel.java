/*
 * Carries one goods line item: order, store and goods ids, display data such as avatar, name and
 * unit, the chosen price entry, delivery and payment choices, quantity, a discount ladder and a
 * list position. It has no logic beyond plain accessors and toString, so every value is exactly
 * what a caller last set. Unset object fields stay null, while the int and boolean fields start at
 * 0 and false, which callers must tell apart when reading.
 */
package com.ralrenix.hsy.activity.mall.model;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

public class GoodsModel implements Serializable {
    private String orderId;
    private String storeName;
    private String goodsId;
    private String goodsAvatar;
    private String goodsName;
    private String unit;
    /**
     * Kept as text, like sparePrice and freight, so any sum or comparison needs the caller to
     * parse it first.
     */
    private String price;
    /**
     * Primitive, so it reads 0 until set, whereas num, a nullable Integer, stays null until set.
     */
    private int minPurchase;
    /**
     * Stored next to goodsPriceName, but each is set on its own and nothing here keeps the pair in
     * step.
     */
    private String goodsPriceId;
    private String goodsPriceName; //默认价格名称

    private String distributionModeName; //物流方式选择
    private String holder; //店铺id

    private String getPlace; //取货地点

    /**
     * Boxed like tradeMode and num: these can be null, and unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer distributionModeId;
    private Integer  tradeMode; //支付方式
    private String status;
    /**
     * Defaults to false and is read through isGoodsStatus() rather than a get accessor.
     */
    private boolean goodsStatus;
    private Integer num;
    /**
     * Raw fastjson array whose element shape is not checked here, so readers must already know
     * which keys each element holds.
     */
    private JSONArray ladderData;

    private String sparePrice;

    private String freight; //快递费用


    /**
     * Plain int defaulting to 0, so a position that was never set cannot be told apart from the
     * first position.
     */
    private int position;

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
     * The accessor name repeats the get prefix because the field itself is called getPlace, and
     * bean tools map getGetPlace back to a property named getPlace.
     */
    public String getGetPlace() {
        return getPlace;
    }

    public String getGoodsAvatar() {
        return goodsAvatar;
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

    public int getMinPurchase() {
        return minPurchase;
    }

    public Integer getNum() {
        return num;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPosition() {
        return position;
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

    public String getUnit() {
        return unit;
    }

    public boolean isGoodsStatus() {
        return goodsStatus;
    }

    public void setDistributionModeId(Integer distributionModeId) {
        this.distributionModeId = distributionModeId;
    }

    public void setDistributionModeName(String distributionModeName) {
        this.distributionModeName = distributionModeName;
    }

    /**
     * Stored as given with no format check, so an empty string and a numeric string are both
     * accepted.
     */
    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setGetPlace(String getPlace) {
        this.getPlace = getPlace;
    }

    public void setGoodsAvatar(String goodsAvatar) {
        this.goodsAvatar = goodsAvatar;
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

    /**
     * Keeps the caller's array reference, so later changes to that array show through
     * getLadderData().
     */
    public void setLadderData(JSONArray ladderData) {
        this.ladderData = ladderData;
    }

    public void setMinPurchase(int minPurchase) {
        this.minPurchase = minPurchase;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPosition(int position) {
        this.position = position;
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

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        // Prints every field, with ladderData rendered through the JSONArray's own toString and
        // null object fields written as null.
        return "GoodsModel{" +
                "orderId='" + orderId + '\'' +
                ", storeName='" + storeName + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", goodsAvatar='" + goodsAvatar + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", unit='" + unit + '\'' +
                ", price='" + price + '\'' +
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
                ", position='" + position + '\'' +
                '}';
    }
}
