/*
 * Supplier goods list, with count and size integers beside it.
 */
package com.ralrenix.hsy.model;

import com.ralrenix.hsy.activity.mall.model.Goods;

import java.util.List;

/**
 * 供应商详情信息
 */
public class SupplierDetailModel {
    public List<Goods> goods;

    public int count;

    public int size;
}
