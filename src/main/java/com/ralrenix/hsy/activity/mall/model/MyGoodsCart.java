/*
 * Describes one goods entry in a cart: identity and display data, unit price, inventory, quantity
 * and minimum purchase, the GoodsPrice options for that goods, totals, pay values and a check
 * flag. Only accessors and toString. sumNum and sumPrice are stored as set and are never derived
 * here from num, price or goodsPriceList, so a caller that changes those must refresh the totals
 * itself.
 */
package com.ralrenix.hsy.activity.mall.model;

import java.io.Serializable;
import java.util.List;

public class MyGoodsCart implements Serializable {
    private String id;
    private String goodsId;
    private String goodsName;
    private String goodsAvatars;
    /**
     * Boxed, so it is null when unset and needs a null check before any arithmetic with num.
     */
    private Double price;
    private Integer inventory;
    /**
     * Primitive int starting at 0, while inventory is a nullable Integer and minPurchase is text,
     * so comparing the three needs unboxing and parsing.
     */
    private int num;
    private String merchName;
    private String minPurchase;
    /**
     * Price options for this goods; the setter keeps the caller's list reference rather than a
     * copy.
     */
    private List<GoodsPrice> goodsPriceList;
    private Integer sumNum;
    /**
     * Kept as a Double, whereas PurchaseGoods keeps its total as a BigDecimal.
     */
    private Double sumPrice;
    private Integer payNum;
    private String payValue;
    /**
     * The field keeps the is prefix, so its accessors are isCheck() and setCheck(boolean) and bean
     * tools see the property as check.
     */
    private boolean isCheck;

    public String getGoodsAvatars() {
        return goodsAvatars;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public List<GoodsPrice> getGoodsPriceList() {
        return goodsPriceList;
    }

    public String getId() {
        return id;
    }

    public Integer getInventory() {
        return inventory;
    }

    public String getMerchName() {
        return merchName;
    }

    public String getMinPurchase() {
        return minPurchase;
    }

    public int getNum() {
        return num;
    }

    public Integer getPayNum() {
        return payNum;
    }

    public String getPayValue() {
        return payValue;
    }

    public Double getPrice() {
        return price;
    }

    public Integer getSumNum() {
        return sumNum;
    }

    public Double getSumPrice() {
        return sumPrice;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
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

    public void setGoodsPriceList(List<GoodsPrice> goodsPriceList) {
        this.goodsPriceList = goodsPriceList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInventory(Integer inventory) {
        this.inventory = inventory;
    }

    public void setMerchName(String merchName) {
        this.merchName = merchName;
    }

    public void setMinPurchase(String minPurchase) {
        this.minPurchase = minPurchase;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPayNum(Integer payNum) {
        this.payNum = payNum;
    }

    public void setPayValue(String payValue) {
        this.payValue = payValue;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setSumNum(Integer sumNum) {
        this.sumNum = sumNum;
    }

    public void setSumPrice(Double sumPrice) {
        this.sumPrice = sumPrice;
    }

    @Override
    public String toString() {
        // payNum and payValue are left out of this output, so log lines do not show them.
        return "MyGoodsCart{" +
                "id='" + id + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", goodsAvatars='" + goodsAvatars + '\'' +
                ", price=" + price +
                ", inventory=" + inventory +
                ", num=" + num +
                ", merchName='" + merchName + '\'' +
                ", minPurchase='" + minPurchase + '\'' +
                ", sumNum=" + sumNum +
                ", sumPrice=" + sumPrice +
                ", goodsPriceList=" + goodsPriceList +
                ", isCheck=" + isCheck +
                '}';
    }
}
