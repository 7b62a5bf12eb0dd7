/*
 * Replaces ViewPager's private scroller, through reflection, with one that scales the duration of
 * every scroll by a factor. The constructor reads the pager's interpolator, builds the new
 * scroller with it and writes it into the pager's field. setScrollDurationFactor then changes the
 * factor that later scrolls use.
 */
package com.sydafen.customviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page-change scroll lasts setScrollDurationFactor times the normal duration.
 */
public class ViewPagerCustomDuration extends ViewPager {

	private final DurationScroller mScroller;

	public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			// Reusing the pager's own static interpolator keeps the easing the same, so only the
			// duration differs.
			Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);
			mScroller = new DurationScroller(context, (Interpolator) interpolator.get(null));
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			scroller.set(this, mScroller);
		} catch (ReflectiveOperationException e) {
			// If either private field cannot be found or read, construction fails instead of
			// keeping the default scroller.
			throw new IllegalStateException(e);
		}
	}

	public void setScrollDurationFactor(double factor) {
		mScroller.factor = factor;
	}

	private static class DurationScroller extends Scroller {

		double factor = 1;

		DurationScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// For example, factor 2 turns a 250 ms scroll into 500 ms. The cast drops fractions,
			// and a factor of 0 makes the page change instant.
			super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
		}
	}
}
