/*
 * Shows the shared question list in a drawer and reports taps to the hosting activity. The host
 * must implement NavigationDrawerCallbacks, because onAttach casts it. The host must also call
 * setUp, because isDrawerOpen and closeDrawer use the drawer and container view that setUp stores.
 * Each selection closes the drawer first and then passes the position on.
 */
package com.sydafen.csfoundation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sydafen.adapter.QuestionsListAdapter;
import com.sydafen.model.QuestionBean;

/**
 * The test screen's drawer: the list of questions with their status icons. A tapped row, and the
 * first question on start, is handed to the activity to open.
 */
public class NavigationDrawerFragment extends Fragment {

	/** The drawer's list, refreshed by the pages and buttons when an answer changes. */
	public static QuestionsListAdapter QLA;

	private NavigationDrawerCallbacks mCallbacks;
	private DrawerLayout mDrawerLayout;
	private View mFragmentContainerView;

	public interface NavigationDrawerCallbacks {
		void onNavigationDrawerItemSelected(int position);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// This throws ClassCastException if the host activity does not implement
		// NavigationDrawerCallbacks.
		mCallbacks = (NavigationDrawerCallbacks) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(createAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});
		return listView;
	}

	protected ArrayAdapter<QuestionBean> createAdapter() {
		// QLA is replaced each time the view is created, so code that refreshes the drawer reaches
		// the newest adapter.
		QLA = new QuestionsListAdapter(getActivity(), R.layout.question_list_on_navigation_drawer,
				SydafenApplication.questionsList);
		return QLA;
	}

	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
		// setUp must run after onAttach has set mCallbacks, or this first selection fails on null.
		selectItem(0);
	}

	private void selectItem(int position) {
		// Both drawer fields are null until setUp has run, so a list tap before then throws here.
		closeDrawer();
		mCallbacks.onNavigationDrawerItemSelected(position);
	}

	public boolean isDrawerOpen() {
		return mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	public void closeDrawer() {
		mDrawerLayout.closeDrawer(mFragmentContainerView);
	}
}
