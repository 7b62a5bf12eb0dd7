/*
 * Pager adapter that reports three pages and builds each through QuestionPager.newInstance; the
 * static ques_data list it declares is not read by this adapter.
 */
package com.sydafen.practicetest;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sydafen.model.QuestionBean;

import java.util.List;

public class PracFragmentAdapter extends FragmentStatePagerAdapter {

	Context ctx;

	public PracFragmentAdapter(Context context, FragmentManager fm) {
		super(fm);
		ctx = context;
	}

	public static List<QuestionBean> ques_data;

	@Override
	public Fragment getItem(int position) {
		// Page 0 gets the tag "Three0", page 2 gets "Three2".
		return QuestionPager.newInstance("Three" + position);
	}

	@Override
	public int getCount() {
		return 3;
	}
}
