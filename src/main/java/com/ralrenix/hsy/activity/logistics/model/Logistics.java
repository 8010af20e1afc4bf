/*
 * Mutable model of one provider offer: id, display name, price text that may be null, and a
 * checked flag. LogisticsAdapter reads these to draw rows and writes checked back when the
 * checkbox changes, so a tick survives row recycling.
 */
package com.ralrenix.hsy.activity.logistics.model;

/**
 * 物流服务商(报价)
 */
public class Logistics {

    private String logisticsId;

    private String name;

    private String price;

    private boolean checked;

    public String getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(String logisticsId) {
        this.logisticsId = logisticsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
