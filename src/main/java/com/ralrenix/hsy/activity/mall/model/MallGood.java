/*
 * Holds one mall goods entry: ids, name, image text, price, quantity, inventory, a title and a
 * price name, plus raw fastjson data. Three constructors let a caller start from nothing, from a
 * discount-ladder array or from a JSON object, and each fills only that one field. checkList nests
 * further MallGood entries beneath this one, and PurchaseGoods carries a list of these entries.
 */
package com.ralrenix.hsy.activity.mall.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class MallGood implements Serializable {
    private String id;
    private String goodsPriceId;
    private String dataId;
    private String goodsAvatars;
    private String goodsName;
    private JSONArray goodsList; //优惠阶梯list
    private JSONObject data;
    /**
     * Primitive double, so it is 0.0 until set and never null, whereas num is a nullable Integer.
     */
    private double price;
    private Integer num;
    /**
     * Inventory is kept as a String, so comparing it with num needs a parse first.
     */
    private String inventory;
    private String dataTitle;

    private String priceName;

    /**
     * Entries of this same type nested under this one; toString prints each nested entry in full
     * through its own toString.
     */
    private List<MallGood> checkList;

    /**
     * Boxed, so null marks an unset position, while GoodsModel keeps a primitive int under the
     * same name.
     */
    private Integer position;

    public MallGood() {
    }

    /**
     * Sets only goodsList and leaves every other field at its default. A bare new MallGood(null)
     * matches both single-argument constructors and does not compile without a cast to pick one.
     */
    public MallGood(JSONArray goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Sets only data, so ids, name and price must still be filled through the setters.
     */
    public MallGood(JSONObject data) {
        this.data = data;
    }

    public List<MallGood> getCheckList() {
        return checkList;
    }

    public JSONObject getData() {
        return data;
    }

    public String getDataId() {
        return dataId;
    }

    public String getDataTitle() {
        return dataTitle;
    }

    public String getGoodsAvatars() {
        return goodsAvatars;
    }

    public JSONArray getGoodsList() {
        return goodsList;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPriceId() {
        return goodsPriceId;
    }

    public String getId() {
        return id;
    }

    public String getInventory() {
        return inventory;
    }

    public Integer getNum() {
        return num;
    }

    public Integer getPosition() {
        return position;
    }

    public double getPrice() {
        return price;
    }

    public String getPriceName() {
        return priceName;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getCheckList().
     */
    public void setCheckList(List<MallGood> checkList) {
        this.checkList = checkList;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDataTitle(String dataTitle) {
        this.dataTitle = dataTitle;
    }

    public void setGoodsAvatars(String goodsAvatars) {
        this.goodsAvatars = goodsAvatars;
    }

    public void setGoodsList(JSONArray goodsList) {
        this.goodsList = goodsList;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPriceId(String goodsPriceId) {
        this.goodsPriceId = goodsPriceId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    @Override
    public String toString() {
        return "MallGood{" +
                "id='" + id + '\'' +
                ", goodsPriceId='" + goodsPriceId + '\'' +
                ", dataId='" + dataId + '\'' +
                ", goodsAvatars='" + goodsAvatars + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", goodsList=" + goodsList +
                ", data=" + data +
                ", price=" + price +
                ", num=" + num +
                ", inventory='" + inventory + '\'' +
                ", dataTitle='" + dataTitle + '\'' +
                ", priceName='" + priceName + '\'' +
                ", checkList=" + checkList +
                ", position=" + position +
                '}';
    }
}
