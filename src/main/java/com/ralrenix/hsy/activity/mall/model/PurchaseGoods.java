/*
 * Bundles a purchase: the selected MallGood entries, the raw goods JSON, a total count and total
 * price, and a pay count and value. Only accessors and toString, and the totals are stored as set,
 * not computed from mallGoodList.
 */
package com.ralrenix.hsy.activity.mall.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PurchaseGoods implements Serializable {
    private List<MallGood> mallGoodList;
    private JSONObject goodsData;
    private Integer sumNum;
    /**
     * BigDecimal keeps decimal amounts exact: adding 0.1 and 0.2 as doubles gives
     * 0.30000000000000004, while new BigDecimal("0.1").add(new BigDecimal("0.2")) gives 0.3.
     */
    private BigDecimal sumPrice;
    private Integer payNum;
    /**
     * Text value with no link to payNum in this class.
     */
    private String payValue;

    public JSONObject getGoodsData() {
        return goodsData;
    }

    public List<MallGood> getMallGoodList() {
        return mallGoodList;
    }

    public Integer getPayNum() {
        return payNum;
    }

    public String getPayValue() {
        return payValue;
    }

    public Integer getSumNum() {
        return sumNum;
    }

    public BigDecimal getSumPrice() {
        return sumPrice;
    }

    public void setGoodsData(JSONObject goodsData) {
        this.goodsData = goodsData;
    }

    public void setMallGoodList(List<MallGood> mallGoodList) {
        this.mallGoodList = mallGoodList;
    }

    public void setPayNum(Integer payNum) {
        this.payNum = payNum;
    }

    public void setPayValue(String payValue) {
        this.payValue = payValue;
    }

    public void setSumNum(Integer sumNum) {
        this.sumNum = sumNum;
    }

    public void setSumPrice(BigDecimal sumPrice) {
        this.sumPrice = sumPrice;
    }

    @Override
    public String toString() {
        return "PurchaseGoods{" +
                "mallGoodList=" + mallGoodList +
                ", goodsData=" + goodsData +
                ", sumNum=" + sumNum +
                ", sumPrice=" + sumPrice +
                ", payNum=" + payNum +
                ", payValue='" + payValue + '\'' +
                '}';
    }
}
