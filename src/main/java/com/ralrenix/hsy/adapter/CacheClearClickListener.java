/*
 * Click handler for the cache row in the settings list: it clears all app cache, shows a toast,
 * then measures the total cache size again into the row's model and redraws only that row.
 */
package com.ralrenix.hsy.adapter;

import android.view.View;
import android.widget.Toast;

import com.ralrenix.hsy.base.BaseApplication;
import com.ralrenix.hsy.model.SettingModel;
import com.ralrenix.hsy.utils.CacheUtils;

import org.xutils.x;

class CacheClearClickListener implements View.OnClickListener {
    final SettingAdapter adapter;
    final SettingModel model;
    final int position;

    CacheClearClickListener(SettingAdapter adapter, SettingModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CacheUtils.clearAllCache(adapter.mContext.getApplicationContext());
        Toast.makeText(x.app(), "缓存清除成功！", Toast.LENGTH_LONG).show();
        // Measuring and the row refresh share one catch, so if measuring fails the row keeps its
        // old value.
        try {
            model.value = CacheUtils.getTotalCacheSize(BaseApplication.getInstance());
            adapter.setData(position, model);
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
