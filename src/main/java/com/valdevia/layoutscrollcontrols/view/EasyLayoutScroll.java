/*
 * A ViewFlipper that cycles a caller-supplied list of views vertically. The constructor reads
 * interval, duration and gradient from XML attributes, falling back to 1000, 2000 and true. It
 * sets the flip interval and builds the enter and exit animations. setEasyViews replaces the
 * children and tags each one with its index. That lets the single registered listener receive both
 * the position and the view. startScroll and stopScroll only start and stop flipping.
 */
package com.valdevia.layoutscrollcontrols.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.valdevia.layoutscrollcontrols.R;

import java.util.List;

public class EasyLayoutScroll extends ViewFlipper {

	/**
	 * May be null; clicks are then ignored. It is read when a click happens, so it can be set
	 * before or after setEasyViews.
	 */
	private EasyLayoutListener.OnItemClickListener onItemClickListener;
	/**
	 * Both timings are in milliseconds: interval is the flip interval, and duration is the length
	 * of each animation.
	 */
	private int interval = 1000;
	private int duration = 2000;
	private boolean gradient = true;
	/**
	 * Used as the loop index in setEasyViews; afterwards it equals the number of views added.
	 */
	int position = 0;

	public EasyLayoutScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		TypedArray t = context.obtainStyledAttributes(attrs,
				R.styleable.EasyLayoutScroll, defStyle, 0);
		// Values from XML override the field defaults, which apply only when an attribute is
		// absent.
		this.interval = t.getInteger(R.styleable.EasyLayoutScroll_interval, this.interval);
		this.duration = t.getInteger(R.styleable.EasyLayoutScroll_duration, this.duration);
		this.gradient = t.getBoolean(R.styleable.EasyLayoutScroll_gradient, this.gradient);
		setFlipInterval(this.interval);
		initAnimations();
	}

	// 进入时从下方滑入，退出时向上滑出；gradient 为 true 时叠加淡入淡出
	private void initAnimations() {
		Animation localAnimation1 = new AlphaAnimation(0.0F, 1.0F);
		localAnimation1.setDuration(duration);
		Animation localAnimation2 = new AlphaAnimation(1.0F, 0.0F);
		localAnimation2.setDuration(duration);
		// RELATIVE_TO_SELF 1.0 is one full height of the child, so a 40 px row enters from 40 px
		// below. The exit animation moves it 40 px above.
		Animation shiftUp = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		Animation shiftOut = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		shiftUp.setDuration(duration);
		shiftOut.setDuration(duration);
		// Passing false lets each animation in the set keep its own interpolator.
		AnimationSet localAnimationSet1 = new AnimationSet(false);
		localAnimationSet1.addAnimation(shiftUp);

		AnimationSet localAnimationSet2 = new AnimationSet(false);
		localAnimationSet2.addAnimation(shiftOut);

		// With gradient on, each move also fades, from alpha 0 to 1 on entry and from 1 to 0 on
		// exit, over the same duration.
		if (this.gradient) {
			localAnimationSet1.addAnimation(localAnimation1);
			localAnimationSet2.addAnimation(localAnimation2);
		}

		setInAnimation(localAnimationSet1);
		setOutAnimation(localAnimationSet2);
	}

	public void stopScroll() {
		stopFlipping();
	}

	public void startScroll() {
		startFlipping();
	}

	/**
	 * @param views 此views的顺序即为滚动的顺序(从上往下)
	 */
	public void setEasyViews(final List<View> views) {
		this.position = 0;
		// A null or empty list returns before removeAllViews, so the current children stay in
		// place.
		if ((views == null) || (views.size() <= 0))
			return;
		removeAllViews();
		this.position = 0;
		while (true) {
			if (this.position >= views.size())
				return;
			// The click handler casts this tag back to Integer, so callers must not replace these
			// tags.
			views.get(this.position).setTag(Integer.valueOf(this.position));
			views.get(this.position).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						int i = ((Integer) v.getTag()).intValue();
						// The index looks up the same list passed in, so that list must keep its
						// order after this call.
						onItemClickListener.onItemClick(i, views.get(i));
					}
				}
			});
			// Each view is added as a child here, so it must not already have a parent.
			addView(views.get(this.position));
			this.position += 1;
		}
	}

	public void setOnItemClickListener(EasyLayoutListener.OnItemClickListener itemListener) {
		this.onItemClickListener = itemListener;
	}
}
