package com.sydafen.practicetest;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A page of PracFragmentAdapter; it keeps the name it is made with in its arguments.
 */
public class QuestionPager extends Fragment {

	static final String ARG_NAME = "name";

	public static QuestionPager newInstance(String name) {
		QuestionPager fragment = new QuestionPager();
		Bundle args = new Bundle();
		args.putString(ARG_NAME, name);
		fragment.setArguments(args);
		return fragment;
	}
}
