/*
 * Covers the Error Test tile, in two cases. In the first, a timed test leaves one question
 * unanswered. The tile then reopens the test screen with only that question, no timer and isTest
 * false. Answering it right and submitting shows a retest summary and rewrites the saved answer.
 * In the second, with no test taken, the tile only shows a toast.
 */
package com.sydafen.csfoundation;

import android.widget.GridView;
import android.widget.TextView;

import com.sydafen.database.DataBaseHelper;
import com.sydafen.model.QuestionBean;
import com.sydafen.model.TestSaved;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.sydafen.csfoundation.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ErrorTestTest {

	HomeActivity home;

	@Before
	public void setUp() {
		resetAppState();
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/**
	 * Grid position 2 is the Error Test tile.
	 */
	void tapErrorTest() {
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(2), 2, 2);
	}

	@Test
	public void questionsAnsweredWronglyAreRetestedWithoutATimer() {
		// A test on Statistics: the first question right, the second left unanswered.
		TestONNavigation test = TimedTestTest.startTest(home, 3);
		// Row 1 is the right answer for the first question of chapter row 3; the second question
		// stays untouched.
		chooseAnswer(TimedTestTest.pager(), 1);
		shadowOf(test).clickMenuItem(R.id.menu_submitbtn);

		tapErrorTest();
		TestONNavigation retest = next(home, TestONNavigation.class);
		assertFalse(SydafenApplication.isTest);
		// The retest is not a timed test, and no countdown object is created.
		assertNull(retest.testTimer);
		assertEquals(1, SydafenApplication.questionsList.size());
		QuestionBean median = SydafenApplication.questionsList.get(0);
		// Question id 19 is the one left unanswered, so it alone is queued for retest.
		assertEquals(19, median.getId());

		// getCorrectOption is 1-based while answer rows are 0-based; subtracting one taps the
		// right row.
		chooseAnswer(TimedTestTest.pager(), median.getCorrectOption() - 1);
		shadowOf(retest).clickMenuItem(R.id.menu_submitbtn);

		ScoreCard scoreCard = next(retest, ScoreCard.class);
		assertEquals("1 of 1 retested questions are now right",
				((TextView) scoreCard.findViewById(R.id.tvScore)).getText().toString());
		// Index 1 is the retested question's saved row. A right retest stores retest_count 3, the
		// value a right answer gets in a timed submit, and the answer is stored 1-based.
		TestSaved row = new DataBaseHelper(home).getAllSaveTestData().get(1);
		assertEquals(3, row.getRetest_count());
		assertEquals(String.valueOf(median.getCorrectOption()), row.getStudent_ans());
	}

	@Test
	public void withNothingToRetestTheUserIsTold() {
		tapErrorTest();

		assertEquals("No wrongly answered questions to retest", ShadowToast.getTextOfLatestToast());
		// Nothing is started when the retest list is empty.
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
