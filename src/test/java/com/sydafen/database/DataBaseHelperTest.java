/*
 * Robolectric tests run DataBaseHelper against the databases it ships with. They check how
 * questions are drawn by difficulty band up to a mark total, how a submitted test is scored into
 * test_saved, how wrong answers come back in retests until right or three times wrong, and the
 * chapter statistics and other queries. The draw methods read and write static fields on
 * SydafenApplication (totalMarks, marksCount, questionsList, chapteridList), so each test starts
 * from resetAppState and a fresh helper. saveTest inserts the test row before its question rows,
 * as on submit, and savedRows reads those rows back as "marks/retest/answer" strings for the
 * assertions.
 */
package com.sydafen.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.sydafen.adapter.QuestionPagerAdapter;
import com.sydafen.csfoundation.SydafenApplication;
import com.sydafen.model.ChapterBean;
import com.sydafen.model.QuestionBean;
import com.sydafen.model.QuestionMetadata;
import com.sydafen.model.RegChapterBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static com.sydafen.csfoundation.AppTestSupport.resetAppState;
import static org.junit.Assert.*;

/**
 * DataBaseHelper's rules on the shipped databases.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

	DataBaseHelper db;

	@Before
	public void setUp() {
		// Runs before the helper is built, because the draws count up static state that the tests
		// otherwise clear by hand between draws.
		resetAppState();
		db = new DataBaseHelper(RuntimeEnvironment.getApplication());
	}

	/**
	 * Only chid is set on each chapter, which is all the draw methods here are given.
	 */
	List<ChapterBean> chapters(int... ids) {
		List<ChapterBean> chapters = new ArrayList<ChapterBean>();
		for (int id : ids) {
			ChapterBean chapter = new ChapterBean();
			chapter.setChid(id);
			chapters.add(chapter);
		}
		return chapters;
	}

	/**
	 * Flattening to ids lets the assertions check the order of a draw as well as its members.
	 */
	static List<Long> ids(List<QuestionBean> questions) {
		List<Long> ids = new ArrayList<Long>();
		for (QuestionBean question : questions) {
			ids.add(question.getId());
		}
		return ids;
	}

	/** Saves a test of these questions as TestONNavigation's Submit does. */
	void saveTest(List<QuestionBean> questions) {
		// chapteridList and totalMarks are whatever the last draw or test left, for example
		// "1,3,4" after drawing from chapters 1, 3 and 4.
		ContentValues cv = new ContentValues();
		cv.put("chapterids", SydafenApplication.chapteridList);
		cv.put("testtotalscore", SydafenApplication.totalMarks);
		db.insertTestDetails(cv);
		// ques_data is pointed at the same list before insertData, as the submit path does.
		QuestionPagerAdapter.ques_data = questions;
		db.insertData(questions);
	}

	/**
	 * The stored student_ans turns out to be the chosen row plus one: row 1 gives 2, row 3 gives
	 * 4, and row -1 gives 0 for unanswered.
	 */
	QuestionBean answered(long id, int row) {
		QuestionBean question = db.getQuestionWith(id);
		question.setAnswerSelected(row);
		return question;
	}

	/** marks_obtained, retest_count and student_ans of the given test's rows. */
	List<String> savedRows(int testId) {
		List<String> rows = new ArrayList<String>();
		// Ordering by id keeps the rows in the order the questions were saved; getDouble makes
		// marks print as "1.0" or "-0.25".
		Cursor cursor = db.getReadableDatabase().rawQuery(
				"SELECT marks_obtained, retest_count, student_ans FROM test_saved WHERE testid=" + testId + " ORDER BY id", null);
		while (cursor.moveToNext()) {
			rows.add(cursor.getDouble(0) + "/" + cursor.getInt(1) + "/" + cursor.getInt(2));
		}
		cursor.close();
		return rows;
	}

	@Test(timeout = 60000)
	public void questionsAreDrawnByDifficultyBandUpToTotalMarks() {
		// Three marks from level 1 draws questions 1, 2 and 5 and leaves marksCount at 3.
		SydafenApplication.totalMarks = 3;
		assertEquals(Arrays.asList(1L, 2L, 5L), ids(db.getQuestionsWithImage(chapters(1), 1)));
		assertEquals(3, SydafenApplication.marksCount);

		// Each draw adds to questionsList and marksCount, so both are cleared before the next one.
		SydafenApplication.questionsList.clear();
		SydafenApplication.marksCount = 0;
		SydafenApplication.totalMarks = 2;
		assertEquals("level 3 starts from the hard band", Arrays.asList(9L, 10L), ids(db.getQuestionsWithImage(chapters(1), 3)));

		SydafenApplication.questionsList.clear();
		SydafenApplication.marksCount = 0;
		SydafenApplication.totalMarks = 20;
		// Twenty marks reach far enough that the fourth question, id 7, carries its passage, id 6,
		// as its first comprehension question.
		List<QuestionBean> comprehension = db.getQuestionsWithImage(chapters(1), 1);
		QuestionBean child = comprehension.get(3);
		assertEquals(7, child.getId());
		assertEquals(6, child.getComprehensionQuestions().get(0).getId());

		SydafenApplication.questionsList.clear();
		SydafenApplication.marksCount = 0;
		SydafenApplication.totalMarks = 5;
		// Five marks are asked for but level 2 from chapter 2 yields only questions 15 and 14.
		assertEquals("level 2 ends when the bands run out", Arrays.asList(15L, 14L), ids(db.getQuestionsWithImage(chapters(2), 2)));
	}

	@Test
	public void randomTestsPickEachQuestionOnceAndAPassageLoadsItsOwnQuestions() {
		SydafenApplication.totalMarks = 5;
		List<Long> level2 = ids(db.getRandomQuestionWith(chapters(1), 2));
		// A set of the ids as large as the list proves no question was drawn twice.
		assertEquals(level2.toString(), new HashSet<Long>(level2).size(), level2.size());

		for (QuestionBean question : db.getRandomQuestionWith(chapters(1), 1)) {
			if (question.getId() == 6) {
				assertEquals(Arrays.asList(7L, 8L), ids(question.getComprehensionQuestions()));
			}
		}
	}

	@Test
	public void insertDataScoresRightWrongUnansweredAndMatchTheColumn() {
		// Question 5 is the match-the-column question; rows 0 to 2 get the letters b, a and c.
		QuestionBean matching = answered(5, 1);
		matching.getHm_mtc_answered().put(0, "b");
		matching.getHm_mtc_answered().put(1, "a");
		matching.getHm_mtc_answered().put(2, "c");
		List<QuestionBean> questions = Arrays.asList(answered(1, 1), answered(2, 2), answered(3, -1), matching);

		saveTest(questions);
		// A right answer scores 1.0 with retest_count 3, a wrong one -0.25 with 0, and an
		// unanswered one also -0.25 with student_ans 0.
		assertEquals("the first test ever, on an empty test_saved",
				Arrays.asList("1.0/3/2", "-0.25/0/3", "-0.25/0/0", "1.0/3/2"), savedRows(1));

		// Changing row 1 to "c" turns the matching question wrong in the second test.
		matching.getHm_mtc_answered().put(1, "c");
		saveTest(questions);
		assertEquals(Arrays.asList("1.0/3/2", "-0.25/0/3", "-0.25/0/0", "-0.25/0/2"), savedRows(2));
		assertEquals(Boolean.FALSE, matching.getHm_mtc_solution().get(2));
		// Test 2 sums 1.0 - 0.25 - 0.25 = 0.5; the unanswered -0.25 is not counted.
		assertEquals("unanswered rows are left out", 0.5, db.getMarksObtainedFor(2), 0.001);
	}

	@Test
	public void retestsCountUpUntilRightOrThreeTimesWrong() {
		saveTest(Arrays.asList(answered(1, 0), answered(2, 1)));

		// Both questions were answered wrong, so both come back.
		List<QuestionBean> retest = db.getErrorQuestion(db.getAllChaptersForErrorTest());
		assertEquals(Arrays.asList(1L, 2L), ids(retest));
		retest.get(0).setAnswerSelected(1);
		retest.get(1).setAnswerSelected(1);
		// Question 1, now right, jumps to retest_count 3 like a first-time right answer, while
		// question 2, wrong again, goes from 0 to 1.
		db.submitErrorTestResultWith(retest);
		assertEquals(Arrays.asList("-0.25/3/2", "-0.25/1/2"), savedRows(1));

		// Two more wrong rounds push question 2 to 2 and then 3; question 1 no longer returns.
		for (int round = 2; round <= 3; round++) {
			retest = db.getErrorQuestion(db.getAllChaptersForErrorTest());
			assertEquals(Arrays.asList(2L), ids(retest));
			retest.get(0).setAnswerSelected(3);
			db.submitErrorTestResultWith(retest);
			assertEquals("-0.25/" + round + "/4", savedRows(1).get(1));
		}
		assertTrue(db.getErrorQuestion(db.getAllChaptersForErrorTest()).isEmpty());
		assertTrue("no chapter list means every chapter", db.getErrorQuestion(null).isEmpty());
	}

	@Test
	public void chapterStatisticsFollowAMultiChapterTest() {
		List<QuestionBean> questions = db.getQuestionsWithImage(chapters(1, 3, 4), 1);
		// The draw itself records the chosen chapters as the comma-joined list that saveTest
		// stores.
		assertEquals("1,3,4", SydafenApplication.chapteridList);
		questions.get(0).setAnswerSelected(1);
		questions.get(1).setAnswerSelected(3);
		saveTest(questions);

		// Test counts follow the stored chapter list: chapters 3 and 4 count the test, chapter 2
		// does not.
		assertEquals(1, db.getTestCountForChapter(3));
		assertEquals(1, db.getTestCountForChapter(4));
		assertEquals(0, db.getTestCountForChapter(2));
		assertEquals(1, db.getTestCountForSubject(1));
		assertEquals(0, db.getTestCountForSubject(2));
		assertEquals(2, db.getNoOfAnswered(3));
		assertEquals(questions.size() - 2, db.getNoOfUnanswered(3));
		assertEquals(1, db.getIncorrectlyAnswered(4));
		assertEquals(questions.size(), db.getTotalQuestionsAttemptedFor(1));
		List<String> names = new ArrayList<String>();
		for (ChapterBean chapter : db.getChaptersFromTestTable()) {
			names.add(chapter.getChname());
		}
		assertEquals(Arrays.asList("Arithmetic", "Geometry", "Statistics"), names);
	}

	@Test
	public void theCodeDigitsGiveTheMetadata() {
		// Nine digits are read in order: question type 1, description type 7, then the seven
		// option digits 3, 2, 1, 0, 3, 2, 1.
		QuestionMetadata metadata = db.setQuestionMetaData("173210321");

		assertEquals(1, metadata.getQuestionType());
		assertEquals(7, metadata.getQuestionDescType());
		assertEquals(3, metadata.getOption1());
		assertEquals(2, metadata.getOption2());
		assertEquals(1, metadata.getOption3());
		assertEquals(0, metadata.getOption4());
		assertEquals(3, metadata.getOption5());
		assertEquals(2, metadata.getOption6());
		assertEquals(1, metadata.getOption7());
		assertTrue(db.getQuestionWith(5).isMTCQues());
		assertFalse(db.getQuestionWith(1).isMTCQues());
	}

	@Test
	public void theOtherPublicCallsWorkOnTheShippedSchema() {
		// Set directly because no draw runs before this save.
		SydafenApplication.chapteridList = "1";
		saveTest(Arrays.asList(answered(1, 1), answered(14, 0)));
		assertEquals(1, db.getAllAppearedTest().size());
		assertEquals(2, db.getAllSaveTestData().size());
		// Two saved questions give a largest qno of 2.
		assertEquals(2, db.getMaxColumnData("qno"));
		ContentValues comments = new ContentValues();
		comments.put("comments", "reviewed");
		// updateTestTable returns the rows it changed, one for the single test.
		assertEquals(1, db.updateTestTable(comments));
		Cursor test = db.getReadableDatabase().rawQuery("SELECT comments FROM test", null);
		test.moveToFirst();
		assertEquals("reviewed", test.getString(0));
		test.close();
		db.setmtc_answered("{0=b}");
		// The value set comes back on the second saved row of test 1.
		assertEquals("{0=b}", db.getTestDataFor(1).get(1).getmtc_answered());

		assertEquals("Sample Course", db.getCourseNameWith(1));
		SydafenApplication.subjectId = 2;
		assertEquals("Reasoning", db.getSubjectName(2));

		// Two purchases get ids 1 and 2 in insertion order, the second for chapter 5.
		db.insertPurchasedChapterData(1, 1, 4, "ACTIVE");
		db.insertPurchasedChapterData(1, 1, 5, "ACTIVE");
		Cursor bought = db.getReadableDatabase().rawQuery(
				"SELECT id, chapterid FROM purchasedchapter ORDER BY id", null);
		assertEquals(2, bought.getCount());
		bought.moveToLast();
		assertEquals(2, bought.getInt(0));
		assertEquals(5, bought.getInt(1));
		bought.close();
		List<RegChapterBean> regChapters = db.getPracticeRegChapters(1);
		assertEquals(4, regChapters.size());
		assertEquals(4, regChapters.get(3).getId());

		assertEquals(Arrays.asList(16L, 17L), ids(db.getRandomQuestionWith(chapters(3), 1)));
		// Cleared so the practice draw does not start from the random draw's list.
		SydafenApplication.questionsList.clear();
		assertEquals(Arrays.asList(14L, 15L), ids(db.getPracticeQuestions(2)));
		assertEquals(21, db.getMTCQuestion().size());
		// The same list object held in SydafenApplication.practiceTestQues is returned.
		assertSame(SydafenApplication.practiceTestQues, db.getPracticeTestQuestions(chapters(1)));
	}
}
