/*
 * Plain mutable holder of a requested document's title, copy count and position, with getters and
 * setters only.
 */
package com.ralrenix.hsy.activity.mall.model;

/**
 * A document the buyer asks to go with the order (documentsInfo): its title and number of copies.
 */
public class Document {
    private String title;
    /**
     * Copy count as an int, so an unset value reads as 0.
     */
    private int num;
    private int position;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
