/*
 * Robolectric tests drive practice from HomeActivity through SubjectActivity and ChapterList into
 * PrQuestion, using next, findText, currentPage, chooseAnswer and idle from AppTestSupport.
 * openChapters clicks the first grid item and the first subject; practise clicks a chapter row and
 * returns the PrQuestion it started. PrQuestion.counter and the fragment's prviewPager are static,
 * so the tests read and set them directly. The buy flow runs against the billing helper, which
 * answers every purchase with billing unavailable, so premium stays off.
 */
package com.sydafen.practicetest;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sydafen.csfoundation.HomeActivity;
import com.sydafen.csfoundation.R;
import com.sydafen.csfoundation.SubjectActivity;
import com.sydafen.csfoundation.SydafenApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sydafen.csfoundation.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Practice from the home screen: the chapter list, a practice, and the buy flow that ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

	HomeActivity home;

	@Before
	public void setUp() {
		resetAppState();
		// setup() takes the activity through create, start and resume so its grid is laid out
		// before clicks.
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** Home → Practice Test → Mathematics → its practice chapters. */
	ChapterList openChapters() {
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		SubjectActivity subjects = next(home, SubjectActivity.class);
		ListView list = (ListView) subjects.findViewById(R.id.lv_subject);
		list.performItemClick(list.getChildAt(0), 0, 0);
		return next(subjects, ChapterList.class);
	}

	static ListView chapterRows(ChapterList chapters) {
		return (ListView) chapters.findViewById(R.id.lv_chapters);
	}

	/** The button of a chapter row, as the list's adapter draws it. */
	static Button rowButton(ChapterList chapters, int row) {
		// Asking the adapter for a fresh row with no recycled view gives the button text the
		// adapter sets, whether or not the list has laid that row out.
		return (Button) chapterRows(chapters).getAdapter().getView(row, null, chapterRows(chapters)).findViewById(R.id.btnPay);
	}

	PrQuestion practise(ChapterList chapters, int row) {
		// A null view is enough; position and id are both the row.
		chapterRows(chapters).performItemClick(null, row, row);
		return next(chapters, PrQuestion.class);
	}

	@Test
	public void answeringAPracticeQuestionRevealsItsExplanationAndSolution() {
		practise(openChapters(), 0);
		ViewPager pager = PrQuestion.PlaceholderFragment.prviewPager;
		// The first chapter's practice has four pages, and the explanation stays hidden until an
		// answer is chosen.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(View.GONE, ((View) findText(currentPage(pager), "Explanation : ").getParent()).getVisibility());

		// Choosing row 1 checks only that row, shows explanation and solution, counts one attempt
		// and marks the question answered in the drawer.
		chooseAnswer(pager, 1);

		View page = currentPage(pager);
		assertEquals(View.VISIBLE, ((View) findText(page, "Explanation : ").getParent()).getVisibility());
		ListView rows = (ListView) page.findViewById(R.id.list);
		assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.singleitemCheckBox)).isChecked());
		assertTrue(((CheckBox) rows.getChildAt(1).findViewById(R.id.singleitemCheckBox)).isChecked());
		assertNotNull(findText(page, "7 + 5 = 12."));
		assertNotNull(findText(page, "Solution : "));
		assertEquals(1, PrQuestion.counter);
		TextView drawerRow = (TextView) PrNavigationDrawerFragment.QLA.getView(0, null, new ListView(home));
		assertEquals(R.drawable.answered, shadowOf(drawerRow.getCompoundDrawables()[2]).getCreatedFromResId());

		// Paging away and back rebuilds the first page; the explanation must still show.
		for (int item : new int[] { 2, 1, 0 }) {
			pager.setCurrentItem(item, false);
			idle();
		}
		assertEquals("rebuilt beside an unanswered page", View.VISIBLE,
				((View) findText(currentPage(pager), "Explanation : ").getParent()).getVisibility());
	}

	@Test
	public void aMatchedLetterIsKeptWhenThePageIsBuiltAgain() {
		practise(openChapters(), 0);
		ViewPager pager = PrQuestion.PlaceholderFragment.prviewPager;
		// Page 3 holds the matching question; its row 0 spinner is set to letter position 2.
		pager.setCurrentItem(3, false);
		idle();
		ListView rows = (ListView) currentPage(pager).findViewById(R.id.list);
		((Spinner) rows.getChildAt(0).findViewById(R.id.ans_spinner)).setSelection(2);
		idle();

		// Moving to page 1 and back rebuilds page 3, which must restore position 2.
		pager.setCurrentItem(1, false);
		idle();
		pager.setCurrentItem(3, false);
		idle();
		rows = (ListView) currentPage(pager).findViewById(R.id.list);
		assertEquals(2, ((Spinner) rows.getChildAt(0).findViewById(R.id.ans_spinner)).getSelectedItemPosition());
	}

	@Test
	public void theFirstThreeChaptersAreFreeAndTheRestLocked() {
		ChapterList chapters = openChapters();
		ListView rows = chapterRows(chapters);

		// Rows 0 to 2 are free; row 3 is locked.
		for (int row = 0; row < 3; row++) {
			assertEquals("Start Free Practice", rowButton(chapters, row).getText().toString());
		}
		assertEquals("Buy Premium to Start Practicing", rowButton(chapters, 3).getText().toString());

		// A locked row starts no activity and only shows a toast.
		rows.performItemClick(null, 3, 3);
		assertNull(shadowOf(chapters).getNextStartedActivity());
		assertEquals("Buy Premium to practise this chapter", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onceEveryQuestionIsTriedBuyEndsUnpaid() {
		ChapterList chapters = openChapters();
		// Preset to 4 to prove a new practice resets the count.
		PrQuestion.counter = 4;
		practise(chapters, 2);
		assertEquals("a new practice counts its attempts from 0", 0, PrQuestion.counter);
		ViewPager pager = PrQuestion.PlaceholderFragment.prviewPager;

		// Two answers on the same page count as one attempt and bring no dialog.
		chooseAnswer(pager, 0);
		chooseAnswer(pager, 2);
		assertEquals("a question counts once", 1, PrQuestion.counter);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		pager.setCurrentItem(1, false);
		idle();
		// Answering a second question brings up the buy dialog.
		chooseAnswer(pager, 0);

		AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("To Practice More Question of this module click on Buy.", shadowOf(buy).getMessage().toString());
		// Buy starts a purchase, which fails.
		buy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		// The failure shows an error dialog, stores false under "words", keeps isPremium off and
		// leaves row 3 locked.
		assertEquals("Message: Error in Purchasing", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(home.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("words", true));
		assertFalse(SydafenApplication.isPremium);
		ChapterList again = openChapters();
		assertEquals("Buy Premium to Start Practicing", rowButton(again, 3).getText().toString());
	}
}
