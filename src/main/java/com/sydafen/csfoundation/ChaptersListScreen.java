/*
 * Shows the chapters of the subject in SydafenApplication.subjectId as a multiple-choice list and
 * turns the ticked rows into a test when the start button is pressed. names is built from chapters
 * in the same order, so a list position is also an index into chapters. Before opening
 * TestONNavigation, startTest resets the shared test state and asks DataBaseHelper for the chosen
 * chapters' questions.
 */
package com.sydafen.csfoundation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.sydafen.database.DataBaseHelper;
import com.sydafen.model.ChapterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapters of the chosen subject; the ticked ones make up a timed test.
 */
public class ChaptersListScreen extends AppCompatActivity {

	DataBaseHelper db;
	List<ChapterBean> chapters;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chapters_list_screen);

		db = new DataBaseHelper(this);
		// subjectId is read once here, so a later change to it does not refresh this list.
		chapters = db.getChapters(SydafenApplication.subjectId);
		List<String> names = new ArrayList<String>();
		for (ChapterBean chapter : chapters) {
			names.add(chapter.getChname());
		}
		listView = (ListView) findViewById(R.id.lv_chapters);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));

		findViewById(R.id.btnStartTest).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startTest();
			}
		});
	}

	void startTest() {
		List<ChapterBean> chosen = new ArrayList<ChapterBean>();
		SparseBooleanArray checked = listView.getCheckedItemPositions();
		// getCheckedItemPositions holds only positions that have been toggled, and get returns
		// false for any other, so unticked rows and rows never touched are both skipped.
		for (int i = 0; i < chapters.size(); i++) {
			if (checked.get(i)) {
				chosen.add(chapters.get(i));
			}
		}
		// With no chapter the question query would reuse the last test's chapters.
		if (chosen.isEmpty()) {
			Toast.makeText(this, "Please select at least one chapter", Toast.LENGTH_LONG).show();
			return;
		}
		// The shared list and the marks are reset before getQuestionsWithImage runs, so nothing
		// from an earlier test or practice is left when the test screen opens.
		SydafenApplication.isTest = true;
		SydafenApplication.is_solution = false;
		SydafenApplication.questionsList.clear();
		SydafenApplication.marksCount = 0;
		db.getQuestionsWithImage(chosen, 1);
		startActivity(new Intent(this, TestONNavigation.class));
	}
}
