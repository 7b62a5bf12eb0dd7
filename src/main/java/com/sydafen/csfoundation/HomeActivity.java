/*
 * Opens the app's four sections from a grid. The tapped position indexes MENU_TITLES and
 * MENU_IMAGES and picks the flow. The first two cells set isPracticeTest before opening
 * SubjectActivity. The third starts an error test only when there are questions to retest. Any
 * other cell opens YourPerformance.
 */
package com.sydafen.csfoundation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.sydafen.adapter.MenuGrid;
import com.sydafen.database.DataBaseHelper;

/**
 * The launcher: a grid of the app's sections.
 */
public class HomeActivity extends AppCompatActivity {

	/**
	 * These are parallel arrays: entry i of each describes grid cell i, and the switch below
	 * relies on this order.
	 */
	static final String[] MENU_TITLES = { "Practice Test", "Take Test", "Error Test", "Your Performance" };
	static final int[] MENU_IMAGES = { R.drawable.icon, R.drawable.icon, R.drawable.icon, R.drawable.icon };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);

		GridView gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(new MenuGrid(this, MENU_TITLES, MENU_IMAGES));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				switch (position) {
				case 0:
					SydafenApplication.isPracticeTest = true;
					startActivity(new Intent(HomeActivity.this, SubjectActivity.class));
					break;
				case 1:
					SydafenApplication.isPracticeTest = false;
					startActivity(new Intent(HomeActivity.this, SubjectActivity.class));
					break;
				case 2:
					startErrorTest();
					break;
				// This covers position 3 and any position beyond it.
				default:
					startActivity(new Intent(HomeActivity.this, YourPerformance.class));
					break;
				}
			}
		});
	}

	/**
	 * Retests the questions still answered wrongly, without a timer.
	 */
	void startErrorTest() {
		DataBaseHelper db = new DataBaseHelper(this);
		// Errors are looked up over every chapter found for the error test. An empty result stops
		// here with a message instead of opening a test with no questions.
		if (db.getErrorQuestion(db.getAllChaptersForErrorTest()).isEmpty()) {
			Toast.makeText(this, "No wrongly answered questions to retest", Toast.LENGTH_LONG).show();
			return;
		}
		// The flag pair false and false marks the test screen as an error test.
		SydafenApplication.isTest = false;
		SydafenApplication.is_solution = false;
		startActivity(new Intent(this, TestONNavigation.class));
	}
}
