package com.ralrenix.hsy.activity.real.model;

import java.util.List;

/**
 * 用户实名（旧版）提交的企业账户信息
 */
public class EnterpriseAccount {

    private String userNo;
    private String enterpriseName;
    private String enterpriseCardType;
    private String enterpriseRegistrationNo;
    private String legal;
    private String idCardType;
    private String legalIdCardNo;
    private String mobile;
    private List<Avatar> enterpriseCardAvatar;

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getEnterpriseCardType() {
        return enterpriseCardType;
    }

    public void setEnterpriseCardType(String enterpriseCardType) {
        this.enterpriseCardType = enterpriseCardType;
    }

    public String getEnterpriseRegistrationNo() {
        return enterpriseRegistrationNo;
    }

    public void setEnterpriseRegistrationNo(String enterpriseRegistrationNo) {
        this.enterpriseRegistrationNo = enterpriseRegistrationNo;
    }

    public String getLegal() {
        return legal;
    }

    public void setLegal(String legal) {
        this.legal = legal;
    }

    public String getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public String getLegalIdCardNo() {
        return legalIdCardNo;
    }

    public void setLegalIdCardNo(String legalIdCardNo) {
        this.legalIdCardNo = legalIdCardNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public List<Avatar> getEnterpriseCardAvatar() {
        return enterpriseCardAvatar;
    }

    public void setEnterpriseCardAvatar(List<Avatar> enterpriseCardAvatar) {
        this.enterpriseCardAvatar = enterpriseCardAvatar;
    }
}
