/*
 * Bean for one supplier: profile fields such as logo, name, follower count and a follow flag, one
 * product's id, image, name and price, trade terms, and the supplier's goods in two forms. It only
 * stores values. Nothing here parses, validates or converts them, and every getter returns the
 * stored value or reference as is.
 */
package com.ralrenix.hsy.activity.index.model;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.activity.mall.model.Goods;

import java.util.List;

/**
 * Describe:商品供应商实体类
 */
public class GoodsSupplier {

    /**
     * logo : 供应商头像
     * supplierName : 供应商名字
     * goodsId : 商品id
     * goodsAvatar : 商品素材图片
     * goodsName : 商品名字
     * goodsPrice : 商品价格
     * followNum : 供应商关注人数
     * minPurchase : 供应商最小起批量
     * price : 供应商价格区间
     * className : 供应商商品所属类别
     * unitName : 供应商商品单位
     * goodsList : 供应商商品列表
     */

    private String userNo;
    private String logo;
    private String supplierName;
    /**
     * goodsId, goodsAvatar, goodsName and goodsPrice describe one product at supplier level,
     * separate from the entries in goodsList.
     */
    private String goodsId;
    private String goodsAvatar;
    private String goodsName;
    /**
     * Prices, counts and the minimum batch are all kept as Strings, so any arithmetic or sorting
     * needs the caller to parse them first and deal with blank or non-numeric text.
     */
    private String goodsPrice;
    /**
     * Follow flag; it reads false until set, since a boolean field starts false.
     */
    private boolean follow;
    /**
     * Raw fastjson array of goods, kept alongside the typed goodsList; this class never fills one
     * from the other, so the two can differ.
     */
    private JSONArray goodsArrays;
    private String followNum;
    private String minPurchase;
    private String price;
    private String className;
    private String unitName;
    private List<Goods> goodsList;

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsAvatar() {
        return goodsAvatar;
    }

    public void setGoodsAvatar(String goodsAvatar) {
        this.goodsAvatar = goodsAvatar;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    /**
     * Returns the live JSONArray, so changes made through it show in this object and in toString.
     */
    public JSONArray getGoodsArrays() {
        return goodsArrays;
    }

    public void setGoodsArrays(JSONArray goodsArrays) {
        this.goodsArrays = goodsArrays;
    }

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public String getMinPurchase() {
        return minPurchase;
    }

    public void setMinPurchase(String minPurchase) {
        this.minPurchase = minPurchase;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Returns the stored list itself; edits through it change this supplier.
     */
    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    @Override
    public String toString() {
        // Lists all fifteen fields, nested goodsArrays and goodsList included, so a large goods
        // list makes a long string.
        return "GoodsSupplier{" +
                "userNo='" + userNo + '\'' +
                ", logo='" + logo + '\'' +
                ", supplierName='" + supplierName + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", goodsAvatar='" + goodsAvatar + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", goodsPrice='" + goodsPrice + '\'' +
                ", follow=" + follow +
                ", goodsArrays=" + goodsArrays +
                ", followNum='" + followNum + '\'' +
                ", minPurchase='" + minPurchase + '\'' +
                ", price='" + price + '\'' +
                ", className='" + className + '\'' +
                ", unitName='" + unitName + '\'' +
                ", goodsList=" + goodsList +
                '}';
    }
}
