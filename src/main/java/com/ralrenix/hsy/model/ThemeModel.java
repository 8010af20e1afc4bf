/*
 * One themed activity, holding text, picture and time strings, a supplier holder object and a list
 * of goods floors.
 */
package com.ralrenix.hsy.model;

import java.util.List;

public class ThemeModel {

    public String id;
    public String content;
    public String activeName;
    public String activePic;
    public String startTime;
    public String endTime;
    public String updateTime;
    public String createTime;
    public ThemeSupplierModel supplierId;
    /**
     * goodsId holds FloorGoodsModel floors, not plain ids.
     */
    public List<FloorGoodsModel> goodsId;
    public int status;

}
