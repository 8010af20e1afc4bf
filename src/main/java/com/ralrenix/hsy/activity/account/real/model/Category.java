/*
 * Plain mutable bean for one category choice: an id, a name, a selection flag and a position, each
 * set and read through its own accessor with no checks.
 */
package com.ralrenix.hsy.activity.account.real.model;

public class Category {

    private Integer classId;

    private String className;

    /**
     * Because the accessors are isSelected and setSelected, the bean property name is selected,
     * not isSelected.
     */
    private boolean isSelected;

    private Integer position;

    public Integer getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public Integer getPosition() {
        return position;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
