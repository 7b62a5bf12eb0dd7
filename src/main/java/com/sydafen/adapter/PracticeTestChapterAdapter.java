/*
 * Lists practice chapters, each with an action button whose label depends on two things: whether
 * the chapter is among the first three free ones, and the premium flag read once from
 * SydafenApplication when the adapter is built. For paid chapters, a purchase flag in the "prefs"
 * shared preferences also hides the button. Row views are recycled, and their child lookups are
 * cached in a holder stored as the view tag.
 */
package com.sydafen.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sydafen.csfoundation.SydafenApplication;
import com.sydafen.csfoundation.R;
import com.sydafen.inapputil.IabHelper;
import com.sydafen.model.ChapterBean;
import com.sydafen.model.RegChapterBean;

import java.util.List;

public class PracticeTestChapterAdapter extends BaseAdapter {

	List <ChapterBean> chaptersList=null;
	ViewHolder viewHolder=null;
	Context ctx;
	LayoutInflater lInflater;
	IabHelper mHelper;
	boolean mIsPremium;
	List<RegChapterBean> regChapList;
	SharedPreferences sharedPreferences;
	/**
	 * This value is copied at construction, so a later change to SydafenApplication.isPremium
	 * shows only in a newly built adapter.
	 */
	boolean is_infinite_test_bought ;

	public PracticeTestChapterAdapter(Context ctx, List<ChapterBean> chaplist, List<RegChapterBean> list)
	{
		this.ctx=ctx;
		this.chaptersList=chaplist;
		this.regChapList = list;
		lInflater = (LayoutInflater)this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		sharedPreferences = ctx.getSharedPreferences("prefs",
				Context.MODE_PRIVATE);
		is_infinite_test_bought = SydafenApplication.isPremium;  	  	
	}

	@Override
	public int getCount() {

		return chaptersList.size();
	}


	@Override
	public Object getItem(int position) {
		return chaptersList.get(position);
	}


	@Override
	public long getItemId(int position) {
		// The id comes from indexOf, so it equals the position unless an equal chapter appears
		// earlier; with duplicates at 1 and 4, position 4 yields id 1.
		return chaptersList.indexOf(getItem(position));
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		if (view == null) {

			viewHolder = new ViewHolder();
			view = lInflater.inflate(R.layout.custom_pract_chap_item, parent, false);
			viewHolder.chname = (TextView) view.findViewById(R.id.chname);
			viewHolder.quesCount = (TextView) view.findViewById(R.id.quescount);
			viewHolder.btnpay = (Button) view.findViewById(R.id.btnPay);
			view.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// The first three chapters are free
		if ( position<3 ){

			viewHolder.chname.setText(chaptersList.get(position).getChname());
			viewHolder.btnpay.setText("Start Free Practice");
			if ( is_infinite_test_bought ) { viewHolder.btnpay.setText("Start Practicing"); }
		}
		else { // Remaining chapters need premium

			if ( regChapList.size() != 0 ) {
				// Every pass sets the same name and label, so when the registered list is
				// non-empty the result depends only on the premium flag, not on which chapters are
				// registered.
				for( RegChapterBean regChap: regChapList )
				{
					regChap.getChapterid();
					if( is_infinite_test_bought )
					{
						viewHolder.chname.setText(chaptersList.get(position).getChname()); 
						viewHolder.btnpay.setText("Start Practicing");
					}
					else
					{
						viewHolder.chname.setText(chaptersList.get(position).getChname()); 
						viewHolder.btnpay.setText("Buy Premium to Start Practicing");
					}
				}
			}
			else {

				viewHolder.chname.setText(chaptersList.get(position).getChname());
				viewHolder.btnpay.setText("Buy Premium to Start Practicing");

			}

			// The purchase flag is read on each bind, unlike the premium flag fixed at
			// construction, so a purchase saved to preferences hides the button on the next
			// redraw.
			if(sharedPreferences.getBoolean(SydafenApplication.infinit_test_sku, false))	{ 
				viewHolder.btnpay.setVisibility(View.GONE);
			}
			else { 
				viewHolder.btnpay.setVisibility(View.VISIBLE); 
			}
			
		}

		return view;
	}

	class ViewHolder{
		TextView chname;
		TextView quesCount;
		Button btnpay;
	}

}
