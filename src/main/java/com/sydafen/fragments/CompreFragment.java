package com.sydafen.fragments;

import android.support.v4.app.Fragment;

/**
 * The comprehension page of QueFragmentAdapter, with its name and instance in its arguments.
 */
public class CompreFragment extends Fragment {

	public static CompreFragment newInstance(String name, String instance) {
		CompreFragment fragment = new CompreFragment();
		fragment.setArguments(MCQFragment.arguments(name, instance));
		return fragment;
	}
}
