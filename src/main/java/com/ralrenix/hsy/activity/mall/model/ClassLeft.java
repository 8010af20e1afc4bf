/*
 * Top-level goods class as an id and display-name pair with plain getters and setters.
 */
package com.ralrenix.hsy.activity.mall.model;

/**
 * 一级分类
 */
public class ClassLeft {
    private String classId;
    private String className;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
