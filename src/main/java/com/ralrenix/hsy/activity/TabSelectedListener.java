/*
 * Forwards TabLayout events to MainActivity.updateTabStyle: the newly selected tab gets the
 * selected style (true), while an unselected tab and a reselected tab both get false.
 */
package com.ralrenix.hsy.activity;

import android.support.design.widget.TabLayout;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final MainActivity activity;

    TabSelectedListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(final TabLayout.Tab tab) {
        activity.updateTabStyle(tab, false);
    }

    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {
        activity.updateTabStyle(tab, false);
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        activity.updateTabStyle(tab, true);
    }
}
