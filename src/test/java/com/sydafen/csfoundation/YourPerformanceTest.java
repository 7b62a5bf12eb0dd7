/*
 * Checks the Your Performance section. A test taken through the real screens appears as a row with
 * its chapter names, percentage and time. Opening it replays the test in solution mode with
 * answers locked, and submit returns home. The list adapter shortens long chapter lists and prints
 * the score as a percentage. The model class Test is imported, so JUnit's annotation is written in
 * full.
 */
package com.sydafen.csfoundation;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.sydafen.adapter.PerformanceListAdapter;
import com.sydafen.model.Test;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static com.sydafen.csfoundation.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YourPerformanceTest {

	HomeActivity home;

	@Before
	public void setUp() {
		resetAppState();
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	YourPerformance openPerformance() {
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		// Grid position 3 is Your Performance.
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		return next(home, YourPerformance.class);
	}

	/** A test on Arithmetic and Statistics with its first question answered right. */
	void takeTest() {
		// Chapter rows 0 and 3 are Arithmetic and Statistics, as the saved row lists them.
		TestONNavigation test = TimedTestTest.startTest(home, 0, 3);
		chooseAnswer(TimedTestTest.pager(), 1);
		shadowOf(test).clickMenuItem(R.id.menu_submitbtn);
		// Pops the ScoreCard intent without building that screen.
		shadowOf(test).getNextStartedActivity();
	}

	@org.junit.Test
	public void aPastTestIsListedWithItsChaptersAndScore() {
		takeTest();

		YourPerformance performance = openPerformance();

		View row = ((ListView) performance.findViewById(R.id.lv_performance)).getChildAt(0);
		assertEquals("Arithmetic, Statistics", text(row, R.id.tv_chapter_name));
		// 1.0 mark out of 20 shows as 5.00%.
		assertEquals("5.00%", text(row, R.id.tv_marks_obtained));
		assertTrue(text(row, R.id.tv_time_taken).startsWith("00:00:"));
		assertEquals(View.GONE, performance.findViewById(R.id.empty).getVisibility());
	}

	@org.junit.Test
	public void withNoTestYetTheEmptyViewShows() {
		YourPerformance performance = openPerformance();

		assertEquals(View.VISIBLE, performance.findViewById(R.id.empty).getVisibility());
	}

	@org.junit.Test
	public void aPastTestOpensInSolutionModeAndCloseGoesHome() {
		takeTest();
		YourPerformance performance = openPerformance();
		ListView tests = (ListView) performance.findViewById(R.id.lv_performance);

		tests.performItemClick(tests.getChildAt(0), 0, 0);
		TestONNavigation solution = next(performance, TestONNavigation.class);

		assertTrue(SydafenApplication.is_solution);
		// The saved answers are loaded back: row 1 for the first question, -1 for the untouched
		// second.
		assertEquals(1, SydafenApplication.questionsList.get(0).getAnswerSelected());
		assertEquals(-1, SydafenApplication.questionsList.get(1).getAnswerSelected());
		ListView answers = (ListView) currentPage(TimedTestTest.pager()).findViewById(R.id.list);
		// In solution mode the answer list is disabled and the row holding the explanation text is
		// visible.
		assertFalse(answers.isEnabled());
		assertEquals(View.VISIBLE, ((View) findText(currentPage(TimedTestTest.pager()), "7 + 5 = 12.").getParent()).getVisibility());
		ImageView chosenMark = (ImageView) answers.getChildAt(1).findViewById(R.id.ivSolution);
		// The chosen row 1 was right, so its solution mark shows the right drawable.
		assertEquals(R.drawable.right, shadowOf(chosenMark.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, solution.findViewById(R.id.btnClearAnswer).getVisibility());
		assertEquals(R.drawable.unanswered, TimedTestTest.drawerIcon(1));

		shadowOf(solution).clickMenuItem(R.id.menu_submitbtn);
		Intent home = shadowOf(solution).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// The submit item leads home with FLAG_ACTIVITY_CLEAR_TOP, which drops the screens above
		// an existing home.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@org.junit.Test
	public void chapterNamesStopAfterFiveAndTheScoreIsAPercentage() {
		PerformanceListAdapter adapter = new PerformanceListAdapter(openPerformance());
		Test seven = new Test();
		// Seven names are cut to the first five plus "..."; exactly five are shown whole.
		seven.setChapter_names(Arrays.asList("A", "B", "C", "D", "E", "F", "G"));
		// 45 of 60 gives 75.00%. The second test's -1 of 20 gives -5.00%, so a negative sum is not
		// clamped.
		seven.setSum(45);
		seven.setTesttotalscore(60);
		Test five = new Test();
		five.setChapter_names(Arrays.asList("A", "B", "C", "D", "E"));
		five.setSum(-1);
		five.setTesttotalscore(20);
		adapter.setTestList(Arrays.asList(seven, five));
		ListView parent = new ListView(home);

		View first = adapter.getView(0, null, parent);
		View second = adapter.getView(1, null, parent);

		assertEquals("A, B, C, D, E...", text(first, R.id.tv_chapter_name));
		assertEquals("75.00%", text(first, R.id.tv_marks_obtained));
		assertEquals("A, B, C, D, E", text(second, R.id.tv_chapter_name));
		assertEquals("-5.00%", text(second, R.id.tv_marks_obtained));
	}
}
