/*
 * Builds the question index for a navigation drawer: each row reads "Qs n" and carries a
 * right-hand status icon taken from the shared QuestionPagerAdapter.ques_data at the same
 * position. The global SydafenApplication flags isTest and is_solution pick which icon rules
 * apply, with isTest checked first. Rows are recycled through a holder kept in the view tag.
 */
package com.sydafen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sydafen.csfoundation.SydafenApplication;
import com.sydafen.csfoundation.R;
import com.sydafen.model.QuestionBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionsListAdapter extends ArrayAdapter<QuestionBean> {

	List<QuestionBean> questionsList=null;
	Context ctx;
	ArrayList <QuestionBean> questionsArrayList;
	View chaptersView;
	int layoutId;
	private int position;
	/**
	 * These are scratch values, overwritten on every getView call for the row being bound.
	 */
	int answered=0, correctAnswer=0;


	public QuestionsListAdapter(Context context, int textViewResourceId, List<QuestionBean> questionsList)
	{
		super(context, textViewResourceId, questionsList);
		this.ctx=context;
		this.questionsList=questionsList;
		this.layoutId=textViewResourceId;
		questionsArrayList=new ArrayList<QuestionBean>();
		this.questionsArrayList.addAll(this.questionsList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		QuestionBean rowItem = getItem(position);

		LayoutInflater inflater;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// ques_data is indexed by the row position, so it needs at least as many entries as the
		// list this adapter shows; an answer of -1 means none was selected.
		answered= QuestionPagerAdapter.ques_data.get(position).getAnswerSelected();
		correctAnswer=QuestionPagerAdapter.ques_data.get(position).getCorrectOption();
		
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.question_list_on_navigation_drawer, null);
			holder = new ViewHolder();
			holder.questionTitle = (TextView) convertView.findViewById(R.id.customText1);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The text, colour and size are reset on every bind because a recycled row keeps whatever
		// its previous position set.
		holder.questionTitle.setText("Qs "+(position+1));
		holder.questionTitle.setTextColor(Color.parseColor("#BE482C"));
		holder.questionTitle.setTextSize(12);
		
		if(SydafenApplication.isTest==true)
		{	
			// In test mode, a question marked for review shows the wronganswered icon whatever its
			// answer; otherwise the icon shows only whether an answer exists.
			if(QuestionPagerAdapter.ques_data.get(position).getMarkedForReview())
			{
				holder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.wronganswered), null);
			} else {
			switch(answered)
			{
			case -1:
				holder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.unanswered), null);
				break;
			default:
				holder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.answered), null);
				break;
			  }
			}
		} else if(SydafenApplication.is_solution == true) {
			
			if(answered==-1)
			{
				holder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.unanswered), null);
			}else if (correctAnswer-1 == answered){
				holder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.answered), null);
			}else if ( correctAnswer-1 != answered){
				// A correct option of 0 with selection 1 is also shown as right.
				if(correctAnswer==0 && answered==1){
					holder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.answered), null);
				}else{
				    holder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.wronganswered), null);
				}
			}
		} else if(!SydafenApplication.isTest && !SydafenApplication.is_solution) {
			if(QuestionPagerAdapter.ques_data.get(position).getMarkedForReview())
			{
				holder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.wronganswered), null);
			}
			
			else{
		    switch(answered)
		    {
		     case -1: 
		    	 holder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.unanswered), null);
		    	 break;
			default:
				holder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.answered), null);
				break;
		    }
		  }
		}
		return convertView;
	}

	public class ViewHolder{
		TextView questionTitle;
	}
}
