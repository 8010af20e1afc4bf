/*
 * Turns the news list reply into the IndexFragment's scrolling marquee. Titles are collected in
 * reply order and shown in the marquee, and a click listener receives the same model list so a
 * clicked position maps back to its NewsModel. Empty or absent data leaves the marquee untouched,
 * and errors are only logged.
 */
package com.ralrenix.hsy.cart;

import android.util.Log;

import com.ralrenix.hsy.model.BaseModel;
import com.ralrenix.hsy.model.NewsModel;
import com.ralrenix.hsy.model.NewsObjectModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

class NewsListCallback implements Callback.CommonCallback<BaseModel<NewsObjectModel>> {
    final IndexFragment fragment;
    NewsListCallback(IndexFragment fragment) {
        this.fragment = fragment;
    }
    public void onSuccess(BaseModel<NewsObjectModel> result) {
        NewsObjectModel newsObjectModel = result.data;
        if (newsObjectModel != null) {
            List<String> newsTitles = new ArrayList<>();
            List<NewsModel> newModels = newsObjectModel.info;
            if (newModels != null && newModels.size() > 0) {
                // Keeps one title per model, including null titles, so both lists stay the same
                // length and positions line up.
                for (int i = 0; i < newModels.size(); i++) {
                    newsTitles.add(newModels.get(i).title);
                }
                if (fragment.newsMarqueeView != null) {
                    fragment.newsMarqueeView.startWithList(newsTitles);
                    fragment.newsMarqueeView.setOnItemClickListener(new NewsItemClickListener(this, newModels));
                }
            }
        }
    }
    public void onCancelled(Callback.CancelledException cex) {Log.d("=====新闻======", "=================onError:================== " + cex);}
    public void onError(Throwable ex, boolean isOnCallback) {Log.d("=====新闻======", "=================onError:================== " + ex);}
    public void onFinished() {}
}
