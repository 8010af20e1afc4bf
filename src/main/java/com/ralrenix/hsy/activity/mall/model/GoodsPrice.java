/*
 * Describes one price option of a goods item: its own id and goodsPriceId, the goodsId it belongs
 * to, a display name, a price and a quantity. MyGoodsCart holds a list of these, and nothing here
 * links the fields to one another.
 */
package com.ralrenix.hsy.activity.mall.model;

import java.io.Serializable;

public class GoodsPrice implements Serializable {
    private String goodsPriceId;
    /**
     * Separate from goodsPriceId; nothing in this class derives one from the other.
     */
    private String id;


    private String goodsId;
    /**
     * Boxed Double, so it may be null, unlike num, which starts at 0.
     */
    private Double price;
    private int num;
    private String goodsPriceName;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsPriceId() {
        return goodsPriceId;
    }

    public String getGoodsPriceName() {
        return goodsPriceName;
    }

    public String getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public Double getPrice() {
        return price;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsPriceId(String goodsPriceId) {
        this.goodsPriceId = goodsPriceId;
    }

    public void setGoodsPriceName(String goodsPriceName) {
        this.goodsPriceName = goodsPriceName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "GoodsPrice{" +
                "goodsPriceId='" + goodsPriceId + '\'' +
                ", id='" + id + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", price=" + price +
                ", num=" + num +
                ", goodsPriceName='" + goodsPriceName + '\'' +
                '}';
    }
}
