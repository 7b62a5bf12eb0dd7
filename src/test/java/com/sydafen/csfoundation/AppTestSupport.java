package com.sydafen.csfoundation;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import dalvik.system.CloseGuard;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the app's static state set back to its defaults, the screen an activity opened
 * started, and the views of a question page.
 */
public class AppTestSupport {

	public static void resetAppState() {
		// The app's helpers leave cursors open; the warnings would only bury the results.
		CloseGuard.setEnabled(false);
		SydafenApplication.course_id = 1;
		SydafenApplication.isPracticeTest = false;
		SydafenApplication.isTest = false;
		SydafenApplication.is_solution = false;
		SydafenApplication.isPremium = false;
		SydafenApplication.totalMarks = 20;
		SydafenApplication.totalTimeForTest = 30;
		SydafenApplication.marksCount = 0;
		SydafenApplication.neg_mark = 0.25f;
		SydafenApplication.chapteridList = "";
		SydafenApplication.questionsList.clear();
	}

	/** Starts the activity that the given one started last, checking its class. */
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(expected, intent).setup().visible().get();
		idle();
		return activity;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The page the pager shows now. */
	public static View currentPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			if (child.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return child;
			}
		}
		throw new AssertionError("no page at " + pager.getCurrentItem());
	}

	/** Taps the answer row of the page the pager shows now. */
	public static void chooseAnswer(ViewPager pager, int row) {
		ListView list = (ListView) currentPage(pager).findViewById(R.id.list);
		list.performItemClick(list.getChildAt(row), row, row);
		idle();
	}

	/** The text of the TextView with this id below view. */
	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The first TextView below view that shows the text, or null. */
	public static TextView findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
