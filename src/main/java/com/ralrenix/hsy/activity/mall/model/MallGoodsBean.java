/*
 * Holds goods list data in public fields that callers read and write directly, with no accessors;
 * toString is the only behavior. Price, macPrice, minPurchase and inventory are text here, while
 * isHot and volume_num are nullable Integers and goods keeps the raw JSON object. Unlike most of
 * the other models it does not implement Serializable.
 */
package com.ralrenix.hsy.activity.mall.model;

import com.alibaba.fastjson.JSONObject;

public class MallGoodsBean {

    public String goodsAvatars;

    public String goodsName;

    public String goodsId;

    public String price;

    public String macPrice;

    public Integer isHot;

    public String className;

    public Integer volume_num;

    public JSONObject goods;

    public String address;

    /**
     * Defaults to false until set.
     */
    public boolean isCollect;

    public String minPurchase;
    public String inventory;
    public String unitName;

    @Override
    public String toString() {
        return "MallGoodsBean{" +
                "goodsAvatars='" + goodsAvatars + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", price='" + price + '\'' +
                ", macPrice='" + macPrice + '\'' +
                ", isHot=" + isHot +
                ", className='" + className + '\'' +
                ", volume_num=" + volume_num +
                ", goods=" + goods +
                ", address='" + address + '\'' +
                ", isCollect=" + isCollect +
                ", minPurchase='" + minPurchase + '\'' +
                ", inventory='" + inventory + '\'' +
                ", unitName='" + unitName + '\'' +
                '}';
    }
}
