/*
 * Loads every saved test, adds each one's chapter names and marks obtained, and lists them.
 * Tapping a row rebuilds that test's questions into the shared list and opens the test screen in
 * solution mode. The adapter and the click handler share tests, so a list position indexes it
 * directly.
 */
package com.sydafen.csfoundation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sydafen.adapter.PerformanceListAdapter;
import com.sydafen.database.DataBaseHelper;
import com.sydafen.model.QuestionBean;
import com.sydafen.model.Test;
import com.sydafen.model.TestSaved;

import java.util.ArrayList;
import java.util.List;

/**
 * The past tests; a tapped one opens with its answers and solutions.
 */
public class YourPerformance extends AppCompatActivity {

	DataBaseHelper db;
	List<Test> tests;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.your_performance);

		db = new DataBaseHelper(this);
		tests = db.getAllTests();
		for (Test test : tests) {
			List<String> chapterNames = new ArrayList<String>();
			// chapterids holds ids separated by commas. For example, "4,7" gives two lookups, and
			// the names keep that order.
			for (String chapterId : test.getChapterids().split(",")) {
				chapterNames.add(db.getChapterNames(chapterId));
			}
			test.setChapter_names(chapterNames);
			test.setSum(db.getMarksObtainedFor(test.getId()));
		}

		PerformanceListAdapter adapter = new PerformanceListAdapter(this);
		adapter.setTestList(tests);
		ListView listView = (ListView) findViewById(R.id.lv_performance);
		listView.setAdapter(adapter);
		listView.setEmptyView(findViewById(R.id.empty));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The row's test id is the key for both getTestDataFor and getMarksObtainedFor.
				openSolution(tests.get(position).getId());
			}
		});
	}

	/**
	 * Rebuilds the test's questions with the answers saved (student_ans is 1-based, 0 for none).
	 */
	void openSolution(int testId) {
		// The list is cleared first so that only this test's questions are shown.
		SydafenApplication.questionsList.clear();
		for (TestSaved saved : db.getTestDataFor(testId)) {
			QuestionBean question = db.getQuestionWith(saved.getQuestionId());
			// For example, a saved "3" becomes row 2, and "0" becomes -1, meaning no answer. A
			// value that is not a number throws NumberFormatException.
			question.setAnswerSelected(Integer.parseInt(saved.getStudent_ans()) - 1);
			question.setmtc_answered(saved.getmtc_answered());
			SydafenApplication.questionsList.add(question);
		}
		// is_solution true with isTest false tells the test screen to show answers instead of
		// running a test.
		SydafenApplication.is_solution = true;
		SydafenApplication.isTest = false;
		startActivity(new Intent(this, TestONNavigation.class));
	}
}
