/*
 * Holds one purchase-request record as plain mutable fields, with a getter and setter for each
 * field and a toString for logging. Setters store values as given with no checks. Fields left
 * unset keep Java defaults: 0 for the int and double fields, and null for the String and Date
 * fields.
 */
package com.ralrenix.hsy.activity.demand.model;

import java.util.Date;

/**
 *  求购单
 */
public class Demand {
    private int id;
    /**
     * Kept as a String, while the other ids here are ints.
     */
    private String memberId;
    private int classId;
    private String demandTitle;
    private String describe;
    /**
     * Stored as a double, so toString prints it in Double.toString form, e.g. 1500.0 for 1500.
     */
    private double intentionPrice;
    /**
     * Kept as text rather than a Date, unlike createTime and updateTime, so no date parsing
     * happens here.
     */
    private String deliveryTime;
    private int purchaseQuantity;
    private int countryId;

    private int typeId;

    private String theunit;
    private int sort;
    private int status;
    private Date createTime;
    private Date updateTime;

    public int getClassId() {
        return classId;
    }

    public int getCountryId() {
        return countryId;
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller that mutates it changes this
     * record too.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDemandTitle() {
        return demandTitle;
    }

    public String getDescribe() {
        return describe;
    }

    public int getId() {
        return id;
    }

    public double getIntentionPrice() {
        return intentionPrice;
    }

    public String getMemberId() {
        return memberId;
    }

    public int getPurchaseQuantity() {
        return purchaseQuantity;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getTheunit() {
        return theunit;
    }

    public int getTypeId() {
        return typeId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    /**
     * Keeps the passed reference, so later changes the caller makes to that Date show up here.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDemandTitle(String demandTitle) {
        this.demandTitle = demandTitle;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntentionPrice(double intentionPrice) {
        this.intentionPrice = intentionPrice;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPurchaseQuantity(int purchaseQuantity) {
        this.purchaseQuantity = purchaseQuantity;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTheunit(String theunit) {
        this.theunit = theunit;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Builds a one-line dump of all fifteen fields. String fields are wrapped in single quotes, so
     * a null one prints as 'null' with quotes, while null dates print as null without quotes.
     */
    @Override
    public String toString() {
        return "Demand{" +
                "id=" + id +
                ", memberId='" + memberId + '\'' +
                ", classId=" + classId +
                ", demandTitle='" + demandTitle + '\'' +
                ", describe='" + describe + '\'' +
                ", intentionPrice=" + intentionPrice +
                ", deliveryTime='" + deliveryTime + '\'' +
                ", purchaseQuantity=" + purchaseQuantity +
                ", countryId=" + countryId +
                ", typeId=" + typeId +
                ", theunit='" + theunit + '\'' +
                ", sort=" + sort +
                ", status=" + status +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }
}
