/*
 * Shows past test results in a list: the caller supplies Test records through setTestList, and
 * getView fills each recycled row with the chapter names, time taken, score as a percentage and
 * date. Rows come from the inflater captured at construction and reuse their lookups through a
 * holder kept in the view tag.
 */
package com.sydafen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydafen.csfoundation.R;
import com.sydafen.csfoundation.YourPerformance;
import com.sydafen.model.Test;

import java.util.ArrayList;
import java.util.List;

public class PerformanceListAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	List<Test> testList = new ArrayList<Test>();


	public void PerformanceListAdapter()
	{

	}

	public PerformanceListAdapter(YourPerformance yourPerformance) {
		inflater = (LayoutInflater) yourPerformance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public int getCount() {

		// Falls back to zero if reading the size throws, such as when setTestList was given null.
		try { 
			return testList.size();
		}
		catch(Exception e){ return 0;}
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PerformanceItemViewHolder holder;

		if(convertView==null){
			holder = new PerformanceItemViewHolder();
			convertView = inflater.inflate(R.layout.perfomance_list_item, parent, false);

			holder.tv_chapter_name = (TextView) convertView.findViewById(R.id.tv_chapter_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_marks_obtained = (TextView) convertView.findViewById(R.id.tv_marks_obtained);
			holder.tv_time_taken = (TextView) convertView.findViewById(R.id.tv_time_taken);

			convertView.setTag(holder);
		}else{
			holder = (PerformanceItemViewHolder) convertView.getTag();
		}

		Test _test = getTestList().get(position);
		String chap_append= "";

		// Joins the chapter names with commas and caps the text at five names, e.g. seven names
		// give "A, B, C, D, E..." after the break at index 4, while exactly five give "A, B, C, D,
		// E" because index 4 is then the last.
		for( int i=0; i<_test.getChapter_names().size();i++)
		{
			if(i==0)
			{
				chap_append = _test.getChapter_names().get(i);
			}
			else{
			chap_append = chap_append + ", " + _test.getChapter_names().get(i); }
			
			if(i==4 && i<_test.getChapter_names().size() - 1){ chap_append = chap_append + "..."; break;}
		}
		
		holder.tv_chapter_name.setText(chap_append);
		holder.tv_time_taken.setText(_test.getTimerequired());
		// The score is shown as a share of the test's total, e.g. a sum of 45 out of 60 gives
		// "75.00%".
		double percentage = ( _test.getSum() * 100.0 ) / _test.getTesttotalscore();  
		holder.tv_marks_obtained.setText( String.format( "%.2f", percentage )+ "%");  
		holder.tv_date.setText(_test.getTestdate());

		return convertView;
	} 

	//viewholder class for the list item

	public class PerformanceItemViewHolder
	{
		TextView tv_chapter_name;
		TextView tv_time_taken;
		TextView tv_marks_obtained;
		TextView tv_date;
	}


	public List<Test> getTestList() {
		return testList;
	}


	/**
	 * Replaces the list reference without notifying observers, so the caller must call
	 * notifyDataSetChanged for rows already shown to update.
	 */
	public void setTestList(List<Test> testList) {
		this.testList = testList;
	}

}
