/*
 * Bean for one purchase demand, with private fields behind plain getter and setter pairs. No
 * accessor checks or converts its value, so null strings and any int pass straight through.
 */
package com.ralrenix.hsy.model;

public class Demand {
    private int classId;

    private int countryId;

    /**
     * Times are kept as plain strings, and nothing here parses or checks their format.
     */
    private String createTime;

    private String deliveryTime;

    private String demandTitle;

    private String describe;

    /**
     * id is an int here, while memberId is a string.
     */
    private int id;

    /**
     * Price, quantity and unit stay strings, so no numeric parsing or range check happens in this
     * class.
     */
    private String intentionPrice;

    /**
     * The accessors for this boolean are isIndex() and setIndex(), so bean tools that derive names
     * from them see a property called index, not isIndex.
     */
    private boolean isIndex;

    private String memberId;

    private String purchaseQuantity;

    /**
     * sort and status are plain ints and read as zero when never set.
     */
    private int sort;

    private int status;

    private String theunit;

    private int typeId;

    private String updateTime;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDemandTitle() {
        return demandTitle;
    }

    public void setDemandTitle(String demandTitle) {
        this.demandTitle = demandTitle;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntentionPrice() {
        return intentionPrice;
    }

    public void setIntentionPrice(String intentionPrice) {
        this.intentionPrice = intentionPrice;
    }

    public boolean isIndex() {
        return isIndex;
    }

    /**
     * The this. prefix is not needed because the parameter is named index while the field is
     * isIndex.
     */
    public void setIndex(boolean index) {
        isIndex = index;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPurchaseQuantity() {
        return purchaseQuantity;
    }

    public void setPurchaseQuantity(String purchaseQuantity) {
        this.purchaseQuantity = purchaseQuantity;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTheunit() {
        return theunit;
    }

    public void setTheunit(String theunit) {
        this.theunit = theunit;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
