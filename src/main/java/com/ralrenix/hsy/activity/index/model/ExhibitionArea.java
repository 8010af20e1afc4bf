/*
 * Bean for one exhibition area: an id, a name, a status flag and the booths in it, each exposed
 * through plain getters and setters.
 */
package com.ralrenix.hsy.activity.index.model;

import java.util.List;

/**
 * Describe:展区
 */
public class ExhibitionArea {

    private String areaId;
    private String areaName;
    private boolean status;
    /**
     * Null until set; getBoothList hands back this same list, so edits made through it change the
     * area.
     */
    private List<ExhibitionBooth> boothList;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<ExhibitionBooth> getBoothList() {
        return boothList;
    }

    public void setBoothList(List<ExhibitionBooth> boothList) {
        this.boothList = boothList;
    }

    @Override
    public String toString() {
        // Printing an area also prints every booth through List.toString, and each booth prints
        // its goods in turn.
        return "ExhibitionArea{" +
                "areaId='" + areaId + '\'' +
                ", areaName='" + areaName + '\'' +
                ", status=" + status +
                ", boothList=" + boothList +
                '}';
    }
}
