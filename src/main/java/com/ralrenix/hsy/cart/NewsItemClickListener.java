package com.ralrenix.hsy.cart;

import android.content.Intent;
import android.widget.TextView;

import com.ralrenix.hsy.activity.InfoActivity;
import com.ralrenix.hsy.model.NewsModel;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.List;

/**
 * Opens the news detail screen for the clicked item in the marquee.
 */
class NewsItemClickListener implements MarqueeView.OnItemClickListener {

    final NewsListCallback adapter;
    final List newsList;

    NewsItemClickListener(NewsListCallback adapter, List newsList) {
        this.adapter = adapter;
        this.newsList = newsList;
    }

    @Override
    public void onItemClick(int position, TextView view) {
        // position indexes newsList, so the marquee items must stay in the same order as that
        // list; a non-NewsModel element throws ClassCastException.
        view.getContext().startActivity(new Intent(view.getContext(), InfoActivity.class).putExtra("nid", ((NewsModel) newsList.get(position)).id));
    }
}
