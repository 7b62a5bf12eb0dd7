package com.sydafen.fragments;

import android.support.v4.app.Fragment;

/**
 * The match-the-column page of QueFragmentAdapter, with its name and instance in its arguments.
 */
public class MTCFragment extends Fragment {

	public static MTCFragment newInstance(String name, String instance) {
		MTCFragment fragment = new MTCFragment();
		fragment.setArguments(MCQFragment.arguments(name, instance));
		return fragment;
	}
}
