/*
 * A plain holder for an order's goods card: a title, a spare title, a contact name and mobile, and
 * the goods models. It computes nothing and only stores what callers set.
 */
package com.ralrenix.hsy.activity.order.model;

import com.ralrenix.hsy.activity.mall.model.GoodsModel;

import java.util.List;

public class OrderGoodsModel {
    private String title;
    /**
     * Has a setter but no getter, so it can be read only through toString.
     */
    private String spareTitle;
    private String contactsName;
    private String contactsMobile;
    private List<GoodsModel> goodsModels;

    public String getContactsMobile() {
        return contactsMobile;
    }

    public void setContactsMobile(String contactsMobile) {
        this.contactsMobile = contactsMobile;
    }

    public void setGoodsModels(List<GoodsModel> goodsModels) {
        this.goodsModels = goodsModels;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public List<GoodsModel> getGoodsModels() {
        return goodsModels;
    }

    public void setSpareTitle(String spareTitle) {
        this.spareTitle = spareTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints every field, and the goods through the list's own toString, so the output includes
     * the contact name and mobile.
     */
    @Override
    public String toString() {
        return "OrderGoodsModel{" +
                "title='" + title + '\'' +
                ", spareTitle='" + spareTitle + '\'' +
                ", contactsName='" + contactsName + '\'' +
                ", contactsMobile='" + contactsMobile + '\'' +
                ", goodsModels=" + goodsModels +
                '}';
    }
}
