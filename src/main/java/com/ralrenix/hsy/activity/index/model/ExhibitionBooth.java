/*
 * Bean for one exhibition booth: its id and name, the merchant's name and id, and the goods on
 * show, with plain getters and setters.
 */
package com.ralrenix.hsy.activity.index.model;

import com.ralrenix.hsy.activity.mall.model.Goods;

import java.util.List;

/**
 * Describe:展位
 */
public class ExhibitionBooth {

    private String boothId;
    private String boothName;
    private String merchantName;
    private String merchId;
    /**
     * Holds Goods from the mall model; the getter returns this same reference, and the list stays
     * null until set.
     */
    private List<Goods> goods;

    public String getBoothId() {
        return boothId;
    }

    public void setBoothId(String boothId) {
        this.boothId = boothId;
    }

    public String getBoothName() {
        return boothName;
    }

    public void setBoothName(String boothName) {
        this.boothName = boothName;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchId() {
        return merchId;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    @Override
    public String toString() {
        // Nests goods through List.toString, so each product is printed with the Goods class's own
        // toString.
        return "ExhibitionBooth{" +
                "boothId='" + boothId + '\'' +
                ", boothName='" + boothName + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", merchId='" + merchId + '\'' +
                ", goods=" + goods +
                '}';
    }
}
