package com.ralrenix.hsy.activity.real.model;

/**
 * 实名认证提交的一张证件图片
 */
public class Avatar {

    private Integer type;
    private String title;
    private String url;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
