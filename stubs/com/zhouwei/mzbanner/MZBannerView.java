// Stand-in for MZBannerView (com.zhouwei.mzbanner): only the members this app calls.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

/** Pages built by holders in a ViewPager, a row of indicator dots, and timed auto-play. */
public class MZBannerView extends RelativeLayout {
    private static final int DELAY = 3000;

    public enum IndicatorAlign { CENTER }

    private final ViewPager pager;
    private final LinearLayout indicators;
    private int normalRes, selectedRes;
    private boolean canLoop = true;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter == null || adapter.getCount() < 2) return;
            int item = pager.getCurrentItem() + 1;
            if (item >= adapter.getCount()) {
                if (!canLoop) return;
                item = 0;
            }
            pager.setCurrentItem(item);
            postDelayed(this, DELAY);
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pages fill the whole width here, unlike MZBannerView, whose default Meizu-style effect
        // scales the pages and leaves the neighbouring pages partly visible.
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicators, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public void setIndicatorVisible(boolean visible) {
        indicators.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorAlign(IndicatorAlign align) {
        ((LayoutParams) indicators.getLayoutParams()).addRule(CENTER_HORIZONTAL);
        indicators.requestLayout();
    }

    public void setIndicatorRes(int normal, int selected) {
        normalRes = normal;
        selectedRes = selected;
        showIndicator(pager.getCurrentItem());
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    @SuppressWarnings("unchecked")
    public void setPages(final List<?> datas, final MZHolderCreator creator) {
        indicators.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            indicators.addView(new ImageView(getContext()));
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                MZViewHolder holder = creator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, datas.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        showIndicator(0);
    }

    public void start() {
        removeCallbacks(next);
        postDelayed(next, DELAY);
    }

    public void pause() {
        removeCallbacks(next);
    }

    private void showIndicator(int position) {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            int res = i == position ? selectedRes : normalRes;
            if (res != 0) ((ImageView) indicators.getChildAt(i)).setImageResource(res);
        }
    }
}
