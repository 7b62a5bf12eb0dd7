/*
 * Lists the practice chapters of the subject in SydafenApplication.pr_sub_id, passing the
 * purchased chapters to the adapter, and starts a practice on the tapped chapter. Access depends
 * on list position, not on purchase: rows 0 to 2 always open, and later rows open only when
 * isPremium is set. startPractice resets the shared state before loading the chapter's questions
 * and opening PrQuestion.
 */
package com.sydafen.practicetest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.sydafen.adapter.PracticeTestChapterAdapter;
import com.sydafen.csfoundation.R;
import com.sydafen.csfoundation.SydafenApplication;
import com.sydafen.database.DataBaseHelper;
import com.sydafen.model.ChapterBean;

import java.util.List;

/**
 * The practice chapters of the chosen subject: the first three are free, the rest need premium.
 */
public class ChapterList extends AppCompatActivity {

	DataBaseHelper db;
	List<ChapterBean> chapters;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chapter_list);

		db = new DataBaseHelper(this);
		chapters = db.getPracticeChapters(SydafenApplication.pr_sub_id);
		ListView listView = (ListView) findViewById(R.id.lv_chapters);
		listView.setAdapter(new PracticeTestChapterAdapter(this, chapters,
				db.getPracticeRegChapters(SydafenApplication.pr_sub_id)));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// For example, position 2 opens for everyone, and position 3 opens only with
				// premium.
				if (position < 3 || SydafenApplication.isPremium) {
					startPractice(chapters.get(position).getChid());
				} else {
					Toast.makeText(ChapterList.this, "Buy Premium to practise this chapter", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	void startPractice(int chapterId) {
		// The list and marks are reset before the load, so no question or mark from an earlier
		// test or practice carries over.
		SydafenApplication.questionsList.clear();
		SydafenApplication.marksCount = 0;
		SydafenApplication.isTest = true;
		SydafenApplication.is_solution = false;
		// The attempt counter is static; a new practice starts it again so the buy dialog comes
		// after this practice's questions.
		PrQuestion.counter = 0;
		// This loads questions for this one chapter only, after the reset and before PrQuestion
		// starts.
		db.getLimitedPracticeQuestions(chapterId);
		startActivity(new Intent(this, PrQuestion.class));
	}
}
