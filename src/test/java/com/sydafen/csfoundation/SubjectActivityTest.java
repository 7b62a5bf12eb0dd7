/*
 * Opens the subject list from a home tile and checks where a subject tap leads. From Take Test it
 * stores subjectId, logs a screen hit under the "Tracker" tag and opens ChaptersListScreen. From
 * Practice Test it stores pr_sub_id and opens ChapterList. A course with no subjects hides the
 * list behind the empty view.
 */
package com.sydafen.csfoundation;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydafen.practicetest.ChapterList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static com.sydafen.csfoundation.AppTestSupport.next;
import static com.sydafen.csfoundation.AppTestSupport.resetAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SubjectActivityTest {

	HomeActivity home;

	@Before
	public void setUp() {
		resetAppState();
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/**
	 * section is a home grid position: 0 is Practice Test and 1 is Take Test. next fails unless
	 * SubjectActivity was the activity started.
	 */
	static SubjectActivity openSubjects(HomeActivity home, int section) {
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(section), section, section);
		return next(home, SubjectActivity.class);
	}

	@Test
	public void aSubjectTapLogsAHitAndOpensTheTestChapters() {
		SubjectActivity subjects = openSubjects(home, 1);
		ListView list = (ListView) subjects.findViewById(R.id.lv_subject);
		assertEquals("Mathematics", ((TextView) list.getChildAt(0)).getText().toString());
		assertEquals("Reasoning", ((TextView) list.getChildAt(1)).getText().toString());
		// Opening the list for course 1 also fills in the static course name.
		assertEquals("Sample Course", SydafenApplication.course_name);

		list.performItemClick(list.getChildAt(1), 1, 1);

		next(subjects, ChaptersListScreen.class);
		// Row 1, Reasoning, stores subject id 2.
		assertEquals(2, SydafenApplication.subjectId);
		// Only the first Tracker log entry is read, and it is matched on substrings: the screen
		// name and the category.
		ShadowLog.LogItem hit = ShadowLog.getLogsForTag("Tracker").get(0);
		assertTrue(hit.msg, hit.msg.contains("Practice Questions/Subject List Screen"));
		assertTrue(hit.msg, hit.msg.contains("category=Subject list screen"));
	}

	@Test
	public void inPracticeTheTapOpensThePracticeChapters() {
		SubjectActivity subjects = openSubjects(home, 0);
		ListView list = (ListView) subjects.findViewById(R.id.lv_subject);

		list.performItemClick(list.getChildAt(0), 0, 0);

		next(subjects, ChapterList.class);
		// Row 0, Mathematics, stores id 1 in the practice subject field.
		assertEquals(1, SydafenApplication.pr_sub_id);
	}

	@Test
	public void aCourseWithoutSubjectsShowsTheEmptyView() {
		// Course 99 has no subjects in the shipped database. The list is GONE and the empty view
		// VISIBLE.
		SydafenApplication.course_id = 99;
		SubjectActivity subjects = openSubjects(home, 1);

		assertEquals(View.VISIBLE, subjects.findViewById(R.id.empty).getVisibility());
		assertEquals(View.GONE, subjects.findViewById(R.id.lv_subject).getVisibility());
	}
}
