/*
 * Groups cart contents under one holder: the holder id and name, a store status flag and the list
 * of CartGoods entries. Only accessors and toString, and the setters store references as given, so
 * changes to the passed list show through.
 */
package com.ralrenix.hsy.activity.mall.model;

import java.util.List;

public class MyCart {
    private String holder;
    private String holderName;
    /**
     * Defaults to false and is read through isStoreStatus().
     */
    private boolean  storeStatus;
    private List<CartGoods> cartGoods;

    public List<CartGoods> getCartGoods() {
        return cartGoods;
    }

    public String getHolder() {
        return holder;
    }

    public String getHolderName() {
        return holderName;
    }

    public boolean isStoreStatus() {
        return storeStatus;
    }

    public void setCartGoods(List<CartGoods> cartGoods) {
        this.cartGoods = cartGoods;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public void setStoreStatus(boolean storeStatus) {
        this.storeStatus = storeStatus;
    }

    /**
     * Prints cartGoods through the list's toString, which prints each element in turn.
     */
    @Override
    public String toString() {
        return "MyCart{" +
                "holder='" + holder + '\'' +
                ", holderName='" + holderName + '\'' +
                ", storeStatus=" + storeStatus +
                ", cartGoods=" + cartGoods +
                '}';
    }
}
