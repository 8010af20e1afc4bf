package com.ralrenix.hsy.model;

public class NewsModel {
    public String id;
    public String title;
}
