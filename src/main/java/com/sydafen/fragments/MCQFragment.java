package com.sydafen.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The multiple-choice page of QueFragmentAdapter; it keeps the name and instance it is made with
 * in its arguments.
 */
public class MCQFragment extends Fragment {

	static final String ARG_NAME = "name";
	static final String ARG_INSTANCE = "instance";

	public static MCQFragment newInstance(String name, String instance) {
		MCQFragment fragment = new MCQFragment();
		fragment.setArguments(arguments(name, instance));
		return fragment;
	}

	static Bundle arguments(String name, String instance) {
		Bundle args = new Bundle();
		args.putString(ARG_NAME, name);
		args.putString(ARG_INSTANCE, instance);
		return args;
	}
}
