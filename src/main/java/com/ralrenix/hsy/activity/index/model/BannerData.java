/*
 * Plain banner record whose public fields are read and written directly.
 */
package com.ralrenix.hsy.activity.index.model;

/**
 * Describe:Banner
 */
public class BannerData {
    public String id;
    public int status;
    public String url;
    public String pic;
    public int classId;
}
