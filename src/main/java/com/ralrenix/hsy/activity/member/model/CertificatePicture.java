package com.ralrenix.hsy.activity.member.model;

import android.graphics.Bitmap;

/**
 * 用户实名（旧版）的一个证件上传位：类型、名称、标题、已上传的地址和拍照的图片
 */
public class CertificatePicture {

    private Integer type;
    private String name;
    private String title;
    private String path;
    private Bitmap bitmap;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
