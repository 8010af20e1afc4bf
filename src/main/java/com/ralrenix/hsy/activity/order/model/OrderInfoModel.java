/*
 * Stores the details of one order: its id, goods, price parts, trade and delivery settings and
 * creation time. Nothing here calculates anything. The discount, freight and coupon amounts are
 * kept as text while the goods and order totals are BigDecimal, so any conversion or arithmetic
 * between them happens in callers. Each field has a getter and a setter that read or write it
 * directly.
 */
package com.ralrenix.hsy.activity.order.model;

import com.ralrenix.hsy.activity.mall.model.GoodsModel;

import java.math.BigDecimal;
import java.util.List;

public class OrderInfoModel {
    private String orderId;
    /**
     * Stored by reference in setGoodsModels and returned as-is, so changes made through either
     * side show up in both; null until set.
     */
    private List<GoodsModel> goodsModels;
    private String discountPrice; //优惠
    private String freightPrice; //运费
    private String couponPrice; //优惠券
    /**
     * Plain ints default to 0, so for tradeType and distributionModeId a value of 0 cannot be told
     * apart from never set.
     */
    private int tradeType;
    private int distributionModeId; //配送方式ID
    private String distributionModeName; //配送方式
    /**
     * The two totals are objects and stay null until set; toString then prints null for them.
     */
    private BigDecimal sumGoodPrice;
    private BigDecimal sumOrderPride;
    /**
     * Creation time is kept as the received text and never parsed here.
     */
    private String createTime;

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setDistributionModeId(int distributionModeId) {
        this.distributionModeId = distributionModeId;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setSumGoodPrice(BigDecimal sumGoodPrice) {
        this.sumGoodPrice = sumGoodPrice;
    }

    public void setGoodsModels(List<GoodsModel> goodsModels) {
        this.goodsModels = goodsModels;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setSumOrderPride(BigDecimal sumOrderPride) {
        this.sumOrderPride = sumOrderPride;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getDistributionModeId() {
        return distributionModeId;
    }

    public void setDistributionModeName(String distributionModeName) {
        this.distributionModeName = distributionModeName;
    }

    public String getDistributionModeName() {
        return distributionModeName;
    }

    public void setFreightPrice(String freightPrice) {
        this.freightPrice = freightPrice;
    }

    public String getFreightPrice() {
        return freightPrice;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<GoodsModel> getGoodsModels() {
        return goodsModels;
    }

    public BigDecimal getSumGoodPrice() {
        return sumGoodPrice;
    }

    public BigDecimal getSumOrderPride() {
        return sumOrderPride;
    }

    public int getTradeType() {
        return tradeType;
    }

    /**
     * Lists all eleven fields; the goods appear through the list's own toString.
     */
    @Override
    public String toString() {
        return "OrderInfoModel{" +
                "orderId='" + orderId + '\'' +
                ", goodsModels=" + goodsModels +
                ", discountPrice='" + discountPrice + '\'' +
                ", freightPrice='" + freightPrice + '\'' +
                ", couponPrice='" + couponPrice + '\'' +
                ", tradeType=" + tradeType +
                ", distributionModeId=" + distributionModeId +
                ", distributionModeName='" + distributionModeName + '\'' +
                ", sumGoodPrice=" + sumGoodPrice +
                ", sumOrderPride=" + sumOrderPride +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
