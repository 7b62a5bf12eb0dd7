/*
 * Pages through question fragments: the page count follows the size of the list passed in, while
 * each page's fragment type is chosen by position alone.
 */
package com.sydafen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sydafen.fragments.CompreFragment;
import com.sydafen.fragments.MCQFragment;
import com.sydafen.fragments.MTCFragment;

import java.util.List;

public class QueFragmentAdapter extends FragmentPagerAdapter {

	
	List ques;
	public QueFragmentAdapter(FragmentManager supportFragmentManager,
			List questionList) {
		super(supportFragmentManager);	
		this.ques=questionList;
		
	}

	@Override
	public Fragment getItem(int position) {
		
		// Positions 0 to 2 each get a distinct fragment class, and every later position gets
		// another MCQFragment.
		switch(position) {
		case 0:
			return MCQFragment.newInstance("MCQFragment", "Instance 1");
		case 1:
			return MTCFragment.newInstance("MTCFragment", "Instance 1");
		case 2:
			return CompreFragment.newInstance("Comprehension", "Instance 1");
		default:
			return MCQFragment.newInstance("ThirdFragment", "Default");
		} 
	}

	@Override
	public int getCount() {
		return ques.size();
	}

}
