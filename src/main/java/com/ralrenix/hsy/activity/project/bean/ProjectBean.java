/*
 * Holds one project record in 23 private fields, with setters for nine of them and a toString that
 * prints every field in declaration order. No getters are declared, so toString is the only method
 * in this class that reads the fields back.
 */
package com.ralrenix.hsy.activity.project.bean;

import android.icu.math.BigDecimal;

import java.util.Date;

public class ProjectBean {

    private String pno;//项目编号

    private Integer projectType;//项目类型

    private String projectName;//项目名称

    private String projectClass;//项目类别

    private String relationOrder;//关联订单号

    private String principal;//项目负责人

    private String supplier;//供货商

    private String memberId;

    private Integer projectLevel;//项目评级

    private String projectDesc;//项目描述

    private String promiseUpload;

    private String payerInfo;//付款人信息

    private Integer totalOrders;

    /**
     * The amount fields use the ICU BigDecimal from android.icu.math instead of java.math, and
     * that package exists on Android only from API level 24.
     */
    private BigDecimal loanAmount;//贷款金额

    private BigDecimal firstPayAmount;//首付金额

    private Integer percentage;

    private Integer loanTerm;//贷款期限

    private Integer storageTerm;//仓储期限

    private String deliveryDeadline;//送货截止日期

    private Integer status;//状态

    private Integer preStatus;

    /**
     * The two timestamps are java.util.Date, so toString prints them in Date's default format,
     * unlike deliveryDeadline, which is kept as a string.
     */
    private Date createtime;//创建时间

    private Date updatetime;//更新时间

    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setProjectType(Integer projectType) {
        this.projectType = projectType;
    }

    public void setProjectClass(String projectClass) {
        this.projectClass = projectClass;
    }

    public void setStorageTerm(Integer storageTerm) {
        this.storageTerm = storageTerm;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setTotalOrders(Integer totalOrders) {
        this.totalOrders = totalOrders;
    }

    public void setDeliveryDeadline(String deliveryDeadline) {
        this.deliveryDeadline = deliveryDeadline;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while numbers, amounts and dates are not,
        // and any unset field prints as null. For example, a bean with only projectName set to A
        // starts with Project{pno='null', projectType=null, projectName='A'.
        return "Project{" +
                "pno='" + pno + '\'' +
                ", projectType=" + projectType +
                ", projectName='" + projectName + '\'' +
                ", projectClass='" + projectClass + '\'' +
                ", relationOrder='" + relationOrder + '\'' +
                ", principal='" + principal + '\'' +
                ", supplier='" + supplier + '\'' +
                ", memberId='" + memberId + '\'' +
                ", projectLevel=" + projectLevel +
                ", projectDesc='" + projectDesc + '\'' +
                ", promiseUpload='" + promiseUpload + '\'' +
                ", payerInfo='" + payerInfo + '\'' +
                ", totalOrders=" + totalOrders +
                ", loanAmount=" + loanAmount +
                ", firstPayAmount=" + firstPayAmount +
                ", percentage=" + percentage +
                ", loanTerm=" + loanTerm +
                ", storageTerm=" + storageTerm +
                ", seliveryDeadline='" + deliveryDeadline + '\'' +
                ", status=" + status +
                ", preStatus=" + preStatus +
                ", createtime=" + createtime +
                ", updatetime=" + updatetime +
                '}';
    }
}
