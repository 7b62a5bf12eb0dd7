/*
 * Binds the answer rows of one practice question inside a ListView, with each row shown as HTML
 * text, an asset image, a math formula read from an asset file, or a lettered spinner for
 * match-the-column answers. The question's state lives in PracticeQuesPagerAdapter.ques_data at
 * index questionNo: the constructor takes its two match maps from it, getView reads the selected
 * and correct answers from it, and the spinner listeners write the maps and the answered flag back
 * to it. After a match spinner changes, the drawer list PrNavigationDrawerFragment.QLA is told to
 * refresh. The static SydafenApplication.is_solution flag switches rows into a read-only review
 * mode with right and wrong icons.
 */
package com.sydafen.practicetest;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sydafen.csfoundation.SydafenApplication;
import com.sydafen.csfoundation.R;
import com.sydafen.model.ListViewItem;
import com.sydafen.model.QuestionBean;
import com.sydafen.radiobutton.InertCheckBox;

import io.github.kexanie.library.MathView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

public class PracAnsListAdapter extends BaseAdapter {
	Context ctx;
	/**
	 * Selected row index for the question, or -1 when nothing is selected; it is 0-based and is
	 * compared directly with the row position.
	 */
	private int answered = -1;
	/**
	 * Correct option as stored on the question, which is 1-based: the row at position
	 * correctAnswer - 1 is the right one.
	 */
	private int correctAnswer = -1;
	LayoutInflater lInflater;
	List<ListViewItem> data;
	List<QuestionBean> questionbean;
	/**
	 * Reassigned on every getView call, so it points at the holder of the row bound most recently.
	 */
	ViewHolder viewHolder = null;
	public int questionNo;
	/**
	 * Maps row position to the selected spinner index of a match answer, where index 0 is the
	 * blank first entry.
	 */
	HashMap<Integer, Integer> hm_mtc_ans = new HashMap<Integer, Integer>();
	/**
	 * Maps row position to the chosen letter, such as "a" for index 1; "" and "`" mark rows that
	 * have no letter yet.
	 */
	HashMap<Integer, String> hm_mtc_answered = new HashMap<Integer, String>();
	int check = 0;
	private int mGalleryCount = 0;
	/**
	 * Reused for each equation asset read in getView and closed in that call's finally block.
	 */
	BufferedReader reader = null;
	private int mGalleryInitializedCount = 0;

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		return data.get(i);
	}

	/**
	 * Index of the first element equal to this item, so duplicate items share the lower id.
	 */
	@Override
	public long getItemId(int i) {
		return data.indexOf(getItem(i));
	}

	/**
	 * position is the question index into PracticeQuesPagerAdapter.ques_data, which must already
	 * hold an entry at that index or the get calls below throw.
	 */
	public PracAnsListAdapter(Context context, List<ListViewItem> apps,
			int position) {
		ctx = context;
		data = apps;
		this.questionNo = position;
		lInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		hm_mtc_answered = PracticeQuesPagerAdapter.ques_data.get(questionNo)
				.getHm_mtc_answered();
		hm_mtc_ans = PracticeQuesPagerAdapter.ques_data.get(questionNo)
				.getHm_mtc();
	}

	/**
	 * The row's type picks its layout: 0 text, 1 image, 2 equation, 3 match spinner.
	 */
	public int getItemViewType(int position) {
		return data.get(position).getType();
	}

	/**
	 * Android expects getItemViewType to return values from 0 to 3 for this count, one
	 * recycled-view pool per type.
	 */
	public int getViewTypeCount() {
		return 4;
	}

	// Is called when there are new contents to be displayed in the ListView
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ListViewItem listViewItem = data.get(position);
		final int itemViewType = getItemViewType(position);
		System.out.println("Row Loaded for : " + position + "for : "
				+ listViewItem.getText());
		// A freshly inflated row reads correctAnswer; answered is read again below for every row.
		if (convertView == null) {
			// A fresh holder for a newly inflated row; its children are looked up once here for
			// the layout of this row's type.
			viewHolder = new ViewHolder();

			// Get the inflater for inflating row layout for ListView
			LayoutInflater vi = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			answered = PracticeQuesPagerAdapter.ques_data.get(questionNo)
					.getAnswerSelected();
			correctAnswer = PracticeQuesPagerAdapter.ques_data.get(questionNo)
					.getCorrectOption();

			// Inflate the row based on the item view type defined, and set the
			// corresponding information to the Views of the row
			if (itemViewType == 0) {
				convertView = lInflater.inflate(
						R.layout.prac_single_choice_items, parent, false);
				viewHolder.textView = (TextView) convertView
						.findViewById(R.id.singleitemId);
				viewHolder.inertCheckBox = (InertCheckBox) convertView
						.findViewById(R.id.singleitemCheckBox);
				viewHolder.ivSolution = (ImageView) convertView
						.findViewById(R.id.ivSolution);
				// In review mode the row shows the blank solution icon and its inputs are disabled
				// so the answer cannot change.
				if (SydafenApplication.is_solution) {
					viewHolder.ivSolution.setVisibility(View.VISIBLE);
					viewHolder.ivSolution.setImageDrawable(ctx.getResources()
							.getDrawable(R.drawable.solution_blank));
					viewHolder.inertCheckBox.setEnabled(false);
					viewHolder.textView.setEnabled(false);
				} else {
					viewHolder.ivSolution.setVisibility(View.INVISIBLE);
				}
			}

			if (itemViewType == 1) {
				convertView = lInflater.inflate(R.layout.ans_image, parent,
						false);
				viewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.ans_img);
				// Tapping the image opens a title-less dialog showing the same asset; an
				// IOException skips showing the dialog.
				viewHolder.imageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						final Dialog imgdialog = new Dialog(v.getRootView()
								.getContext());
						imgdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						View imgView = lInflater.inflate(
								R.layout.image_zoom_layout, null);
						imgdialog.setContentView(imgView);
						ImageView iv = (ImageView) imgView
								.findViewById(R.id.iv_preview_image);
						try {
							iv.setImageBitmap(getBitmapFromAsset(listViewItem
									.getText()));
							imgdialog.show();
						} catch (IOException ex) {

						}
					}
				});
				viewHolder.inertCheckBox = (InertCheckBox) convertView
						.findViewById(R.id.singleitemCheckBox);
				viewHolder.ivSolution = (ImageView) convertView
						.findViewById(R.id.ivSolution);
				if (SydafenApplication.is_solution) {
					viewHolder.ivSolution.setVisibility(View.VISIBLE);
					viewHolder.ivSolution.setImageDrawable(ctx.getResources()
							.getDrawable(R.drawable.solution_blank));
					viewHolder.inertCheckBox.setEnabled(false);
					viewHolder.imageView.setEnabled(false);
				} else {
					viewHolder.ivSolution.setVisibility(View.INVISIBLE);
				}
				try {
					viewHolder.imageView.setImageBitmap(getBitmapFromAsset(listViewItem
							.getText()));
				} catch (IOException ex) {
				}
			}
			if (itemViewType == 2) {

				convertView = lInflater.inflate(R.layout.ans_equation, parent,
						false);
				viewHolder.mathView = (MathView) convertView
						.findViewById(R.id.mathView);
				viewHolder.inertCheckBox = (InertCheckBox) convertView
						.findViewById(R.id.singleitemCheckBox);
				viewHolder.ivSolution = (ImageView) convertView
						.findViewById(R.id.ivSolution);
				if (SydafenApplication.is_solution) {
					viewHolder.ivSolution.setVisibility(View.VISIBLE);
					viewHolder.ivSolution.setImageDrawable(ctx.getResources()
							.getDrawable(R.drawable.solution_blank));
					viewHolder.inertCheckBox.setEnabled(false);
					viewHolder.mathView.setEnabled(false);
				} else {
					viewHolder.ivSolution.setVisibility(View.INVISIBLE);
				}
			}

			if (itemViewType == 3) {

				convertView = lInflater.inflate(R.layout.mtc_ans_spinner,
						parent, false);
				viewHolder.spn_ansselect = (Spinner) convertView
						.findViewById(R.id.ans_spinner);
				viewHolder.mtc_text_index = (TextView) convertView
						.findViewById(R.id.ans_text_index);
				viewHolder.ivSolution = (ImageView) convertView
						.findViewById(R.id.ivSolution);
				if (SydafenApplication.is_solution) {
					viewHolder.ivSolution.setVisibility(View.VISIBLE);
					viewHolder.ivSolution.setImageDrawable(ctx.getResources()
							.getDrawable(R.drawable.solution_blank));
					viewHolder.spn_ansselect.setEnabled(false);
				} else {
					viewHolder.ivSolution.setVisibility(View.INVISIBLE);
				}

			}

			// The holder is stored on the row so a recycled view reuses its looked-up children
			// instead of calling findViewById again.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		answered = PracticeQuesPagerAdapter.ques_data.get(questionNo)
				.getAnswerSelected();
		// Set values to the cell with retrieved information
		if (answered == -1) {
			// With no selection no checkbox is ticked; text, image and equation rows have a
			// checkbox, match rows do not.
			if (viewHolder.inertCheckBox != null)
				viewHolder.inertCheckBox.setChecked(false);
		} else {
			if (viewHolder.inertCheckBox != null)
				viewHolder.inertCheckBox.setChecked(answered == position);
			// A wrong pick marks its own row with the wrong icon, and the correct row gets the
			// right icon; for example correctAnswer 3 with answered 0 puts the wrong icon on row 0
			// and the right icon on row 2.
			if (((correctAnswer - 1) != answered) && (answered == position)) {
				viewHolder.ivSolution.setVisibility(View.VISIBLE);
				viewHolder.ivSolution.setImageDrawable(ctx.getResources()
						.getDrawable(R.drawable.wrong));
			}
			if ((correctAnswer - 1) == position) {
				viewHolder.ivSolution.setVisibility(View.VISIBLE);
				viewHolder.ivSolution.setImageDrawable(ctx.getResources()
						.getDrawable(R.drawable.right));
			}
		}
		// Html.fromHtml renders any markup in the option text.
		if (itemViewType == 0) {
			viewHolder.textView.setText(Html.fromHtml(listViewItem.getText()));
		}
		if (itemViewType == 1) {
			// The listener is set again on every bind so a recycled image row opens the asset of
			// its current item, not the one it was inflated for.
			viewHolder.imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					final Dialog imgdialog = new Dialog(v.getRootView()
							.getContext());
					imgdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					View imgView = lInflater.inflate(
							R.layout.image_zoom_layout, null);
					imgdialog.setContentView(imgView);
					ImageView iv = (ImageView) imgView
							.findViewById(R.id.iv_preview_image);
					try {
						iv.setImageBitmap(getBitmapFromAsset(listViewItem
								.getText()));
						imgdialog.show();
					} catch (IOException ex) {

					}
				}
			});
			// getBitmapFromAsset already substitutes the launcher icon when opening or decoding
			// throws, so this catch is reached only when closing the stream throws.
			try {
				viewHolder.imageView.setImageBitmap(getBitmapFromAsset(listViewItem
						.getText()));
			} catch (IOException ex) {
				viewHolder.imageView.setImageResource(R.drawable.ic_launcher);
			}
		}
		if (itemViewType == 2) {
			final MathView mathView = viewHolder.mathView;
			// Touches on the checkbox are consumed and forwarded as an item click with the
			// MathView as the row view, so the list's item-click handling runs; parent must be a
			// ListView for the cast to succeed.
			viewHolder.inertCheckBox.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					((ListView) parent).performItemClick(mathView,
							position, 0);
					return true;
				}
			});

			try {
				// The item text is an asset path; non-blank lines are joined with no separator and
				// every backslash is removed before the formula is handed to the MathView.
				reader = new BufferedReader(new InputStreamReader(ctx
						.getAssets().open(listViewItem.getText())));
				String mLine;
				String math = "";
				while ((mLine = reader.readLine()) != null) {
					if (mLine.trim().length() > 0)
						math = math + mLine.replace("\\", "");
				}
				viewHolder.mathView.setText(math);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (itemViewType == 4) {
			check = 0;
			String[] mtcOptionList = new String[Integer.valueOf(listViewItem
					.getText()) + 1];
			viewHolder.mtc_text_index.setText(""
					+ (Integer.valueOf(position + 1)));
			mtcOptionList[0] = "";
			int alphabet = 97;
			for (int j = 1; j < mtcOptionList.length; j++) {

				mtcOptionList[j] = "" + (char) alphabet++;
			}
			ArrayAdapter<String> mtc_Adapter = new ArrayAdapter<String>(
					PrQuestion.self, R.layout.mtc_spinner_item, mtcOptionList);
			viewHolder.spn_ansselect.setAdapter(mtc_Adapter);
			if (!SydafenApplication.is_solution) {
				if (hm_mtc_ans.get(position) != null) {
					viewHolder.spn_ansselect.setSelection(hm_mtc_ans.get(Integer
							.valueOf(position)));
				}
				viewHolder.spn_ansselect
						.setOnItemSelectedListener(new OnItemSelectedListener() {
							@Override
							public void onItemSelected(
									AdapterView<?> adapterView, View view,
									int i, long l) {
								if(mGalleryInitializedCount < mGalleryCount){
	                                 mGalleryInitializedCount++;
	                                 return;
	                             }
								Log.i("TAG", "selected item position = "
										+ String.valueOf(position));
								String position_selected = "" + (char) (i + 96);
								hm_mtc_ans.put(position, i);
								hm_mtc_answered.put(position,
										position_selected);
								if (PracticeQuesPagerAdapter.ques_data.get(
										questionNo).getAnswerSelected() == -1
										|| ("`"
												.equalsIgnoreCase(PracticeQuesPagerAdapter.ques_data
														.get(questionNo)
														.getHm_mtc_answered()
														.get(position + 1)))) {
								} else {
									int selectedIndex = PracticeQuesPagerAdapter.ques_data
											.get(questionNo)
											.getHm_mtc_answered()
											.get(position + 1).charAt(0) - 96;
									viewHolder.spn_ansselect
											.setSelection(selectedIndex);
								}
							}

							@Override
							public void onNothingSelected(
									AdapterView<?> adapterView) {
								return;
							}
						});
				PracticeQuesPagerAdapter.ques_data.get(questionNo)
						.setHm_mtc_answered(hm_mtc_answered);
				PracticeQuesPagerAdapter.ques_data.get(questionNo).setHm_mtc(
						hm_mtc_ans);
			}
		}

		// Match row: the item text is the number of choices, giving spinner entries "" and then
		// one letter each from 'a' (code 97); for example "3" gives "", "a", "b", "c", and
		// non-numeric text throws NumberFormatException.
		if (itemViewType == 3) {
			check = 0;
			String[] mtcOptionList = new String[Integer.valueOf(listViewItem
					.getText()) + 1];
			int alphabet = 97;
			viewHolder.mtc_text_index.setText(""
					+ (Integer.valueOf(position + 1)));
			mtcOptionList[0] = "";
			HashMap<Integer, String> listData = new HashMap<Integer, String>();
			// Option 2 of the question holds the correct matches as segments joined by ';', each
			// split on ':' with the second part kept and keyed from 1; for example "1:b;2:a" gives
			// {1=b, 2=a}, and a segment without ':' makes index 1 throw.
			String mtccorrect_ans = PracticeQuesPagerAdapter.ques_data.get(
					questionNo).getOption(2);
			String tmp[] = mtccorrect_ans.split(";");
			for (int k = 0; k < tmp.length; k++) {
				String[] mtc_ans = tmp[k].split(":");
				listData.put(k + 1, mtc_ans[1]);
			}
			PracticeQuesPagerAdapter.ques_data.get(questionNo)
					.setHm_mtc_option(listData);
			// Fills missing rows with "" and index 0 while the map has fewer entries than rows, so
			// later lookups for those rows are not null.
			for (int i = 0; i < data.size(); i++) {
				if (hm_mtc_answered.size() < data.size()
						&& !hm_mtc_answered.containsKey(i)) {
					hm_mtc_answered.put(i, "");
					hm_mtc_ans.put(i, 0);
				}
			}
			for (int j = 1; j < mtcOptionList.length; j++) {
				mtcOptionList[j] = "" + (char) alphabet++;
			}
			String listData1[] = new String[hm_mtc_answered.size()];
			listData1 = hm_mtc_answered.values().toArray(listData1);
			System.out.println("List of array data : " + listData1.toString());
			ArrayAdapter<String> mtc_Adapter = new ArrayAdapter<String>(
					PrQuestion.self, R.layout.mtc_spinner_item, mtcOptionList);
			viewHolder.spn_ansselect.setAdapter(mtc_Adapter);
			// Review mode: the question's solution map, keyed by row position + 1, decides the
			// icon, and a missing map or missing entry shows the wrong icon.
			if (SydafenApplication.is_solution) {
				viewHolder.mtc_text_index.setText(""
						+ (Integer.valueOf(position + 1)));
				if (PracticeQuesPagerAdapter.ques_data.get(questionNo)
						.getHm_mtc_solution() != null) {
					if (PracticeQuesPagerAdapter.ques_data.get(questionNo)
							.getHm_mtc_solution().get(position + 1) != null) {
						// With a solution entry the spinner shows index 1, the first letter, and
						// the entry's boolean picks the right or wrong icon.
						viewHolder.spn_ansselect.setSelection(1);
						boolean result = PracticeQuesPagerAdapter.ques_data
								.get(questionNo).getHm_mtc_solution()
								.get(position + 1);
						if (result == true) {
							viewHolder.ivSolution.setVisibility(View.VISIBLE);
							viewHolder.ivSolution.setImageDrawable(ctx
									.getResources().getDrawable(
											R.drawable.right));
						} else {
							viewHolder.ivSolution.setVisibility(View.VISIBLE);
							viewHolder.ivSolution.setImageDrawable(ctx
									.getResources().getDrawable(
											R.drawable.wrong));
						}

					} else {
						viewHolder.ivSolution.setVisibility(View.VISIBLE);
						viewHolder.ivSolution.setImageDrawable(ctx
								.getResources()
								.getDrawable(R.drawable.wrong));
					}
				} else {
					viewHolder.ivSolution.setVisibility(View.VISIBLE);
					viewHolder.ivSolution.setImageDrawable(ctx.getResources()
							.getDrawable(R.drawable.wrong));
				}
			} else {
				// A row still absent here is marked "`", the same marker the listener writes for
				// index 0, since (char) (0 + 96) is '`'.
				if (hm_mtc_answered.containsKey(position)) {
					System.out.println("Selected item "
							+ hm_mtc_answered.get(Integer.valueOf(position)));
					System.out.println("Selected item position"
							+ (hm_mtc_ans.get(Integer.valueOf(position))));
				} else {
					hm_mtc_answered.put(position, "`");
					hm_mtc_ans.put(position, position);
				}
				// The saved letter is turned back into a spinner index only when the question
				// counts as answered and the row holds a real letter; for example "c" gives 99 -
				// 96 = 3.
				if (PracticeQuesPagerAdapter.ques_data.get(questionNo)
						.getAnswerSelected() == -1
						|| ("`"
								.equalsIgnoreCase(PracticeQuesPagerAdapter.ques_data
										.get(questionNo)
										.getHm_mtc_answered()
										.get(position)))
						|| "".equals(PracticeQuesPagerAdapter.ques_data
								.get(questionNo).getHm_mtc_answered()
								.get(position))) {

				} else {
					int selectedIndex = PracticeQuesPagerAdapter.ques_data
							.get(questionNo).getHm_mtc_answered()
							.get(position).charAt(0) - 96;
					viewHolder.spn_ansselect.setSelection(selectedIndex);
				}
				// Copied to a final local so the listener marks this row's icon even after the
				// shared holder field points at another row.
				final ImageView ivSolution = viewHolder.ivSolution;
				viewHolder.spn_ansselect
						.setOnItemSelectedListener(new OnItemSelectedListener() {
							@Override
							public void onItemSelected(
									AdapterView<?> adapterView, View view,
									int i, long l) {

								if(mGalleryInitializedCount < mGalleryCount){
                                     mGalleryInitializedCount++;
                                     return;
                                 }
								// Index i maps to a letter by adding 96: index 1 gives "a", index
								// 0 gives "`".
								String position_selected = "" + (char) (i + 96);
								hm_mtc_answered.put(position,
										position_selected);
								hm_mtc_ans.put(position, i);
								// Both maps are written back to the question on every change, so
								// the question holds the latest choice for other code that reads
								// it.
								PracticeQuesPagerAdapter.ques_data
										.get(questionNo)
										.setHm_mtc_answered(
												hm_mtc_answered);
								PracticeQuesPagerAdapter.ques_data.get(questionNo).setHm_mtc(hm_mtc_ans);
								// For a real letter, the question counts as answered when any row
								// holds a non-empty value; "`" also counts as non-empty in this
								// scan.
								if(i!=0){
									// true once any row has a non-empty answer
									boolean flag = false;
									for (int key : hm_mtc_answered.keySet()) {
										String value = hm_mtc_answered.get(key);
										System.out.println(key + " = " + value);
										if (!value.equalsIgnoreCase("")) {
											flag = true;
											break;
										}
									}
									if (flag) {
										PracticeQuesPagerAdapter.ques_data
												.get(questionNo)
												.setAnswerSelected(1);
										// The chosen letter is checked against this row's correct
										// match, stored at key position + 1; with no such entry
										// the row is marked wrong.
										if (PracticeQuesPagerAdapter.ques_data
												.get(questionNo)
												.getHm_mtc_option() != null
												&& PracticeQuesPagerAdapter.ques_data
														.get(questionNo)
														.getHm_mtc_option()
														.get(position + 1) != null) {
											Log.d("correctoption",
													"correctoption"
															+ PracticeQuesPagerAdapter.ques_data
																	.get(questionNo)
																	.getHm_mtc_option()
																	.get(position + 1)
																	.charAt(0));
											if (PracticeQuesPagerAdapter.ques_data
													.get(questionNo)
													.getHm_mtc_option()
													.get(position + 1)
													.charAt(0) == (PracticeQuesPagerAdapter.ques_data
													.get(questionNo)
													.getHm_mtc_answered()
													.get(position))
													.charAt(0)) {
												ivSolution
														.setVisibility(
																View.VISIBLE);
												ivSolution
														.setImageDrawable(ctx
																.getResources()
																.getDrawable(
																		R.drawable.right));
												parent.getChildCount();
											} else {
												ivSolution
														.setVisibility(
																View.VISIBLE);
												ivSolution
														.setImageDrawable(ctx
																.getResources()
																.getDrawable(
																		R.drawable.wrong));
											}
										} else {
											ivSolution
													.setVisibility(
															View.VISIBLE);
											ivSolution
													.setImageDrawable(ctx
															.getResources()
															.getDrawable(
																	R.drawable.wrong));
										}
										// The drawer list is refreshed so it shows this question's
										// new answered state.
										PrNavigationDrawerFragment.QLA
												.notifyDataSetChanged();
										return;
									}
									// No row holds a non-empty value, so the question reverts to
									// unanswered.
									PracticeQuesPagerAdapter.ques_data
											.get(questionNo)
											.setAnswerSelected(-1);
									PrNavigationDrawerFragment.QLA
											.notifyDataSetChanged();
									return;
								}
								// Choosing the blank entry leaves the question answered only when
								// no row still holds the "`" marker.
								if (!PracticeQuesPagerAdapter.ques_data
										.get(questionNo)
										.getHm_mtc_answered()
										.containsValue("`")) {
									PracticeQuesPagerAdapter.ques_data
											.get(questionNo)
											.setAnswerSelected(1);
									PrNavigationDrawerFragment.QLA
											.notifyDataSetChanged();
								} else {
									PracticeQuesPagerAdapter.ques_data
											.get(questionNo)
											.setAnswerSelected(-1);
									PrNavigationDrawerFragment.QLA
											.notifyDataSetChanged();
								}
							}

							@Override
							public void onNothingSelected(
									AdapterView<?> adapterView) {
								return;
							}
						});
			}
		}

		return convertView;
	}

	/**
	 * Fields not used by a row's type stay null; getView checks inertCheckBox for null because
	 * match rows have none.
	 */
	private static class ViewHolder {
		TextView textView, mtc_text_index;
		ImageView imageView;
		MathView mathView;
		InertCheckBox inertCheckBox;
		Spinner spn_ansselect;
		ImageView ivSolution;
	}

	/**
	 * Opens the named asset and decodes it; if opening or decoding throws an IOException the
	 * launcher icon is decoded instead, so only a failing close reaches the caller, and
	 * BitmapFactory returns null for data it cannot decode.
	 */
	private Bitmap getBitmapFromAsset(String strName) throws IOException {
		AssetManager assetManager = ctx.getAssets();

		InputStream istr = null;
		Bitmap bitmap = null;
		try {
			istr = assetManager.open(strName);
			bitmap = BitmapFactory.decodeStream(istr);
		} catch (IOException e) {
			e.printStackTrace();
			bitmap = BitmapFactory
					.decodeResource(ctx.getResources(), R.drawable.ic_launcher);
		} finally {
			if (istr != null) {
				istr.close();
			}
		}
		return bitmap;
	}
}
