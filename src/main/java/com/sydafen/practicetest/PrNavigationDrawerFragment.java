/*
 * Overrides the drawer's adapter hook so the practice drawer lists the shared questions through
 * PrQuestionsListAdapter. It also publishes that adapter in a static field.
 */
package com.sydafen.practicetest;

import android.widget.ArrayAdapter;

import com.sydafen.csfoundation.NavigationDrawerFragment;
import com.sydafen.csfoundation.R;
import com.sydafen.csfoundation.SydafenApplication;
import com.sydafen.model.QuestionBean;

/**
 * The practice screen's drawer: the test drawer with the practice status icons.
 */
public class PrNavigationDrawerFragment extends NavigationDrawerFragment {

	/**
	 * Reassigned on each createAdapter call, so it holds the adapter of the drawer created most
	 * recently.
	 */
	public static PrQuestionsListAdapter QLA;

	public interface NavigationDrawerCallbacks extends NavigationDrawerFragment.NavigationDrawerCallbacks {
	}

	@Override
	protected ArrayAdapter<QuestionBean> createAdapter() {
		QLA = new PrQuestionsListAdapter(getActivity(), R.layout.question_list_on_navigation_drawer,
				SydafenApplication.questionsList);
		return QLA;
	}
}
