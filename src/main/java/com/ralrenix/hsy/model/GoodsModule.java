/*
 * Plain data record for a goods class with its name, icon, id and calssData string.
 */
package com.ralrenix.hsy.model;

public class GoodsModule {
    public String calssData;
    public String className;
    public String icon;
    public String id;
}
