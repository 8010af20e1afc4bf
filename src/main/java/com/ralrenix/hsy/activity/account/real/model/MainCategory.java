/*
 * Plain holder for one chosen main category: a numeric id and its display name, both boxed or
 * string values that stay null until set and are never checked.
 */
package com.ralrenix.hsy.activity.account.real.model;

/**
 * 企业认证选中的主营类目
 */
public class MainCategory {

    private Integer classId;
    private String className;

    public Integer getClassId() {
        return classId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
