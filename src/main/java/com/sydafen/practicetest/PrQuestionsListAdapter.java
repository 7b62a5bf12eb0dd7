/*
 * Fills the drawer's question list with rows labelled "Qs N", each with a status icon on its
 * right, read from the pager adapter's static ques_data at the same position. In test mode, and
 * when neither mode flag is set, a question marked for review gets the wronganswered icon;
 * otherwise an answer of -1 gets the unanswered icon and any other answer the answered icon. In
 * solution mode the icon instead compares the selected answer with the correct option.
 */
package com.sydafen.practicetest;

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

public class PrQuestionsListAdapter  extends ArrayAdapter<QuestionBean> {

    Context ctx;
    int layoutId;
    List<QuestionBean> questionsList= null;
    View chaptersView;
     ArrayList<QuestionBean> questionsArrayList;
     private int position;
     int answered = 0 ;
     int correctAnswer=0;

    /**
     * The list is handed to ArrayAdapter and also copied into questionsArrayList.
     */
    public PrQuestionsListAdapter(Context context, int layoutResourceId, List<QuestionBean> questionsList) {
        super(context, layoutResourceId, questionsList);
        this.ctx = context;
        this.questionsList = questionsList;
        this.layoutId = layoutResourceId;
        questionsArrayList = new ArrayList<QuestionBean>();
        questionsArrayList.addAll(questionsList);
       
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent) {

    	QuestionBean questionList = getItem(position);
        
    	LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	// ques_data must hold an entry for every position of this adapter; an answer of -1 means
    	// nothing was selected.
    	answered = PracticeQuesPagerAdapter.ques_data.get(position).getAnswerSelected();
    	correctAnswer = PracticeQuesPagerAdapter.ques_data.get(position).getCorrectOption();
        ViewHolder viewHolder = null;
        // New rows are inflated and tagged with a holder, and recycled rows reuse their holder, so
        // findViewById runs once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.question_list_on_navigation_drawer, null);

            viewHolder = new ViewHolder();
            viewHolder.questionTitle = (TextView) convertView.findViewById(R.id.customText1);
            convertView.setTag(viewHolder);        
        	}
        	else 
        	{
            viewHolder=(ViewHolder) convertView.getTag();
        }

			viewHolder.questionTitle.setText("Qs "+(position + 1));
			viewHolder.questionTitle.setTextColor(Color.parseColor("#BE482C"));
			viewHolder.questionTitle.setTextSize(12); 

     
        	// The test flag is checked first, so if both flags are set the test branch decides the
        	// icon.
        	if(SydafenApplication.isTest)
        	{
        		if( PracticeQuesPagerAdapter.ques_data.get(position).getMarkedForReview())
				{
					viewHolder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.wronganswered), null);
		
					
				}
				else{
					switch (answered){
					case -1:
						viewHolder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.unanswered), null);
						
						break;
						
					default:
						viewHolder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.answered), null);
						
						break;
					}
				}
        		
        	}
        	else if(SydafenApplication.is_solution)
        	{
					// The correct option is compared after subtracting one. For example, a correct
					// option of 3 with answer 2 shows the answered icon, while answer 1 shows the
					// wronganswered icon.
					if(answered == -1){
						
						viewHolder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.unanswered), null);
					}
					else if(correctAnswer-1==answered){
						viewHolder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.answered), null);
						
					}
					else if(correctAnswer-1!=answered){
						viewHolder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.wronganswered), null);
						
						
					}
				
					
				}
        	
        	else if (!SydafenApplication.isTest && !SydafenApplication.is_solution){
        		if( PracticeQuesPagerAdapter.ques_data.get(position).getMarkedForReview())
				{
					viewHolder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.wronganswered), null);
		
					
				}
				else{
					switch (answered){
					case -1:
						viewHolder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.unanswered), null);
						
						break;
						
					default:
						viewHolder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.answered), null);
						
						break;
					}
				}
        		
        	}

        return convertView;
    }

    /**
     * Caches the row's label view so recycled rows skip the lookup.
     */
    public class ViewHolder {
    	
        TextView questionTitle;

    }
    

    }
