/*
 * Pages a fixed list of fragments with matching titles and builds a custom tab view for each
 * title. getCount uses the title array, so the fragment list must have at least as many entries as
 * there are titles.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import java.util.List;

public class MallDialogAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private String[] mTitles;
    private Context mContext;

    public MallDialogAdapter(List<Fragment> fragments, String[] mTitles, FragmentManager fm, Context context) {
        super(fm);
        this.mContext = context;
        this.mFragments = fragments;
        this.mTitles = mTitles;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    public View getTabView(int position) {
        // Inflated with a null parent, so layout parameters are set when the caller attaches the
        // view as a tab.
        View v = LayoutInflater.from(mContext).inflate(R.layout.activity_dialog_mall_goods_title, null);
        TextView tv = (TextView) v.findViewById(R.id.header_title);
        tv.setText(mTitles[position]);
        return v;
    }
}
