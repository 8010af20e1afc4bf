/*
 * A plain bean for a credit application: ids, entity name and number, the legal person's name and
 * ID card, an introduction and a credit line. Its getters and setters store and return values with
 * no checks, so any field may be null. toString prints all eight fields.
 */
package com.ralrenix.hsy.activity.business.model;

import java.math.BigDecimal;

public class CreditApply {

    /**
     * Boxed Integer, so an unset id stays null rather than 0.
     */
    private Integer id;

    private String creditID;

    private String entityName;

    private String entityNO;

    private String legalName;

    private String legalIDCard;

    private String introduction;

    /**
     * Kept as BigDecimal so the credit amount holds exact decimal values with no floating-point
     * rounding.
     */
    private BigDecimal credit_line;

    public String getCreditID() {
        return creditID;
    }

    public BigDecimal getCredit_line() {
        return credit_line;
    }

    public String getEntityNO() {
        return entityNO;
    }

    public String getEntityName() {
        return entityName;
    }

    public Integer getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLegalIDCard() {
        return legalIDCard;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setCreditID(String creditID) {
        this.creditID = creditID;
    }

    public void setCredit_line(BigDecimal credit_line) {
        this.credit_line = credit_line;
    }

    public void setEntityNO(String entityNO) {
        this.entityNO = entityNO;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLegalIDCard(String legalIDCard) {
        this.legalIDCard = legalIDCard;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    @Override
    public String toString() {
        // Every field is included, the ID card number among them, so logging this object writes
        // all of them out.
        return "CreditApply{" +
                "id=" + id +
                ", creditID='" + creditID + '\'' +
                ", entityName='" + entityName + '\'' +
                ", entityNO='" + entityNO + '\'' +
                ", legalName='" + legalName + '\'' +
                ", legalIDCard='" + legalIDCard + '\'' +
                ", introduction='" + introduction + '\'' +
                ", credit_line=" + credit_line +
                '}';
    }
}
