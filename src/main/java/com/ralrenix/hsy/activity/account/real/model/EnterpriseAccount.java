/*
 * Carries the data of one enterprise account record: company and licence details, legal
 * representative and ID card fields, bank and contact fields, two money amounts, status codes,
 * timestamps and a list of main categories. Every field is private and reached only through a
 * plain getter and setter, none of which validates, converts or copies anything. toString renders
 * all fields in declaration order.
 */
package com.ralrenix.hsy.activity.account.real.model;

import com.alibaba.fastjson.JSONArray;

import java.math.BigDecimal;
import java.util.List;

public class EnterpriseAccount {

    private String userNo;

    private String enterpriseName;

    private String enterpriseAbbr;

    private String enterpriseCardType;

    /**
     * Kept as a fastjson JSONArray rather than a typed list, so its elements come back untyped;
     * the setter stores this same array object and the getter returns it.
     */
    private JSONArray enterpriseCardAvatar;

    /**
     * Money is held in BigDecimal, which keeps decimal digits exact; compare two amounts with
     * compareTo, since equals also checks scale and treats 1.0 and 1.00 as different.
     */
    private BigDecimal balance;

    /**
     * Same type as balance, so the same compareTo rule applies; no relation between the two
     * amounts is enforced.
     */
    private BigDecimal frozen;

    private String requestNo;

    private String enterpriseRegistrationNo;

    /**
     * The licence and card dates are plain Strings: nothing here parses them, checks their format,
     * or checks that an end date is not before its start date.
     */
    private String businessLicenseRegistDate;

    private String businessLicenseEndDate;

    private String legal;

    private String idCardType;

    private String legalIdCardNo;

    private String cardStartDate;

    private String cardEndDate;

    private String bankCardNo;

    private String bankCode;

    private String mobile;

    private String activeCode;

    private String activeCodeSerialNo;

    private String businessType;

    private String acctType;

    private String accountName;

    private String requestChannel;

    /**
     * Boxed Integer, like isForeign and merchantType, so it is null until set; unboxing a null one
     * into an int throws NullPointerException.
     */
    private Integer status;

    /**
     * java.util.Date is mutable, and the getter and setter pass the same object in and out, so
     * calling setTime on a returned Date also changes this record.
     */
    private java.util.Date createTime;

    private java.util.Date updateTime;

    /**
     * Bean property names follow the accessor names, so this property is adress exactly as
     * spelled, as is detailAdress; renaming an accessor renames the property.
     */
    private String adress;

    /**
     * Its getter is getIsForeign, so the bean property is isForeign; a boolean field with an isX
     * getter would instead give a property without the is.
     */
    private Integer isForeign;

    private Integer merchantType;

    /**
     * The setter keeps the caller's list and the getter returns it uncopied, so adding or removing
     * MainCategory items through either reference changes the list this record holds; it may also
     * be null.
     */
    private List<MainCategory> majorClass;

    private String majorScope;

    private String contacts;

    private String email;

    private String detailAdress;

    /**
     * Getters return fields as stored, with no defaults, so any field that was never set,
     * including balance and frozen, comes back null.
     */
    public String getUserNo() {
        return userNo;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getEnterpriseAbbr() {
        return enterpriseAbbr;
    }

    public String getEnterpriseCardType() {
        return enterpriseCardType;
    }

    public JSONArray getEnterpriseCardAvatar() {
        return enterpriseCardAvatar;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public BigDecimal getFrozen() {
        return frozen;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public String getEnterpriseRegistrationNo() {
        return enterpriseRegistrationNo;
    }

    public String getBusinessLicenseRegistDate() {
        return businessLicenseRegistDate;
    }

    public String getBusinessLicenseEndDate() {
        return businessLicenseEndDate;
    }

    public String getLegal() {
        return legal;
    }

    public String getIdCardType() {
        return idCardType;
    }

    public String getLegalIdCardNo() {
        return legalIdCardNo;
    }

    public String getCardStartDate() {
        return cardStartDate;
    }

    public String getCardEndDate() {
        return cardEndDate;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getActiveCode() {
        return activeCode;
    }

    public String getActiveCodeSerialNo() {
        return activeCodeSerialNo;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getAcctType() {
        return acctType;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getRequestChannel() {
        return requestChannel;
    }

    public Integer getStatus() {
        return status;
    }

    public java.util.Date getCreateTime() {
        return createTime;
    }

    public java.util.Date getUpdateTime() {
        return updateTime;
    }

    /**
     * Setters assign directly without checks, so null, empty or malformed values are stored
     * exactly as passed.
     */
    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setEnterpriseAbbr(String enterpriseAbbr) {
        this.enterpriseAbbr = enterpriseAbbr;
    }

    public void setEnterpriseCardType(String enterpriseCardType) {
        this.enterpriseCardType = enterpriseCardType;
    }

    public void setEnterpriseCardAvatar(JSONArray enterpriseCardAvatar) {
        this.enterpriseCardAvatar = enterpriseCardAvatar;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public void setFrozen(BigDecimal frozen) {
        this.frozen = frozen;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public void setEnterpriseRegistrationNo(String enterpriseRegistrationNo) {
        this.enterpriseRegistrationNo = enterpriseRegistrationNo;
    }

    public void setBusinessLicenseRegistDate(String businessLicenseRegistDate) {
        this.businessLicenseRegistDate = businessLicenseRegistDate;
    }

    public void setBusinessLicenseEndDate(String businessLicenseEndDate) {
        this.businessLicenseEndDate = businessLicenseEndDate;
    }

    public void setLegal(String legal) {
        this.legal = legal;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public void setLegalIdCardNo(String legalIdCardNo) {
        this.legalIdCardNo = legalIdCardNo;
    }

    public void setCardStartDate(String cardStartDate) {
        this.cardStartDate = cardStartDate;
    }

    public void setCardEndDate(String cardEndDate) {
        this.cardEndDate = cardEndDate;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setActiveCode(String activeCode) {
        this.activeCode = activeCode;
    }

    public void setActiveCodeSerialNo(String activeCodeSerialNo) {
        this.activeCodeSerialNo = activeCodeSerialNo;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setRequestChannel(String requestChannel) {
        this.requestChannel = requestChannel;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setCreateTime(java.util.Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(java.util.Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * From here on, the later fields have their getter and setter side by side instead of in the
     * two blocks above; a new field needs both accessors and its own entry in toString.
     */
    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public Integer getIsForeign() {
        return isForeign;
    }

    public void setIsForeign(Integer isForeign) {
        this.isForeign = isForeign;
    }

    public Integer getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(Integer merchantType) {
        this.merchantType = merchantType;
    }

    public List<MainCategory> getMajorClass() {
        return majorClass;
    }

    public void setMajorClass(List<MainCategory> majorClass) {
        this.majorClass = majorClass;
    }

    public String getMajorScope() {
        return majorScope;
    }

    public void setMajorScope(String majorScope) {
        this.majorScope = majorScope;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDetailAdress() {
        return detailAdress;
    }

    public void setDetailAdress(String detailAdress) {
        this.detailAdress = detailAdress;
    }

    /**
     * Joins every field in declaration order by string concatenation. String fields are wrapped in
     * single quotes, so a null String prints as 'null', while null numbers, dates, the JSONArray
     * and the list print as bare null. majorClass and the Dates print through their own toString,
     * and Date.toString uses the default time zone.
     */
    @Override
    public String toString() {
        return "EnterpriseAccount{" +
                "userNo='" + userNo + '\'' +
                ", enterpriseName='" + enterpriseName + '\'' +
                ", enterpriseAbbr='" + enterpriseAbbr + '\'' +
                ", enterpriseCardType='" + enterpriseCardType + '\'' +
                ", enterpriseCardAvatar=" + enterpriseCardAvatar +
                ", balance=" + balance +
                ", frozen=" + frozen +
                ", requestNo='" + requestNo + '\'' +
                ", enterpriseRegistrationNo='" + enterpriseRegistrationNo + '\'' +
                ", businessLicenseRegistDate='" + businessLicenseRegistDate + '\'' +
                ", businessLicenseEndDate='" + businessLicenseEndDate + '\'' +
                ", legal='" + legal + '\'' +
                ", idCardType='" + idCardType + '\'' +
                ", legalIdCardNo='" + legalIdCardNo + '\'' +
                ", cardStartDate='" + cardStartDate + '\'' +
                ", cardEndDate='" + cardEndDate + '\'' +
                ", bankCardNo='" + bankCardNo + '\'' +
                ", bankCode='" + bankCode + '\'' +
                ", mobile='" + mobile + '\'' +
                ", activeCode='" + activeCode + '\'' +
                ", activeCodeSerialNo='" + activeCodeSerialNo + '\'' +
                ", businessType='" + businessType + '\'' +
                ", acctType='" + acctType + '\'' +
                ", accountName='" + accountName + '\'' +
                ", requestChannel='" + requestChannel + '\'' +
                ", status=" + status +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", adress='" + adress + '\'' +
                ", isForeign=" + isForeign +
                ", merchantType=" + merchantType +
                ", majorClass=" + majorClass +
                ", majorScope='" + majorScope + '\'' +
                ", contacts='" + contacts + '\'' +
                ", email='" + email + '\'' +
                ", detailAdress='" + detailAdress + '\'' +
                '}';
    }
}
