/*
 * Builds a grid menu in which each cell pairs the title and image resource at the same index of
 * two parallel arrays, inflating a cell once and then reusing it through a ViewHolder stored as
 * the view's tag.
 */
package com.sydafen.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydafen.csfoundation.R;

public class MenuGrid extends BaseAdapter {

	private Context homeContext;

	/**
	 * These drawable resource ids are indexed in step with menuTitles, so the array needs at least
	 * as many entries as menuTitles or getView throws for the later positions.
	 */
	private final int[] menuImages;

	private final String[] menuTitles;

	public MenuGrid(Context homeContext, String[] menuTitles, int[] menuImages) {
		this.homeContext = homeContext;
		this.menuImages = menuImages;
		this.menuTitles = menuTitles;
	}

	public int getCount() {
		return menuTitles.length;
	}

	public Object getItem(int position) {
		return null;

	}

	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		LayoutInflater inflater = (LayoutInflater) homeContext
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			holder=new ViewHolder();
			convertView = inflater.inflate(R.layout.menugrid_item, null);
			holder.menuTitle=(TextView) convertView.findViewById(R.id.tvMenuTitle);
			holder.menuIcon=(ImageView) convertView.findViewById(R.id.menuImage);
			// The holder is cached on the view so that a recycled cell skips the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.menuIcon.setImageResource(menuImages[position]);

		holder.menuTitle.setText(menuTitles[position]);

		
		return convertView;
	}

	private class ViewHolder {

		TextView menuTitle;

		ImageView menuIcon;

	}

}
