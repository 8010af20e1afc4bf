/*
 * Plain data record for a card-binding entry, holding account, bank, certificate, operator contact
 * and enterprise details as strings, plus creation and update times.
 */
package com.ralrenix.hsy.model;

public class BindCardModel {
    public String id;

    public String accountName;

    public String transactionFlowNum;

    public String bankNum;

    public String bankNumName;

    public String bankNumAll;

    public String bankNumAllName;

    public String grantBook;

    public String certificateType;

    public String operator;

    public String legal;

    public String certificateNum;

    public String operatorPhone;

    public String operatorEmail;

    public String enterpriseAdress;

    public String swift;

    public String transactionProof;

    public String publicAccount;

    public String payMoney;

    public String enterpriseRegistrationNo;

    /**
     * step is the only int field here; every other field is a string, payMoney included.
     */
    public int step;

    public String createTime;

    public String updateTime;


}
