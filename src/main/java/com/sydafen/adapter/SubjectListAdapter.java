/*
 * Fills a list with one row per SubjectBean. The ArrayAdapter inflates or reuses the row from the
 * given resource, and getView then puts the subject's name on it.
 */
package com.sydafen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sydafen.model.SubjectBean;

import java.util.List;

/**
 * Subject rows: the row layout is a TextView that shows the subject's name.
 */
public class SubjectListAdapter extends ArrayAdapter<SubjectBean> {

	public SubjectListAdapter(Context context, int resource, List<SubjectBean> subjects) {
		super(context, resource, subjects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass fills the row with the item's toString text; the next line replaces it
		// with the name.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getName());
		return row;
	}
}
