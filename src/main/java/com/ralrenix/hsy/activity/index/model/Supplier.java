/*
 * Public-field model for a supplier: its userNo identifier, enterprise name, logo for Glide,
 * follower count as text, and sample goods.
 */
package com.ralrenix.hsy.activity.index.model;

import com.ralrenix.hsy.activity.mall.model.Goods;

import java.util.List;

/**
 * Describe:供应商
 */
public class Supplier {
    public String userNo;
    public String enterpriseName;
    public String logo;
    public String follow;
    public List<Goods> goodsArrays;
}
