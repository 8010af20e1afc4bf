/*
 * Page of news items made of size and count integers plus the info list. toString prints the list
 * through each element's own toString.
 */
package com.ralrenix.hsy.model;

import java.util.List;

/***
 * 消息列表集合。
 */
public class NewsObjectModel {
    public int size;
    public int count;
    public List<NewsModel> info;

    @Override
    public String toString() {
        return "NewsObjectModel{" +
                "size=" + size +
                ", count=" + count +
                ", info=" + info +
                '}';
    }
}
