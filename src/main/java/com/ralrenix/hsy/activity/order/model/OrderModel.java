/*
 * Holds one order of the order list, filled field by field in OrderListCallback. The merchant is
 * stored as holder, the chat counterpart as talk id and name, along with the goods, the payable
 * total as text, and the status.
 */
package com.ralrenix.hsy.activity.order.model;

import com.ralrenix.hsy.activity.mall.model.Goods;

import java.util.List;

public class OrderModel {
    /**
     * holder, holderName and status have setters but no getters, so outside this class they show
     * up only in toString.
     */
    private String holder;


    private String holderName;
    private String talkId;
    private String talkName;
    private List<Goods> goods;
    private String sumPrice;
    /**
     * An int, so it reads 0 until setStatus is called.
     */
    private int status;

    public List<Goods> getGoods() {
        return goods;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * Declared among the methods but an ordinary field like the others, filled from statusName in
     * the response.
     */
    private String statusName;


    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public String getTalkName() {
        return talkName;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public void setTalkName(String talkName) {
        this.talkName = talkName;
    }

    @Override
    public String toString() {
        return "OrderModel{" +
                "holder='" + holder + '\'' +
                ", holderName='" + holderName + '\'' +
                ", talkId='" + talkId + '\'' +
                ", talkName='" + talkName + '\'' +
                ", goods=" + goods +
                ", sumPrice='" + sumPrice + '\'' +
                ", status=" + status +
                ", statusName='" + statusName + '\'' +
                '}';
    }

}
