/*
 * Plain data record for a bank, with camelCase fields matching BankBranchModel's snake_case ones.
 */
package com.ralrenix.hsy.model;

public class BankModel {
    public String bankCode;

    public String bankId;

    public String bankName;

    public int bankStatus;
}
