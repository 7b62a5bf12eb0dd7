/*
 * Builds the rows of a ListView that shows the answer options for one question, the entry at index
 * questionNo in QuestionPagerAdapter.ques_data. Each row takes one of four layouts, chosen by its
 * item's type: HTML text, an image from assets, a formula read from an asset text file, or a
 * letter spinner for matching answers. getView inflates a layout once per new row, keeps its views
 * in a ViewHolder tag, and on each call binds the checked state, the content and the solution
 * icons from the shared question entry. Spinner listeners write the chosen letters back to that
 * entry, set its answered flag and refresh NavigationDrawerFragment.QLA.
 */
package com.sydafen.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sydafen.csfoundation.NavigationDrawerFragment;
import com.sydafen.csfoundation.SydafenApplication;
import com.sydafen.csfoundation.R;
import com.sydafen.csfoundation.TestONNavigation;
import com.sydafen.database.DataBaseHelper;
import com.sydafen.model.ListViewItem;
import com.sydafen.radiobutton.InertCheckBox;

import io.github.kexanie.library.MathView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SingleListAdapter extends BaseAdapter{
	Context ctx;
	LayoutInflater lInflater;
	List<ListViewItem> data;
	public int questionNo;
	/**
	 * One holder field is reused by every getView call and points at the holder of the row bound
	 * most recently.
	 */
	ViewHolder viewHolder = null;


	/**
	 * Counts the saved matching entries already parsed; it is never reset, so the parse in the
	 * type 3 branch runs only while count is below the number of saved entries.
	 */
	int count = 0;
	/**
	 * Index of the chosen row, compared directly with a 0-based position; -1 means no answer yet.
	 */
	private int answered = -1;
	/**
	 * The correct option is 1-based, so it is compared as correctAnswer-1 against row positions.
	 */
	private int correctAnswer = -1;

	/**
	 * Row position mapped to the spinner index chosen in that row.
	 */
	HashMap<Integer, Integer> hm_mtc_ans = new HashMap<Integer, Integer>();
	/**
	 * Row position mapped to the chosen letter, where "`" (char 96, the letter produced for
	 * spinner index 0) marks a row with no choice.
	 */
	HashMap<Integer, String> hm_mtc_answered = new HashMap<Integer, String>();
	BufferedReader reader = null;
	int check = 0;
	String mtcans="";
	/**
	 * mGalleryCount is only ever 0 here, so the checks against it in the spinner listeners always
	 * take the else branch and every selection event is handled.
	 */
	private int mGalleryCount = 0;
	private int mGalleryInitializedCount = 0;

	/**
	 * Starts from the matching maps the question entry returns; later edits are pushed back
	 * through its setters.
	 */
	public SingleListAdapter(Context context, List<ListViewItem> objects, int position) {
		ctx = context;
		data = objects;
		questionNo=position;
		
		lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		hm_mtc_answered=QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered();
		hm_mtc_ans=QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc();



	}

	// кол-во элементов
	@Override
	public int getCount() {
		return data.size();
	}

	// элемент по позиции
	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	// id по позиции
	@Override
	public long getItemId(int position) {
		// indexOf uses equals, so this is the first index holding an equal item; equal items share
		// one id.
		return data.indexOf(getItem(position));
	}

	@Override
	public int getItemViewType(int i) {
		// The item's own type picks the layout, and ListView recycles only convertViews that were
		// built for the same type.
		return data.get(i).getType();
	}

	@Override
	public int getViewTypeCount() {
		// ListView requires every value from getItemViewType to lie between 0 and this count minus
		// one.
		return 4;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup p) {
		final ViewGroup parent = p;

		final ListViewItem lvi = data.get(position);


		int type = getItemViewType(position);
		if (convertView == null) {
			 viewHolder = new ViewHolder();

			LayoutInflater inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// The correct option is read when a row is inflated; the answer is read again below
			// for every row, recycled ones included.
			answered=QuestionPagerAdapter.ques_data.get(questionNo).getAnswerSelected();
			correctAnswer= QuestionPagerAdapter.ques_data.get(questionNo).getCorrectOption();


			// Text row; in solution mode it starts with a blank marker and the choice controls are
			// disabled.
			if (type==0){
				convertView = lInflater.inflate(R.layout.single_choice_items, parent,false);
				viewHolder.textView = (TextView) convertView.findViewById(R.id.singleitemId);
				viewHolder.inertCheckBox = (InertCheckBox) convertView.findViewById(R.id.singleitemCheckBox);

				viewHolder.ivSolution=(ImageView)convertView.findViewById(R.id.ivSolution);
				if (SydafenApplication.is_solution) {
					viewHolder.ivSolution.setVisibility(View.VISIBLE);
					viewHolder.ivSolution.setImageDrawable(ctx.getResources().getDrawable(R.drawable.solution_blank));
					viewHolder.inertCheckBox.setEnabled(false);
					viewHolder.textView.setEnabled(false);

				}else{
					viewHolder.ivSolution.setVisibility(View.GONE);
				}
			}
			if (type==1){
				convertView = lInflater.inflate(R.layout.ans_image, parent,false);
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.ans_img);
				// Opens a title-less dialog with the same asset image enlarged; it is shown only
				// if loading the bitmap throws no IOException.
				viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Dialog thumbnailDialog = new Dialog(v.getRootView().getContext());
						thumbnailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						final View dialogRootView = lInflater.inflate(R.layout.image_zoom_layout, null);

						thumbnailDialog.setContentView(dialogRootView);
						ImageView previewImage = (ImageView) dialogRootView.findViewById(R.id.iv_preview_image);

						try {
							previewImage.setImageBitmap(getBitmapFromAsset(lvi.getText()));
							thumbnailDialog.show();
						} catch (IOException e) {
						}


					}
				});


				viewHolder.inertCheckBox = (InertCheckBox) convertView.findViewById(R.id.singleitemCheckBox);
				viewHolder.ivSolution=(ImageView)convertView.findViewById(R.id.ivSolution);
				if (SydafenApplication.is_solution) {
					viewHolder.ivSolution.setVisibility(View.VISIBLE);
					viewHolder.ivSolution.setImageDrawable(ctx.getResources().getDrawable(R.drawable.solution_blank));
					viewHolder.inertCheckBox.setEnabled(false);
					viewHolder.imageView.setEnabled(false);

				}else{
					viewHolder.ivSolution.setVisibility(View.GONE);
				}
				try {
					// getBitmapFromAsset handles a failed open itself, so this catch only sees an
					// error from closing the stream.
					viewHolder.imageView.setImageBitmap(getBitmapFromAsset(lvi.getText()));
				} catch (IOException e) {
				}
			}
			if(type==2){
				convertView = lInflater.inflate(R.layout.ans_equation, parent,false);

				// Formula row; the formula text itself is loaded in the binding step below.
				viewHolder.math_view=(MathView)convertView.findViewById(R.id.mathView);
				viewHolder.inertCheckBox = (InertCheckBox) convertView.findViewById(R.id.singleitemCheckBox);
				viewHolder.ivSolution=(ImageView)convertView.findViewById(R.id.ivSolution);
				viewHolder.math_view.setHapticFeedbackEnabled(false);
				if (SydafenApplication.is_solution) {
					viewHolder.ivSolution.setVisibility(View.VISIBLE);
					viewHolder.ivSolution.setImageDrawable(ctx.getResources().getDrawable(R.drawable.solution_blank));
					viewHolder.inertCheckBox.setEnabled(false);
					viewHolder.math_view.setEnabled(false);

				}else{
					viewHolder.ivSolution.setVisibility(View.GONE);
				}
			}
			// Matching row with an index label and a letter spinner; it has no checkbox, so
			// inertCheckBox stays null for it.
			if(type==3){
				convertView = lInflater.inflate(R.layout.mtc_ans_spinner, parent,false);
				viewHolder.spn_ansselect=(Spinner)convertView.findViewById(R.id.ans_spinner);
				viewHolder.mtc_text_index=(TextView)convertView.findViewById(R.id.ans_text_index);
				viewHolder.ivSolution=(ImageView)convertView.findViewById(R.id.ivSolution);
				if (SydafenApplication.is_solution) {
					viewHolder.ivSolution.setVisibility(View.VISIBLE);
					viewHolder.ivSolution.setImageDrawable(ctx.getResources().getDrawable(R.drawable.solution_blank));
					viewHolder.spn_ansselect.setEnabled(false);

				}else{
					viewHolder.ivSolution.setVisibility(View.GONE);
				}
			}

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}



		// A recycled row may still show an earlier icon, so the marker is reset to blank before
		// the correct row gets the right icon; for example correctAnswer 2 marks position 1.
		if (SydafenApplication.is_solution) {
			viewHolder.ivSolution.setImageDrawable(ctx.getResources().getDrawable(R.drawable.solution_blank));
			if ((correctAnswer-1)==position){
				viewHolder.ivSolution.setVisibility(View.VISIBLE);
				viewHolder.ivSolution.setImageDrawable(ctx.getResources().getDrawable(R.drawable.right));

			}


		}
		answered=QuestionPagerAdapter.ques_data.get(questionNo).getAnswerSelected();

		// The null checks skip spinner rows, which have no checkbox.
		if (answered==-1){
			if (viewHolder.inertCheckBox!=null){
				viewHolder.inertCheckBox.setChecked(false);
			}
		}else{
			if (viewHolder.inertCheckBox!=null){
				viewHolder.inertCheckBox.setChecked(answered==position);
			}
			if (SydafenApplication.is_solution) {
				// Only the chosen row gets the wrong icon, and only when it is not the correct
				// one; with answered 0 and correctAnswer 2, row 0 shows wrong and row 1 shows
				// right.
				if ((correctAnswer-1)!=answered && (answered==position)){
					viewHolder.ivSolution.setVisibility(View.VISIBLE);
					viewHolder.ivSolution.setImageDrawable(ctx.getResources().getDrawable(R.drawable.wrong));

				}

			}
		}
		// Item text may carry HTML markup, which is rendered as styled text.
		if (type==0) viewHolder.textView.setText(Html.fromHtml(lvi.getText()));

		if (type==1) {
			// Set again on every bind so that the dialog opens the image of the item now shown in
			// this row, not the one from when the row was inflated.
			viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Dialog thumbnailDialog = new Dialog(v.getRootView().getContext());
					thumbnailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					final View dialogRootView = lInflater.inflate(R.layout.image_zoom_layout, null);

					thumbnailDialog.setContentView(dialogRootView);
					ImageView previewImage = (ImageView) dialogRootView.findViewById(R.id.iv_preview_image);

					try {
						previewImage.setImageBitmap(getBitmapFromAsset(lvi.getText()));
						thumbnailDialog.show();
					} catch (IOException e) {
					}


				}
			});
			try {
				viewHolder.imageView.setImageBitmap(getBitmapFromAsset(lvi.getText()));
			} catch (IOException e) {
				// Falls back to the launcher icon if closing the asset stream fails.
				viewHolder.imageView.setImageResource(R.drawable.ic_launcher);
			}



		}
		if(type==2){

			final MathView math_view = viewHolder.math_view;
			// A touch on the checkbox becomes an item click on this position in the parent, which
			// must be a ListView for the cast; returning true consumes the touch so the box does
			// not toggle on its own.
			viewHolder.inertCheckBox.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					((ListView) parent).performItemClick(math_view, position, 0);
					return true;
				}
			});

			try {
				// The item text names an asset file; its non-blank lines are joined with every
				// backslash removed, so a line "a\b" adds "ab" to the formula.
				reader = new BufferedReader(new InputStreamReader(ctx.getAssets().open(lvi.getText())));

				String line = "", mathFormula = "";
				while ((line = reader.readLine()) != null) {

					if(line.trim().length() > 0) { mathFormula += line.replace("\\", ""); }
				}

				viewHolder.math_view.setText("" + mathFormula);

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The reader is a field, so it is closed here after each file to avoid holding the
				// stream until the next formula row.
				if(reader != null) {
					try {
						reader.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}


		}
		if(type==4){
			check = 0;

			int a = 97;

			final String[] options_text = new String[Integer.valueOf(lvi.getText())+1];

			viewHolder.mtc_text_index.setText(""+(position+1));
			options_text[0]="";
			for (int i=1;i<options_text.length;i++){
				options_text[i]=""+(char)a;
				a++;
			}
			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(TestONNavigation.self,R.layout.mtc_spinner_item, options_text);
			viewHolder.spn_ansselect.setAdapter(adapter);
			if (SydafenApplication.is_solution){

			}else {
				if (hm_mtc_ans.get(position) != null) {

					viewHolder.spn_ansselect.setSelection(hm_mtc_ans.get(position));
				}

				viewHolder.spn_ansselect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
						if (mGalleryInitializedCount < mGalleryCount) {
							mGalleryInitializedCount++;
						} else {

							Log.i("TAG", "selected item position = " + String.valueOf(position));
							char alpha;
							alpha = (char)(pos + 96);
							String alpha_str=alpha+"";
							hm_mtc_ans.put(position, pos);
							hm_mtc_answered.put(position, alpha_str);

							if(!(QuestionPagerAdapter.ques_data.get(questionNo).getAnswerSelected()==-1) && !("`".equalsIgnoreCase(QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered().get(position+1)))){
								int pos1=(int)QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered().get(position+1).charAt(0)-96;
								viewHolder.spn_ansselect.setSelection(pos1);
							}

						}
					}


					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});


				QuestionPagerAdapter.ques_data.get(questionNo).setHm_mtc_answered(hm_mtc_answered);
        				QuestionPagerAdapter.ques_data.get(questionNo).setHm_mtc(hm_mtc_ans);
			}

			
		}
		// Matching row: the item text is the number of letters, and the spinner lists a blank
		// entry and then the letters from 'a'; "3" gives "", "a", "b", "c", so spinner index i
		// stands for the letter (char)(96+i).
		if(type==3){
			check = 0;
            
			int a = 97;
			
			final String[] options_text1 = new String[Integer.valueOf(lvi.getText())+1];
			viewHolder.mtc_text_index.setText(""+(position+1));

			options_text1[0]="";
			HashMap<Integer, String> mtc_optionSelected = new HashMap<Integer, String>();
			
			HashMap<Integer, String> mtc_ans = new HashMap<Integer, String>();
			HashMap<Integer, String> option_value = new HashMap<Integer, String>();
			
			// The question's option 2 holds "key:value" pairs separated by ";"; the value parts
			// are stored by order under keys 1..n, so "1:b;2:a" gives {1=b, 2=a}, the letters
			// checked against the answers in solution mode.
			String options_mtc=QuestionPagerAdapter.ques_data.get(questionNo).getOption(2);
			String u[]=options_mtc.split(";");

			for (int i=0;i<u.length;i++){
				String v[]=u[i].split(":");

				

				option_value.put(i + 1,v[1]);
				
			}
			QuestionPagerAdapter.ques_data.get(questionNo).setHm_mtc_option(option_value);
			
			
				// The first row rebuilds the chosen letters from the saved string, which is a
				// map's toString such as "{0=a, 1=b}": splitting gives "{0=a" and " 1=b}",
				// substring(1) on each key part leaves "0" and "1", and the first character of
				// each value gives "a" and "b".
				if (QuestionPagerAdapter.ques_data.get(questionNo).getmtc_answered()!=null) {
					if(position==0){
					String s=QuestionPagerAdapter.ques_data.get(questionNo).getmtc_answered();
					String split_String[]=s.split(",");
					int length = split_String.length;
				
					for (int i=0;i<length;i++){
						if (count<length){
							String value_mapping[]= split_String[i].split("=");
							
							int answerPosition=Integer.parseInt(value_mapping[0].substring(1));
							
									mtc_optionSelected.put(answerPosition, value_mapping[1].substring(0, 1));
									count++;
									QuestionPagerAdapter.ques_data.get(questionNo).setHm_mtc_answered(mtc_optionSelected);
									// The adapter now uses the rebuilt map in place of the one
									// taken in the constructor.
									hm_mtc_answered = mtc_optionSelected;
									
							
							
							
						}
					}
					}
				
				}
			
			for (int i=1;i<options_text1.length;i++){
				options_text1[i]=""+(char)a;
				a++;
			}
            
			String[] test=  hm_mtc_answered.values().toArray(new String[0]);
			
			 System.out.println("List of array data : "+test.toString());
			// The spinner adapter is built on TestONNavigation.self, not on ctx.
			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(TestONNavigation.self,R.layout.mtc_spinner_item, options_text1);
			viewHolder.spn_ansselect.setAdapter(adapter);
			if (SydafenApplication.is_solution){

				Log.d("length","length"+QuestionPagerAdapter.ques_data.get(questionNo).getmtc_answered());
				viewHolder.mtc_text_index.setText(""+(position+1));
			
				// In solution mode the saved letter is shown (index = letter - 96, so 'b' selects
				// 2) and compared with the expected letter stored under position+1; if no option
				// map or no saved letters exist, the row is marked wrong.
				if((QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc_option() != null) && !(QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered().size()==0)){


					int index = (int)QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered().get(position).charAt(0)-96;

					viewHolder.spn_ansselect.setSelection(index);
					
					Log.d("correctoption","correctoption"+(QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered().get(position))
					.charAt(0));

					if((QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc_option().get(position+1)).charAt(0) == (QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered().get(position)).charAt(0)){
						viewHolder.ivSolution.setVisibility(View.VISIBLE);
						viewHolder.ivSolution.setImageDrawable(ctx.getResources().getDrawable(R.drawable.right));

					}else{
						viewHolder.ivSolution.setVisibility(View.VISIBLE);
						viewHolder.ivSolution.setImageDrawable(ctx.getResources().getDrawable(R.drawable.wrong));
					}

				}else{
					viewHolder.ivSolution.setVisibility(View.VISIBLE);
					viewHolder.ivSolution.setImageDrawable(ctx.getResources().getDrawable(R.drawable.wrong));
				}

			}else
			{
				// Before answering, a row with no entry is seeded with the "`" placeholder so
				// later checks can tell unanswered rows apart.
				if (hm_mtc_answered.containsKey(position)) {
					System.out.println("Selected item "+hm_mtc_answered.get(position));
					System.out.println("Selected item position"+String.valueOf(hm_mtc_ans.get(position)));
				}else{

				
					hm_mtc_answered.put(position,"`");	
					hm_mtc_ans.put(position,position);
					
				}

				// Once the question counts as answered, the spinner is moved back to this row's
				// saved letter; setSelection can later trigger the listener below.
				if(!(QuestionPagerAdapter.ques_data.get(questionNo).getAnswerSelected()==-1) && !("`".equalsIgnoreCase(QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered().get(position)))){
					int pos1=(QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered().get(position)).charAt(0)-96;
					viewHolder.spn_ansselect.setSelection(pos1);
				}



				// Index 0 stores "`" and other indexes store 'a', 'b' and so on; both maps are
				// pushed to the question entry on every selection.
				viewHolder.spn_ansselect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
						if (mGalleryInitializedCount < mGalleryCount) {
							mGalleryInitializedCount++;
						} else {
						
						
							char alpha = (char)(pos + 96);

							alpha = (char)(pos + 96);
							String alpha_str=alpha+"";
							hm_mtc_answered.put(position, alpha_str);	
							hm_mtc_ans.put(position,pos);
							DataBaseHelper dataBaseHelper=new DataBaseHelper(ctx);
							QuestionPagerAdapter.ques_data.get(questionNo).setHm_mtc_answered(hm_mtc_answered);
							QuestionPagerAdapter.ques_data.get(questionNo).setHm_mtc(hm_mtc_ans);
							
							// A real letter also saves the map's toString, the string parsed when
							// the first row is rebuilt.
							if(!(pos==0)){
								Log.d("","CHARAT 0"+QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered().get(position).charAt(0));
								
								String resultString=QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered().toString();
								QuestionPagerAdapter.ques_data.get(questionNo).setmtc_answered(resultString);
								}
								
							// Any value that is not the empty string sets contains, and the
							// placeholder "`" is not empty, so any row already in the map marks
							// the question as answered.
							if (!(pos==0))	{
								boolean contains=false;
								Iterator<Integer> it = hm_mtc_answered.keySet().iterator();
								while (it.hasNext()) {
									// Key/Value of HashMap
									Integer key = it.next();
									String value = hm_mtc_answered.get(key);
									// Print Key/Value
									System.out.println(key + " = " + value);
								
									if(!value.equalsIgnoreCase("")){
										contains=true;
									
										break;
									}
								}
								
								
								if (contains) {
									NavigationDrawerFragment.QLA.notifyDataSetChanged();
									QuestionPagerAdapter.ques_data.get(questionNo).setAnswerSelected(1);
								}else{
									QuestionPagerAdapter.ques_data.get(questionNo).setAnswerSelected(-1);
									NavigationDrawerFragment.QLA.notifyDataSetChanged();
								}
							}else{

								// Choosing the blank entry keeps the question answered only if no
								// row still holds the placeholder.
								if (!QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered().containsValue("`")) {
									QuestionPagerAdapter.ques_data.get(questionNo).setAnswerSelected(1);
									NavigationDrawerFragment.QLA.notifyDataSetChanged();
								}else{
									QuestionPagerAdapter.ques_data.get(questionNo).setAnswerSelected(-1);
									NavigationDrawerFragment.QLA.notifyDataSetChanged();
								}
							}

							Log.d("sell","sell-->"+(QuestionPagerAdapter.ques_data.get(questionNo).getAnswerSelected()!=-1 && !("`".equalsIgnoreCase(QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered().get(position+1))))
									+"--"
									+"-Qno-"+questionNo
									+"-Ans-pos-"+(position+1)
									+"-Spinner_pos-"+pos
									+"-HashMap-"+QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered());
							
						}



					}
       
					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
			}

		}

		return convertView;
	}

	/**
	 * One holder per inflated row; fields that its layout type does not use stay null.
	 */
	private class ViewHolder {
		TextView textView,mtc_text_index;
		ImageView imageView;
		InertCheckBox inertCheckBox;
		WebView webView;
		ImageView ivSolution;
		Spinner spn_ansselect;
		MathView math_view;


	}
	/**
	 * Opens the named asset and decodes it; if the open fails, the error is logged and the
	 * launcher icon is returned instead, so the declared IOException can only come from closing
	 * the stream.
	 */
	private Bitmap getBitmapFromAsset(String strName) throws IOException
	{
		InputStream istr = null;
		Bitmap bitmap = null;
		try
		{
			istr = ctx.getAssets().open(strName);

			 bitmap = BitmapFactory.decodeStream(istr);


		}
		catch (IOException e)  //Handle exception
		{
			e.printStackTrace();
			bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_launcher);

		} finally {
			if (istr != null) {
				istr.close();
			}

		}
		return bitmap;
	}


}
