/*
 * Carries nothing but the row type, read and written through a plain getter and setter.
 */
package com.ralrenix.hsy.activity.mall.model;

/**
 * One row of the goods detail list: type 1 name/price/attributes, 2 description, 3 evaluations.
 */
public class DetailsBean {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
