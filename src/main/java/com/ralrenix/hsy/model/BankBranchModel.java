/*
 * Plain data record for a bank entry, with snake_case field names where BankModel uses camelCase.
 */
package com.ralrenix.hsy.model;

public class BankBranchModel {
    public String bank_code;
    public String bank_id;
    public String bank_name;
    public int bank_status;
}
