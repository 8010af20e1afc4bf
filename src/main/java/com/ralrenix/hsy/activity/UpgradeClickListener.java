/*
 * Confirm-button listener for the upgrade dialog: on click it passes the captured version and url
 * to upgrade on the MainActivity held by the UpgradeCheckCallback that built it.
 */
package com.ralrenix.hsy.activity;

import android.view.View;

class UpgradeClickListener implements View.OnClickListener {
    final UpgradeCheckCallback checker;
    final String url;
    final String version;

    UpgradeClickListener(final UpgradeCheckCallback checker, final String url, final String version) {
        this.checker = checker;
        this.url = url;
        this.version = version;
    }

    @Override
    public void onClick(View v) {
        checker.activity.upgrade(version, url);
    }
}
