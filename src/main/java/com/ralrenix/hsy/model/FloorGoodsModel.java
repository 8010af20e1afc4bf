/*
 * One named floor of goods, pairing goods objects with a list of goods ids and floor pictures.
 */
package com.ralrenix.hsy.model;

import com.ralrenix.hsy.activity.mall.model.Goods;

import java.util.List;

public class FloorGoodsModel {
    public String floorName;
    public List<Goods> goodsObjects;
    public List<String> goodsIds;
    public List<String> floorPic;
}
