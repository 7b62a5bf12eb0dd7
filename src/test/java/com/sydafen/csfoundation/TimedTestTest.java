/*
 * Helpers drive the real screens. chapters taps Home, then Take Test, then Mathematics, then the
 * given chapter rows, then Start Test. startTest builds the activity that was launched. pager,
 * page and drawerIcon read the static pager and the static drawer adapter that the test screen
 * publishes. Checks read the shared question list, the current page's views, drawer icon resource
 * ids, toasts, dialogs or the test_saved table. Since these are static, state is reset and home
 * rebuilt before every test.
 */
package com.sydafen.csfoundation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sydafen.database.DataBaseHelper;
import com.sydafen.model.QuestionBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import io.github.kexanie.library.MathView;

import static com.sydafen.csfoundation.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A timed test from the home screen: its pages, the drawer, submitting it and aborting it.
 */
@RunWith(RobolectricTestRunner.class)
public class TimedTestTest {

	HomeActivity home;

	@Before
	public void setUp() {
		resetAppState();
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** Home → Take Test → Mathematics → the given chapter rows ticked → Start Test. */
	static ChaptersListScreen chapters(HomeActivity home, int... chapterRows) {
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		// Grid position 1 is Take Test; subject row 0 below is Mathematics.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		SubjectActivity subjects = next(home, SubjectActivity.class);
		ListView subjectList = (ListView) subjects.findViewById(R.id.lv_subject);
		subjectList.performItemClick(subjectList.getChildAt(0), 0, 0);
		ChaptersListScreen chapters = next(subjects, ChaptersListScreen.class);
		ListView chapterList = (ListView) chapters.findViewById(R.id.lv_chapters);
		// Each row given is tapped once. With no rows, Start Test is pressed with nothing ticked,
		// which the no-chapter test relies on.
		for (int row : chapterRows) {
			chapterList.performItemClick(chapterList.getChildAt(row), row, row);
		}
		// The click only queues the next activity; startTest or the caller builds it with next.
		chapters.findViewById(R.id.btnStartTest).performClick();
		return chapters;
	}

	static TestONNavigation startTest(HomeActivity home, int... chapterRows) {
		return next(chapters(home, chapterRows), TestONNavigation.class);
	}

	static ViewPager pager() {
		// A static field, so it refers to the pager of the test screen built last; tests must
		// start a test before calling this.
		return TestONNavigation.PlaceholderFragment.viewPager;
	}

	static int drawerIcon(int position) {
		// A throwaway ListView is enough as parent. The row is a TextView whose right compound
		// drawable (index 2) is the status icon, compared by the resource it was created from.
		ListView drawer = new ListView(org.robolectric.RuntimeEnvironment.getApplication());
		TextView row = (TextView) NavigationDrawerFragment.QLA.getView(position, null, drawer);
		return shadowOf(row.getCompoundDrawables()[2]).getCreatedFromResId();
	}

	@Test
	public void aTestRunsFromHomeThroughItsPagesAndDrawer() {
		TestONNavigation test = startTest(home, 0);

		assertTrue(SydafenApplication.isTest);
		// Chapter row 0 holds 12 questions.
		assertEquals(12, pager().getAdapter().getCount());
		// The number label is "Q " plus the 1-based number and a trailing space.
		assertEquals("Q 1 ", ((TextView) currentPage(pager()).findViewById(R.id.tvQuestionno)).getText().toString());

		chooseAnswer(pager(), 1);
		// The answer is stored as the tapped row index, here 1.
		assertEquals(1, SydafenApplication.questionsList.get(0).getAnswerSelected());
		assertEquals(R.drawable.answered, drawerIcon(0));
		assertEquals(R.drawable.unanswered, drawerIcon(1));

		test.findViewById(R.id.btnNextQuestion).performClick();
		idle();
		assertEquals(1, pager().getCurrentItem());
		// In test mode a question marked for review uses the wronganswered resource, the same icon
		// solution mode uses for a wrong answer.
		TestONNavigation.cbMarkForReview.setChecked(true);
		assertTrue(SydafenApplication.questionsList.get(1).getMarkedForReview());
		assertEquals(R.drawable.wronganswered, drawerIcon(1));

		// Five seconds of looper time into a 30-minute test should read 29 mins 55 secs. Only the
		// prefix up to the tens digit is checked.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(TestONNavigation.tvTimeLeft.getText().toString().startsWith("Time Left : 29 mins 5"));
	}

	@Test
	public void startingWithNoChapterTickedTellsTheUserAndStartsNothing() {
		ChaptersListScreen chapters = chapters(home);

		assertEquals("Please select at least one chapter", ShadowToast.getTextOfLatestToast());
		// The toast replaces the test screen; no activity is queued.
		assertNull(shadowOf(chapters).getNextStartedActivity());
	}

	@Test
	public void previousAndNextAreDisabledAtTheEnds() {
		// Chapter row 3 holds two questions, so page 0 is the first end and page 1 the last.
		TestONNavigation test = startTest(home, 3);
		View previous = test.findViewById(R.id.btnPreviousQuestion);
		View next = test.findViewById(R.id.btnNextQuestion);
		assertEquals(2, pager().getAdapter().getCount());
		// On the first page Previous starts disabled.
		assertFalse(previous.isEnabled());

		next.performClick();
		idle();
		assertEquals(1, pager().getCurrentItem());
		assertFalse(next.isEnabled());
		assertTrue(previous.isEnabled());

		previous.performClick();
		idle();
		assertEquals(0, pager().getCurrentItem());
		assertFalse(previous.isEnabled());
		assertTrue(next.isEnabled());
	}

	/** The pager moved to the given page, as it shows now. */
	static View page(int item) {
		// Moving without smooth scroll and then idling lays the page out at its final left edge.
		// currentPage finds it by matching that left edge to item times width.
		pager().setCurrentItem(item, false);
		idle();
		return currentPage(pager());
	}

	static boolean ticked(ListView rows, int row) {
		// Rebinding the row's own view through the adapter reads the check state as getView sets
		// it, not a state left on the view.
		View recycled = rows.getAdapter().getView(row, rows.getChildAt(row), rows);
		return ((CheckBox) recycled.findViewById(R.id.singleitemCheckBox)).isChecked();
	}

	@Test
	public void theChoiceTicksItsRowAndClearUndoesIt() {
		TestONNavigation test = startTest(home, 3);
		chooseAnswer(pager(), 2);
		assertEquals(2, SydafenApplication.questionsList.get(0).getAnswerSelected());
		ListView rows = (ListView) currentPage(pager()).findViewById(R.id.list);
		assertTrue(ticked(rows, 2));
		assertFalse(ticked(rows, 0));

		test.findViewById(R.id.btnClearAnswer).performClick();
		idle();
		// Clear restores -1, the unanswered value, and the drawer icon follows it.
		assertEquals(-1, SydafenApplication.questionsList.get(0).getAnswerSelected());
		assertEquals(R.drawable.unanswered, drawerIcon(0));
	}

	@Test
	public void theDrawerListsTheQuestionsAndOpensTheOneTapped() {
		TestONNavigation test = startTest(home, 3);
		ListView drawer = (ListView) test.findViewById(R.id.navigation_drawer);
		// Drawer rows read "Qs " plus the 1-based question number.
		assertEquals("Qs 2", ((TextView) drawer.getChildAt(1)).getText().toString());

		// Tapping a drawer row moves the pager to that question.
		drawer.performItemClick(drawer.getChildAt(1), 1, 1);
		idle();
		assertEquals(1, pager().getCurrentItem());
	}

	@Test
	public void solutionModeIconsTellRightFromWrong() {
		startTest(home, 3);
		// The static flags are flipped by hand, so the same screen's drawer switches to
		// solution-mode icons.
		SydafenApplication.isTest = false;
		SydafenApplication.is_solution = true;
		QuestionBean first = SydafenApplication.questionsList.get(0);
		// Correct option minus one gives the right 0-based row, so question 0 is right. Question 1
		// gets row 0, which the assert below shows is wrong.
		first.setAnswerSelected(first.getCorrectOption() - 1);
		SydafenApplication.questionsList.get(1).setAnswerSelected(0);

		assertEquals(R.drawable.answered, drawerIcon(0));
		assertEquals(R.drawable.wronganswered, drawerIcon(1));
		// -1 means unanswered and keeps the unanswered icon in solution mode too.
		SydafenApplication.questionsList.get(1).setAnswerSelected(-1);
		assertEquals(R.drawable.unanswered, drawerIcon(1));
	}

	@Test
	public void eachDescriptionTypeShowsItsTextAndImage() {
		startTest(home, 0);
		// Pages 7, 9, 10 and 11 of chapter row 0 are checked for the question text, the image or
		// both that each page shows.
		assertEquals("Solve for x:", text(page(7), R.id.tvQuestion));
		assertEquals("How many sides has this shape?", text(page(9), R.id.tvQuestion));
		assertNotNull(((ImageView) page(10).findViewById(R.id.imageView)).getDrawable());
		View all = page(11);
		assertEquals("Find the area of the triangle:", text(all, R.id.tvQuestion));
		assertNotNull(((ImageView) all.findViewById(R.id.imageView)).getDrawable());
	}

	@Test
	public void solutionPagesShowTheWholeExplanation() {
		startTest(home, 0);
		SydafenApplication.isTest = false;
		SydafenApplication.is_solution = true;
		// In solution mode page 7 shows the explanation label and its text.
		View all = page(7);
		assertNotNull(findText(all, "Explanation : "));
		assertNotNull(findText(all, "Subtract 3, then halve."));
		assertEquals("text and equation only", View.GONE, page(8).findViewById(R.id.imageView).getVisibility());
	}

	@Test
	public void anEquationPageShowsItsTextInTheMathView() {
		startTest(home, 0);
		pager().setCurrentItem(5, false);
		idle();

		MathView equation = (MathView) currentPage(pager()).findViewById(R.id.mathView);
		// The shadowed MathView records the last HTML loaded with a base URL; the equation's text
		// must be in it.
		assertTrue(shadowOf(equation).getLastLoadDataWithBaseURL().data.contains("6 times 7 = ?"));
	}

	@Test
	public void aCorrectlyMatchedQuestionScoresOnSubmit() {
		TestONNavigation test = startTest(home, 0);
		pager().setCurrentItem(2, false);
		idle();
		ListView rows = (ListView) currentPage(pager()).findViewById(R.id.list);
		// Page 2 is a matching question with three spinner rows; these selections match all three.
		int[] letters = { 2, 1, 3 };
		for (int row = 0; row < letters.length; row++) {
			((Spinner) rows.getChildAt(row).findViewById(R.id.ans_spinner)).setSelection(letters[row]);
			idle();
		}
		QuestionBean matching = SydafenApplication.questionsList.get(2);
		// Selection 2 in the first row is recorded as "b". With every row matched, answerSelected
		// becomes 1 and the drawer marks the question answered.
		assertEquals("b", matching.getHm_mtc_answered().get(0));
		assertEquals(1, matching.getAnswerSelected());
		assertEquals(R.drawable.answered, drawerIcon(2));

		shadowOf(test).clickMenuItem(R.id.menu_submitbtn);

		// Question id 5 is that matching question; a full match saves 1.0 marks with retest_count
		// 3.
		Cursor saved = new DataBaseHelper(test).getReadableDatabase()
				.rawQuery("SELECT marks_obtained, retest_count FROM test_saved WHERE questionid = 5", null);
		saved.moveToFirst();
		assertEquals(1.0, saved.getDouble(0), 0.001);
		assertEquals(3, saved.getInt(1));
		saved.close();
	}

	@Test
	public void theComprehensionButtonOpensThePassageBeside() {
		startTest(home, 0);
		DataBaseHelper db = new DataBaseHelper(home);
		// Question 6 is given metadata plus image and equation paths, then attached as the
		// comprehension question of page 4. This checks a passage built from image and equation,
		// not text.
		QuestionBean imageAndEquation = db.getQuestionWith(6);
		imageAndEquation.setMetadata(db.setQuestionMetaData("361000000"));
		imageAndEquation.setQuestionImage("images/q_triangle.png");
		imageAndEquation.setQuestionEqn("equations/q_area.txt");
		SydafenApplication.questionsList.get(4).setComprehensionQuestions(Arrays.asList(imageAndEquation));
		View open = page(3).findViewById(R.id.btnComprehensionOpen);
		open.performClick();
		idle();

		Dialog passage = ShadowDialog.getLatestDialog();
		assertTrue(passage.isShowing());
		// While the passage dialog shows, its open button stays disabled; closing the dialog
		// enables it again.
		assertFalse(open.isEnabled());
		assertEquals("A shop sells pens at 4 for 10 coins and notebooks at 3 coins each.",
				((TextView) passage.findViewById(R.id.tvQuestion)).getText().toString());
		passage.findViewById(R.id.btnComprehensionClose).performClick();
		idle();
		assertFalse(passage.isShowing());
		assertTrue(open.isEnabled());

		page(4).findViewById(R.id.btnComprehensionOpen).performClick();
		idle();
		passage = ShadowDialog.getLatestDialog();
		// The image-and-equation passage has no text view; the equation goes to the MathView.
		assertNull(passage.findViewById(R.id.tvQuestion));
		MathView equation = (MathView) passage.findViewById(R.id.mathView);
		assertTrue(shadowOf(equation).getLastLoadDataWithBaseURL().data.contains("A = frac{1}{2}"));
	}

	@Test
	public void submitSavesTheTestAndShowsTheScoreCard() {
		TestONNavigation test = startTest(home, 3);
		chooseAnswer(pager(), 1);

		shadowOf(test).clickMenuItem(R.id.menu_submitbtn);
		ScoreCard scoreCard = next(test, ScoreCard.class);

		// Submitting finishes the test screen as well as opening the score card.
		assertTrue(test.isFinishing());
		Cursor saved = new DataBaseHelper(test).getReadableDatabase()
				.rawQuery("SELECT marks_obtained, retest_count FROM test_saved ORDER BY id", null);
		// One saved row per question of chapter row 3. The right answer scores 1.0 with
		// retest_count 3; the unanswered one scores -0.25, the reset neg_mark, with 0.
		assertEquals(2, saved.getCount());
		saved.moveToFirst();
		assertEquals(1.0, saved.getDouble(0), 0.001);
		assertEquals(3, saved.getInt(1));
		saved.moveToNext();
		assertEquals(-0.25, saved.getDouble(0), 0.001);
		assertEquals(0, saved.getInt(1));
		saved.close();
		String score = ((TextView) scoreCard.findViewById(R.id.tvScore)).getText().toString();
		// Marks are shown out of totalMarks, 20 after the reset; the time prefix leaves the
		// seconds free.
		assertTrue(score, score.startsWith("Marks obtained: 1.0 / 20\nTime taken: 00:00:"));
	}

	@Test
	public void theTimeRunningOutSubmitsTheTest() {
		TestONNavigation test = startTest(home, 3);

		// Calling onFinish directly runs the time-out path at once instead of waiting out 30
		// minutes.
		test.testTimer.onFinish();

		next(test, ScoreCard.class);
		assertEquals(1, new DataBaseHelper(test).getAllAppearedTest().size());
		// Time-out still saves the test and raises test_count in the "prefs" preferences to 1.
		assertEquals(1, test.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("test_count", 0));
	}

	@Test
	public void aClosedTestScreenStopsItsCountdown() {
		// The intent is taken by hand so the screen can be driven on through pause, stop and
		// destroy.
		Intent intent = shadowOf(chapters(home, 3)).getNextStartedActivity();
		Robolectric.buildActivity(TestONNavigation.class, intent).setup().pause().stop().destroy();
		// After destroy, two more seconds of looper time must leave the static time label as it
		// was.
		String before = TestONNavigation.tvTimeLeft.getText().toString();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(before, TestONNavigation.tvTimeLeft.getText().toString());
	}

	@Test
	public void backAsksFirstAndOnlyYesAbortsTheTest() {
		TestONNavigation test = startTest(home, 3);

		test.onBackPressed();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button is No: the screen stays and the countdown keeps ticking.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(test.isFinishing());
		String before = TestONNavigation.tvTimeLeft.getText().toString();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNotEquals("the countdown goes on after No", before, TestONNavigation.tvTimeLeft.getText().toString());

		// The second back press asks again; the positive button aborts and finishes with a toast.
		test.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(test.isFinishing());
		assertEquals("Test Aborted", ShadowToast.getTextOfLatestToast());
	}
}
