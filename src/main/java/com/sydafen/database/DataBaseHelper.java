/*
 * Gives the app's SQLite access for tests, saved answers and question selection, and splits the
 * work between two helpers. This helper opens sydafen.db, which createDataBase copies once from
 * the assets, and stores test rows, per-question results in test_saved and purchased chapters. The
 * ndb helper serves the question, chapter, subject and course tables, and queries that must join
 * both sides attach v4.db from the same directory as prexamnew for the length of the query. The
 * question pickers fill the shared SydafenApplication.questionsList and grow
 * SydafenApplication.marksCount toward totalMarks. Saving a test runs in order: insertTestDetails
 * sets SydafenApplication.lastId, then insertData and updateTestTable use it. Many reads map
 * result columns by position, so each table's column order is part of the contract.
 */
package com.sydafen.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.sydafen.adapter.QuestionPagerAdapter;
import com.sydafen.csfoundation.SydafenApplication;
import com.sydafen.model.ChapterBean;
import com.sydafen.model.QuestionBean;
import com.sydafen.model.QuestionMetadata;
import com.sydafen.model.RegChapterBean;
import com.sydafen.model.SubjectBean;
import com.sydafen.model.Table_Test;
import com.sydafen.model.Test;
import com.sydafen.model.TestSaved;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataBaseHelper extends SQLiteOpenHelper {
	/**
	 * This must be the directory where SQLiteOpenHelper creates DB_NAME for this package, or
	 * createDataBase copies to a different file than the one opened. The constructor sets it from
	 * the context's database path.
	 */
	private  static String DB_PATH = "/data/data/com.sydafen.csfoundation/databases/";

	/**
	 * Names both the asset that copyDataBase reads and the file that checkDataBase and
	 * openDataBase open, so the bundled asset must carry this exact name.
	 */
	private  static String DB_NAME = "sydafen.db";

	/**
	 * Set by openDataBase (read-only) or open (writable) and released in close; the query methods
	 * below call getWritableDatabase or go through ndb instead of using this handle.
	 */
	private SQLiteDatabase myDataBase; 

	/**
	 * Used for the asset stream in copyDataBase, for the database path in the constructor and for
	 * the shared preferences read by getQuestionsWithImage.
	 */
	private final Context mContext;

	Context context;

	/**
	 * Assigned in getQuestionsWithImage each time it runs, from the private "prefs" file.
	 */
	private SharedPreferences preferences;

	private SharedPreferences.Editor editor;

	private final String SAVE_TABLE;

	private final String PURCHASE_TABLE;

	private final String TEST_TABLE;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DataBaseHelper(Context context) {
		// Version 2 is passed, but onCreate and onUpgrade do nothing, so the schema always comes
		// from the copied asset file rather than from code.
		super(context, DB_NAME, null, 2);
		SAVE_TABLE = "test_saved";
		PURCHASE_TABLE = "purchasedchapter";
		TEST_TABLE = "test";
		this.mContext = context; 
		// DB_PATH is static, so the most recently constructed helper decides the directory that
		// checkDataBase, copyDataBase and every ATTACH of v4.db use.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

		// A second helper over the question bank; the chapter, question, subject and course reads
		// below use ndb, while the test tables use this helper.
		ndb = new NewDataBaseHelper(mContext);

	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {

		// Existence is judged by whether a read-only open succeeds, so an unreadable or corrupt
		// file also counts as missing and is overwritten.
		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing - database already exist
		}else{

			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			this.getReadableDatabase();

			// Closing releases the helper's handle on the empty file created just before, so the
			// asset bytes can be written over it.
			this.close();

			try {

				copyDataBase();

			} catch (IOException e) {

				// The IOException becomes an unchecked Error, so a caller's catch of IOException
				// from this method does not see copy failures.
				throw new Error("Error copying database");

			}
		}

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	public boolean checkDataBase() {

		// Stays null when openDatabase throws SQLiteException, which is how a missing file is
		// detected.
		SQLiteDatabase checkDB = null;

		try {

			String myPath = DB_PATH + DB_NAME;

			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {
			// database does't exist yet.
		}

		if (checkDB != null) {

			checkDB.close();

		}

		// True only when the open succeeded; the handle is closed first, so the check leaves no
		// connection open.
		return checkDB != null ? true : false;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	public void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = mContext.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		// Holds how many bytes the last read returned; read gives -1 at end of stream, which ends
		// the loop.
		int length;
		// Copies in chunks of up to 1024 bytes; a 2500-byte asset is written as 1024, 1024 and
		// then 452 bytes.
		while ((length = myInput.read(buffer)) > 0) {

			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();

		myInput.close();

	}

	/**
	 * Opens the copied file read-only at DB_PATH + DB_NAME, so createDataBase must have run first;
	 * an open failure is only printed and myDataBase keeps its old value.
	 */
	public void openDataBase() throws SQLException {

		// Open the database
		String myPath = DB_PATH + DB_NAME;

		try{

			myDataBase = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void open() throws SQLException {
		// Unlike openDataBase this goes through SQLiteOpenHelper, so the handle is shared with the
		// getWritableDatabase calls in the query methods.
		myDataBase = this.getWritableDatabase();
	}

	@Override
	public synchronized void close() {

		// The handle from openDataBase is not owned by SQLiteOpenHelper, so it is closed here
		// before the helper's own connection.
		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	/**
	 * Left empty because the tables already exist in the file that createDataBase copies in; the
	 * same holds for version changes in onUpgrade.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}NewDataBaseHelper ndb;

	/**
	 * Columns 0-10 of test are read by position. getAllTests maps the same layout into Test.
	 */
	public List<Table_Test> getAllAppearedTest() {
		Cursor cursor = null;
		List<Table_Test> test = new ArrayList<Table_Test>();
		// Reads every test row in table order, with no filter or sort, so the list follows the
		// order in which SQLite returns the rows.
		String selectQuery = "SELECT * FROM test";
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			cursor = db.rawQuery(selectQuery, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// looping through all rows and adding to list

		if (cursor.moveToFirst()) {
			do {
				Table_Test table_test= new Table_Test();
				table_test.setId(cursor.getInt(0));
				table_test.setUserid(cursor.getInt(1));
				table_test.setChapterids(cursor.getString(2));
				table_test.setUserscore(cursor.getFloat(3));
				table_test.setTestdate(cursor.getString(4));
				table_test.setTimerequired(cursor.getString(5));
				table_test.setComments(cursor.getString(6));
				table_test.setTesttotalscore(cursor.getFloat(7));
				table_test.setTesttype(cursor.getInt(8));
				table_test.setPaidtest(cursor.getInt(9));
				table_test.setPretestid(cursor.getInt(10));
				// One Table_Test per row; an empty test table gives an empty list.
				test.add(table_test);
			} while (cursor.moveToNext());
		}

		return test;
	}


	/**
	 * Same query and column positions as getAllAppearedTest, mapped into Test instead of
	 * Table_Test.
	 */
	public List<Test> getAllTests() {
		Cursor cursor =null;
		List<Test> test = new ArrayList<Test>();
		String selectQuery = "SELECT * FROM test";
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			cursor = db.rawQuery(selectQuery, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Test table_test= new Test();
				table_test.setId(cursor.getInt(0));
				table_test.setUserid(cursor.getInt(1));
				table_test.setChapterids(cursor.getString(2));
				table_test.setUserscore(cursor.getFloat(3));
				table_test.setTestdate(cursor.getString(4));
				table_test.setTimerequired(cursor.getString(5));
				table_test.setComments(cursor.getString(6));
				table_test.setTesttotalscore(cursor.getFloat(7));
				table_test.setTesttype(cursor.getInt(8));
				table_test.setPaidtest(cursor.getInt(9));
				table_test.setPretestid(cursor.getInt(10));
				test.add(table_test);
			} while (cursor.moveToNext());
		}
		return test;
	}


	/**
	 * Looks up a single chapter in the question bank through ndb; the argument is placed directly
	 * after "id =", so it must be one numeric id.
	 */
	public String getChapterNames(String chapterids) {
		Cursor cursor =null;
		String chapterName ="";
		String selectQuery = "SELECT name FROM chapter where id ="+chapterids;
		SQLiteDatabase db = ndb.getWritableDatabase();
		try
		{
			cursor = db.rawQuery(selectQuery, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// looping through all rows and adding to list
		try
		{
			if (cursor.moveToFirst()) {
				do {
					chapterName =cursor.getString(0);
				} while (cursor.moveToNext());
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return "";
		}
		// The name of the last row read, or "" when no chapter matches or reading the cursor
		// throws.
		return chapterName;
	}


	public double getMarksObtainedFor(int id) {
		Cursor cursor =null;
		double marksObtained = 0.0f;
		// Rows with student_ans 0 are left out; insertData stores the selection 1-based, so an
		// unanswered question (selection -1) is saved as 0 and does not count here.
		String selectQuery = "SELECT sum(marks_obtained) FROM test_saved WHERE testid="+id+" and student_ans>0";
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			cursor = db.rawQuery(selectQuery, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				marksObtained = Double.valueOf(cursor.getDouble(0));
			} while (cursor.moveToNext());
		}

		return marksObtained;
	}


	/**
	 * Maps columns 0 to 6 only; mtc_answered in column 7 is read by getTestDataFor but not here.
	 */
	public List<TestSaved> getAllSaveTestData() {
		Cursor cursor =null;
		List<TestSaved> tests = new ArrayList<TestSaved>();
		String selectQuery = "SELECT * FROM test_saved";
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			cursor = db.rawQuery(selectQuery, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// looping through all rows and adding to list

		if (cursor.moveToFirst()) {
			do {
				TestSaved testSaved= new TestSaved();

				testSaved.setId(cursor.getLong(0));
				testSaved.setTestid(cursor.getLong(1));
				testSaved.setQuestionNo(cursor.getLong(2));
				testSaved.setQuestionId(cursor.getLong(3));
				testSaved.setStudent_ans(cursor.getString(4));
				testSaved.setMarks_obtained(cursor.getFloat(5));
				testSaved.setRetest_count(cursor.getInt(6));
				tests.add(testSaved);

			} while (cursor.moveToNext());
		}

		return tests;
	}



	/**
	 * All saved question rows for one test, in table order, with the same column positions as
	 * getAllSaveTestData plus mtc_answered at position 7.
	 */
	public List<TestSaved> getTestDataFor(int test_id) {
		Cursor cursor =null;
		List<TestSaved> testSaved = new ArrayList<TestSaved>();
		String selectQuery = "SELECT * FROM test_saved Where testid="+test_id;
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			cursor = db.rawQuery(selectQuery, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				TestSaved table_test= new TestSaved();
				table_test.setId(cursor.getLong(0));
				table_test.setTestid(cursor.getLong(1));
				table_test.setQuestionNo(cursor.getLong(2));
				table_test.setQuestionId(cursor.getLong(3));
				table_test.setStudent_ans(cursor.getString(4));
				table_test.setMarks_obtained(cursor.getFloat(5));
				table_test.setRetest_count(cursor.getInt(6));
				table_test.setmtc_answered(cursor.getString(7));
				testSaved.add(table_test);
			} while (cursor.moveToNext());
		}

		return testSaved;
	}


	/**
	 * Returns a fresh, empty QuestionBean when no ACTIVE question has this id, so callers get a
	 * bean rather than null.
	 */
	public QuestionBean getQuestionWith(long queId) {
		Cursor cursor =null;
		QuestionBean bean = new QuestionBean();
		String selectQuery = "SELECT * FROM question Where status='ACTIVE' and id="+queId;
		SQLiteDatabase db = ndb.getWritableDatabase();
		try
		{
			cursor = db.rawQuery(selectQuery, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				bean = retrieveQuestion(cursor);
			} while (cursor.moveToNext());
		}
		return bean;
	}

	public List<ChapterBean> getAllChapters(int subjectID) {
		Cursor cursor =null;
		List<ChapterBean> chapterList = new ArrayList<ChapterBean>();

		// Chapter rows are read as id, name, subject id and status at positions 0 to 3; only
		// ACTIVE chapters of the subject are returned.
		String selectQuery = "SELECT * FROM chapter where status= 'ACTIVE' and subjectid ="+subjectID;

		SQLiteDatabase db = ndb.getWritableDatabase();

		try
		{
			cursor = db.rawQuery(selectQuery, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				ChapterBean bean = new ChapterBean();
				bean.setChid(cursor.getInt(0));
				bean.setChname(cursor.getString(1));
				bean.setSubid(cursor.getInt(2));
				bean.setStatus(cursor.getString(3));
				chapterList.add(bean);

			} while (cursor.moveToNext());
		}
		return chapterList;
	}



	/**
	 * Runs the same query and mapping as getAllChapters.
	 */
	public List<ChapterBean> getChapters(int subjectID) {
		Cursor cursor =null;
		List<ChapterBean> chapterList = new ArrayList<ChapterBean>();

		String selectQuery = "SELECT * FROM chapter where status= 'ACTIVE' and subjectid ="+subjectID;

		SQLiteDatabase db = ndb.getWritableDatabase();

		try
		{
			cursor = db.rawQuery(selectQuery, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				ChapterBean bean = new ChapterBean();
				bean.setChid(cursor.getInt(0));
				bean.setChname(cursor.getString(1));
				bean.setSubid(cursor.getInt(2));
				bean.setStatus(cursor.getString(3));
				chapterList.add(bean);

			} while (cursor.moveToNext());
		}
		return chapterList;
	}

	// getting all the chapters that appear in the test table
	public List<ChapterBean> getChaptersFromTestTable() {
		Cursor cursor =null;
		List<ChapterBean> chapterList = new ArrayList<ChapterBean>();

		SQLiteDatabase db = this.getWritableDatabase();
		// v4.db must be present beside sydafen.db. The alias must be detached before the next
		// ATTACH on this connection, because SQLite rejects an alias that is already in use.
		db.execSQL("ATTACH DATABASE '"+DB_PATH+"v4.db' as 'prexamnew'");
		try
		{
			// chapterids holds comma-separated ids without spaces, and the four patterns match an
			// id in the middle, at the start, at the end or alone. For "3,7,12", chapter 7 matches
			// '%,7,%', 3 matches '3,%' and 12 matches '%,12', while chapter 1 matches none. Each
			// chapter is returned once per test row that contains it.
			cursor = db.rawQuery("select * from prexamnew.chapter , (select chapterids as chapterids from test)  cid where (cid.chapterids LIKE '%,'||id||',%' OR cid.chapterids LIKE  id||',%' OR cid.chapterids LIKE  '%,'||id OR cid.chapterids LIKE  id) and status = 'ACTIVE'", null);

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				System.out.println("graph"+cursor.getString(1));

				ChapterBean bean = new ChapterBean();
				// Positions 0 to 3 are the prexamnew.chapter columns; the subquery column
				// cid.chapterids follows them and is not read.
				bean.setChid(cursor.getInt(0));
				bean.setChname(cursor.getString(1));
				bean.setSubid(cursor.getInt(2));
				bean.setStatus(cursor.getString(3));
				chapterList.add(bean);

			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		db.execSQL("DETACH DATABASE 'prexamnew'");
		return chapterList;
	}

	public int getTestCountForChapter(int ch_id) {
		Cursor cursor =null;
		// Counts test rows whose chapter list contains ch_id, with the same four patterns as
		// getChaptersFromTestTable; for ch_id 7 they are '%,7,%', '7,%', '%,7' and '7'.
		String selectQuery = "select count(*) from test where chapterids LIKE '%,"+ch_id+",%' OR chapterids LIKE  '"+ch_id+",%' OR chapterids LIKE  '%,"+ch_id+"'OR chapterids LIKE  '"+ch_id+"'";

		SQLiteDatabase db = this.getWritableDatabase();

		try
		{
			cursor = db.rawQuery(selectQuery, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		int question_count = 0 ;
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				question_count = cursor.getInt(0);

			} while (cursor.moveToNext());

		}
		return question_count;
	}

	public int getTestCountForSubject(int sub_id) {
		Cursor cursor =null;
		// Only the first id of a test's chapter list, or a sole id, is matched, so a test with
		// chapterids "3,7" counts once, under the subject of chapter 3 only.
		String selectQuery = "select count(t.id) from test t, prexamnew.chapter c where c.subjectid="+sub_id+" and  (t.chapterids like c.id||',%'  OR t.chapterids like c.id)";

		SQLiteDatabase db = this.getWritableDatabase();

		// The count query names prexamnew.chapter, so v4.db has to be attached before it runs and
		// detached afterwards.
		db.execSQL("ATTACH DATABASE '"+DB_PATH+"v4.db' as 'prexamnew'");

		try
		{
			cursor = db.rawQuery(selectQuery, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		int question_count = 0 ;
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				question_count = cursor.getInt(0);

			} while (cursor.moveToNext());

		}

		db.execSQL("DETACH DATABASE 'prexamnew'");

		return question_count;
	}

	public int getNoOfAnswered(int ch_id) {
		Cursor cursor = null;
		// Counts every saved answer of any test whose chapter list includes ch_id, whatever the
		// question's own chapter, keeping only rows with a stored selection other than 0.
		String selectQuery = "SELECT count(*) "
				+ "FROM test_saved "
				+ "WHERE testid in "
				+ "(Select id from test where "
				+ "( " + "chapterids LIKE  '%,"+ch_id+",%' " + "OR chapterids LIKE  '"+ch_id+",%' "
				+ "OR chapterids LIKE  '%,"+ch_id+"'" + "OR chapterids LIKE  '"+ch_id+"'" + "))"
				+ " and student_ans != 0";
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			cursor = db.rawQuery(selectQuery, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		int question_count = 0 ;
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) 
		{
			do 
			{
				question_count = cursor.getInt(0);
			} while (cursor.moveToNext());

		}
		if (cursor != null) {
			cursor.close();
		}
		return question_count;
	}

	/**
	 * Same test selection as getNoOfAnswered, but counts the rows saved with student_ans 0, that
	 * is, questions left unanswered.
	 */
	public int getNoOfUnanswered(int ch_id) {
		Cursor cursor = null;
		String selectQuery = "SELECT count(*) "
				+ " FROM test_saved "
				+ "WHERE testid in "
				+ "(Select id from test where "
				+ "( " + "chapterids LIKE  '%,"+ch_id+",%' " + "OR chapterids LIKE  '"+ch_id+",%' "
				+ "OR chapterids LIKE  '%,"+ch_id+"'" + "OR chapterids LIKE  '"+ch_id+"'" + "))"
				+ " and  student_ans = 0";

		SQLiteDatabase db = this.getWritableDatabase();

		try
		{
			cursor = db.rawQuery(selectQuery, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		int question_count = 0 ;
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) 
		{
			do 
			{
				question_count = cursor.getInt(0);
			} while (cursor.moveToNext());

		}
		if (cursor != null) {
			cursor.close();
		}
		return question_count;
	}

	public int getIncorrectlyAnswered(int ch_id) {
		Cursor cursor = null;
		// insertData stores retest_count 3 for a right answer and 0 for a wrong one, and
		// submitErrorTestResultWith raises it on each wrong retest, so this counts answers that
		// were wrong and never since answered on a retest.
		String selectQuery = "SELECT count(*) "
				+ " FROM test_saved "
				+ "WHERE testid in "
				+ "(Select id from test where "
				+ "( " + "chapterids LIKE  '%,"+ch_id+",%'" + "OR chapterids LIKE  '"+ch_id+",%'"
				+ "OR chapterids LIKE  '%,"+ch_id+"'" + "OR chapterids LIKE  '"+ch_id+"'" + "))"
				+ " and  student_ans != 0 and retest_count = 0";

		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			cursor = db.rawQuery(selectQuery, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		int question_count = 0 ;
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) 
		{
			do 
			{
				question_count = cursor.getInt(0);
			} while (cursor.moveToNext());

		}
		if (cursor != null) {
			cursor.close();
		}
		return question_count;
	}

	/**
	 * Counts all saved rows of the matching tests, answered or not, so it equals getNoOfAnswered
	 * plus getNoOfUnanswered for the same chapter.
	 */
	public int getTotalQuestionsAttemptedFor(int ch_id) {
		Cursor cursor = null;
		String selectQuery = "SELECT count(*) "
				+ " FROM test_saved "
				+ "WHERE testid in "
				+ "(Select id from test where "
				+ "(" + "chapterids LIKE  '%,"+ch_id+",%' " + "OR chapterids LIKE  '"+ch_id+",%' " + "OR chapterids LIKE  '%,"+ch_id+"'"+ "OR chapterids LIKE  '"+ch_id+"'" + "))";


		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			cursor = db.rawQuery(selectQuery, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		int question_count = 0 ;
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) 
		{
			do 
			{
				question_count = cursor.getInt(0);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		return question_count;
	}

	/**
	 * Picks random practice test questions from the given chapters, starting at the given difficulty level.
	 */
	public List<QuestionBean> getRandomQuestionWith(List<ChapterBean> chapterBeans , int level) {

		// Starts a new selection: the mark counter is zeroed and the shared question list is
		// emptied, so earlier results returned by reference change too.
		SydafenApplication.marksCount = 0;

		if(SydafenApplication.questionsList.size()!=0)
		{
			SydafenApplication.questionsList.clear();
		}

		// Builds the IN list from the chapter ids; chapters 3, 7 and 12 give "3,7,12".
		String chaps = "";

		for(int i=0;i<chapterBeans.size();i++)
		{
			chaps=  (i == chapterBeans.size() - 1) ? chaps+chapterBeans.get(i).getChid()+"" : chaps+chapterBeans.get(i).getChid()+",";

		}

		SQLiteDatabase db = ndb.getWritableDatabase();

		// Only top-level ACTIVE questions are drawn here; sub-questions are loaded under their
		// parents by getQuestionForComp.
		String selectQuery = "SELECT * FROM question where chapterid in ("+ chaps +") and parentqid = 0 and status = 'ACTIVE'";

		int ques_test_difficulty = level;

		int i = 1;

		String qId = "";
		String excludeIds = "";

		// Nothing in this method or in getQuestionForComp raises marksCount, so the number of
		// passes is set by i. The bands run 1, 2, 3 from level 1 and 3, 2, 1 from level 3; from
		// level 2 they run 2, 1, 3, 2, because the band 1 pass moves two steps and leaves i
		// unchanged.
		while(i<=3 && SydafenApplication.marksCount < SydafenApplication.totalMarks)
		{
			if(qId.length()>0)
			{
				excludeIds = " and id not in ("+qId+")";
			}

			Cursor cursor = null;

			// Difficulty band 1; ques_test_difficulty chooses the band for this pass and is moved
			// at the end of each branch.
			if(ques_test_difficulty == 1)
			{
				String levelQuery = selectQuery + excludeIds +" and difficulty_level=1 order by random() ";

				if(level == 2)
				{
					levelQuery = levelQuery + " LIMIT 0,1";
					ques_test_difficulty++;
					i--;
				}
				else
				{
					// LIMIT 0,n asks for at most n rows from the start of the random order, with n
					// equal to the marks still open; with totalMarks 25 and marksCount 0 up to 25
					// questions are fetched.
					levelQuery = levelQuery + "LIMIT 0,"+(SydafenApplication.totalMarks-SydafenApplication.marksCount)+"";
				}

				cursor = db.rawQuery(levelQuery, null);


				if (cursor.moveToFirst()) {
					do {
						QuestionBean que = new QuestionBean();

						// Rows with a question code of 310000000 or more are handed to
						// getQuestionForComp, which adds the question together with its
						// sub-questions.
						if(cursor.getLong(2)>=310000000)
						{
							getQuestionForComp(retrieveQuestion(cursor));
						}
						else
						{
							if(SydafenApplication.marksCount+que.getMarks()  <= SydafenApplication.totalMarks)
							{
								SydafenApplication.questionsList.add(retrieveQuestion(cursor));
							}
						}
						// Every fetched id is appended, giving for example "15,22", and later
						// passes exclude these ids through excludeIds, so no question is picked
						// twice.
						qId = (qId.length() > 0) ? qId+","+cursor.getLong(0) : ""+cursor.getLong(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				ques_test_difficulty++;
				i++;
			}

			else if(ques_test_difficulty == 2)
			{
				String levelQuery = selectQuery + excludeIds +" and difficulty_level=2 order by random()";

				if(level == 2)
				{
					levelQuery = levelQuery + " LIMIT 0,"+SydafenApplication.totalMarks;
				}
				else
				{
					levelQuery = levelQuery + " LIMIT 0,"+(SydafenApplication.totalMarks-SydafenApplication.marksCount);
				}

				cursor = db.rawQuery(levelQuery, null);

				if (cursor.moveToFirst()) {
					do {
						QuestionBean que = new QuestionBean();

						if(cursor.getLong(2)>=310000000)
						{
							getQuestionForComp(retrieveQuestion(cursor));
						}
						else
						{
							if(SydafenApplication.marksCount+que.getMarks() <= SydafenApplication.totalMarks)
							{
								SydafenApplication.questionsList.add(retrieveQuestion(cursor));
							}
						}
						qId = (qId.length() > 0) ? qId+","+cursor.getLong(0) : ""+cursor.getLong(0);
					} while (cursor.moveToNext());

				}

				cursor.close();
				// From level 1 band 2 leads up to band 3; from level 2 or 3 it leads down to band
				// 1.
				if(level == 1)
				{
					ques_test_difficulty++;
				}
				else
				{
					ques_test_difficulty--;
				}
				i++;
			}

			else if(ques_test_difficulty == 3)
			{
				// Band 3 takes every difficulty level of 3 or more, not just 3.
				String levelQuery = selectQuery + excludeIds +" and difficulty_level>=3 order by random()";

				if(level == 2)
				{
					// With level 2, band 3 adds one question and hands over to band 2 for the next
					// pass.
					levelQuery = levelQuery + " LIMIT 0,"+1;
				}
				else
				{
					levelQuery = levelQuery + " LIMIT 0,"+(SydafenApplication.totalMarks-SydafenApplication.marksCount);
				}

				cursor = db.rawQuery(levelQuery, null);

				if (cursor.moveToFirst()) {
					do {
						QuestionBean que = new QuestionBean();

						if(cursor.getLong(2)>=310000000)
						{
							getQuestionForComp(retrieveQuestion(cursor));
						}
						else {
							if(SydafenApplication.marksCount+que.getMarks() <= SydafenApplication.totalMarks)
							{
								SydafenApplication.questionsList.add(retrieveQuestion(cursor));
							}
						}

						qId = (qId.length() > 0) ? qId+","+cursor.getLong(0) : ""+cursor.getLong(0);
					} while (cursor.moveToNext());

				}
				cursor.close();
				ques_test_difficulty--;
				i++;
			}

		}

		return SydafenApplication.questionsList;
	}



	/**
	 * Returns the shared SydafenApplication.practiceTestQues list as it stands; the chapters
	 * argument is not read.
	 */
	public List<QuestionBean> getPracticeTestQuestions(List<ChapterBean> chapters){

		return SydafenApplication.practiceTestQues;
	}



	/**
	 * Loads the sub-questions of a comprehension question and adds it to the question list.
	 */
	public String getQuestionForComp(QuestionBean questionBean)
	{
		Cursor cursor = null;
		String qId = "";

		List<QuestionBean> subQuestions = new ArrayList<QuestionBean>();


		String selectQuery = "SELECT DISTINCT * FROM question WHERE status='ACTIVE' and  parentqid = "+questionBean.getId()+" ";

		// The sub-question limit is the remaining marks when fewer than 20 are open, else 20; with
		// totalMarks 30 and marksCount 25 the query gets LIMIT 0,5.
		if(SydafenApplication.totalMarks - SydafenApplication.marksCount < 20)
		{
			selectQuery = selectQuery +"LIMIT 0,"+(SydafenApplication.totalMarks - SydafenApplication.marksCount);
		}
		else
		{
			selectQuery = selectQuery +"LIMIT 0,"+20;
		}

		SQLiteDatabase db = ndb.getWritableDatabase();

		try
		{
			cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) 
			{
				do 
				{
					QuestionBean bean = new QuestionBean();
					// The returned string appends sub-question ids with no separator, so ids 41
					// and 42 give "4142".
					qId = qId+cursor.getInt(0);
					// totalMarks minus the marks is at most totalMarks whenever the marks are 0 or
					// more, so every such sub-question is kept.
					if(SydafenApplication.totalMarks-cursor.getFloat(14)<= SydafenApplication.totalMarks)
					{
						subQuestions.add(retrieveQuestion(cursor));
					}
				}
				while (cursor.moveToNext());
			}
			else
			{
				qId = "";
			}					

		}

		catch(Exception e)
		{								
			e.printStackTrace();
		}

		if(cursor!=null)
		{
			cursor.close();
		}

		// The parent is added once with its sub-question list, which is empty when no ACTIVE child
		// exists, and marksCount is left unchanged.
		questionBean.setComprehensionQuestions(subQuestions);

		SydafenApplication.questionsList.add(questionBean);

		return qId;
	}

	/**
	 * Maps a question row by position: id, parent id, code, text, image and equation at 0 to 5,
	 * seven options at 6 to 12, then correct option, marks, difficulty, explanation text, image
	 * and equation, status and chapter id at 13 to 20.
	 */
	public QuestionBean retrieveQuestion(Cursor cursor) {

		QuestionBean questionBean = new QuestionBean();

		questionBean.setId(cursor.getLong(0));

		questionBean.setParentQid(cursor.getLong(1));

		// The code is kept as the decimal string of the stored long, which setQuestionMetaData
		// then reads digit by digit.
		questionBean.setQuestionCode(Long.toString(cursor.getLong(2)));

		questionBean.setQuestionText(cursor.getString(3));

		questionBean.setQuestionImage(cursor.getString(4));

		questionBean.setQuestionEqn(cursor.getString(5));


		// Option slots 0 to 6 are filled from columns 6 to 12; isMtcAnsweredRight later reads slot
		// 2 for the match-the-column pairs.
		for (int i = 0; i < 7; i++) {
			questionBean.setOption(i, cursor.getString(i + 6));
		}

		questionBean.setCorrectOption(cursor.getInt(13));
		questionBean.setMarks(cursor.getFloat(14));
		questionBean.setDifficultyLevel(cursor.getInt(15));
		questionBean.setExplanationText(cursor.getString(16));
		questionBean.setExplanationImage(cursor.getString(17));
		questionBean.setExplanationEqn(cursor.getString(18));
		questionBean.setStatus(cursor.getString(19));
		questionBean.setChapter_id(cursor.getInt(20));
		// Relies on a code string of at least nine digits; a shorter code makes
		// setQuestionMetaData throw StringIndexOutOfBoundsException.
		questionBean.setMetadata(setQuestionMetaData(questionBean.getQuestionCode()));

		// question codes from 210000000 up to 310000000 are match-the-column questions
		if(cursor.getLong(2)>=210000000 && cursor.getLong(2)<310000000)
		{

			questionBean.setMTCQues(true);

		}
		else
		{
			questionBean.setMTCQues(false);
		}

		return questionBean;
	}

	/**
	 * Splits the first nine characters of the code into single-digit fields; a code beginning
	 * "213450000" gives question type 2, description type 1, option1 3, option2 4, option3 5 and 0
	 * for options 4 to 7.
	 */
	public QuestionMetadata setQuestionMetaData(String str) {

		QuestionMetadata metadata = new QuestionMetadata();
		metadata.setQuestionType(Character.getNumericValue(str.charAt(0)));
		metadata.setQuestionDescType(Character.getNumericValue(str.charAt(1)));
		metadata.setOption1(Character.getNumericValue(str.charAt(2)));
		metadata.setOption2(Character.getNumericValue(str.charAt(3)));
		metadata.setOption3(Character.getNumericValue(str.charAt(4)));
		metadata.setOption4(Character.getNumericValue(str.charAt(5)));
		metadata.setOption5(Character.getNumericValue(str.charAt(6)));
		metadata.setOption6(Character.getNumericValue(str.charAt(7)));
		metadata.setOption7(Character.getNumericValue(str.charAt(8)));

		return metadata;
	}


	public List<SubjectBean> getAllSubjects() {

		Cursor cursor = null;

		List<SubjectBean> subjects = new ArrayList<SubjectBean>();

		// Only subjects of SydafenApplication.course_id are listed, so that field must be set
		// before calling; the row is read as id, name, course id, status, mocktest flag and
		// updated_by.
		String selectQuery = "select * from subject where status='ACTIVE' and  courseid ="+SydafenApplication.course_id;

		// ndb is opened before the query, which filters by SydafenApplication.course_id.
		ndb.open();

		SQLiteDatabase db = ndb.getWritableDatabase();

		cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) 
		{
			do 
			{

				SubjectBean subject = new SubjectBean();
				subject.setId(cursor.getInt(0));
				subject.setName(cursor.getString(1));
				subject.setCourseid(cursor.getInt(2));
				subject.setStatus(cursor.getString(3));
				subject.setMocktest(cursor.getInt(4));
				subject.setUpdated_by(cursor.getInt(5));
				subjects.add(subject);

			} while (cursor.moveToNext());

		}

		if(cursor != null) 
		{

			cursor.close();

		}

		return subjects;	
	}


	/**
	 * Fills the shared question list band by band until the open marks run out; it reads the
	 * current marksCount and questionsList without resetting them, so callers start from whatever
	 * state those hold.
	 */
	public List<QuestionBean> getQuestionsWithImage(List<ChapterBean> chapterList, int level) {


		String qId = "";
		String excludeIds = "";
		int ques_test_difficulty = level;

		// Read on every call, so a purchase flag that changes takes effect on the next selection.
		preferences = mContext.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		// Bought: random order, and a limit equal to the marks still open. Not bought: id order,
		// so the same questions appear each time, and a limit equal to totalMarks.
		boolean is_infinite_bought = preferences.getBoolean("is_infinite_test_bought", false);

		List<String> chapters = new ArrayList<String>();

		for(int i=0;i<chapterList.size();i++)

		{

			chapters.add(Integer.toString(chapterList.get(i).getChid())) ;

			// The list is rebuilt on every iteration, so only the last value counts, for example
			// "3,7,12". For an empty chapterList the loop never runs and chapteridList keeps
			// whatever value it held before.
			String[] array = chapters.toArray(new String[chapters.size()]); 
			StringBuilder buffer = new StringBuilder();
			String separator = ",";
			if (array.length > 0) {
				buffer.append(array[0]);
				for (int j = 1; j < array.length; j++) {
					buffer.append(separator);
					buffer.append(array[j]);
				}
			}	

			SydafenApplication.chapteridList = buffer.toString();

		}

		SQLiteDatabase db = ndb.getWritableDatabase();

		// The IN list comes from SydafenApplication.chapteridList as built by the loop above, not
		// from chapterList itself.
		String selectQuery = "SELECT DISTINCT * FROM question where chapterid in ("+ SydafenApplication.chapteridList+") and status = 'ACTIVE' and parentqid=0 ";

		int i=1;

		// Each pass queries one difficulty band and then moves ques_test_difficulty. From level 1
		// the bands run 1, 2, 3, and from level 3 they run 3, 2, 1. From level 2 the first pass
		// takes band 2. After that, bands 1 and 3 alternate with one question each; a band 1 pass
		// leaves i unchanged and a band 3 pass raises it, so two such rounds at most follow.
		while(i<=3 && SydafenApplication.marksCount < SydafenApplication.totalMarks){

			Log.d("Sydafen Database", SydafenApplication.marksCount+":"+ques_test_difficulty);

			if(qId.length()>0){

				excludeIds = " and id not in ("+qId+")";

			}

			Cursor cursor = null;

			if(ques_test_difficulty == 1){

				String levelQuery;

				if(is_infinite_bought)

				{

					levelQuery = selectQuery + excludeIds +" and difficulty_level=1 order by random() ";

				}else{

					levelQuery = selectQuery + excludeIds +" and difficulty_level=1 order by id ";

				}


				// From level 2, band 1 fetches one question and moves two bands up, with i left
				// unchanged, to land on band 3.
				if(level == 2)
				{

					levelQuery = levelQuery + " LIMIT 0,1";

					ques_test_difficulty++;

					i--;

				}

				else

				{

					if(is_infinite_bought)

					{

						levelQuery = levelQuery + "LIMIT 0,"+(SydafenApplication.totalMarks-SydafenApplication.marksCount)+"";

					}else{

						levelQuery = levelQuery + "LIMIT 0,"+SydafenApplication.totalMarks+"";

					}

				}

				Log.d("Sydafen Database", "Cursor sql >> "+ levelQuery);

				cursor = db.rawQuery(levelQuery, null);

				if (cursor.moveToFirst()) {

					do {

						QuestionBean que = retrieveQuestion(cursor);

						// The remaining marks are a whole number. With totalMarks 10 and
						// marksCount 8, a 2.5-mark question is skipped because 2 >= 2.5 is false.
						int marks = SydafenApplication.totalMarks - SydafenApplication.marksCount;

						// Returns as soon as the open marks reach 0, skipping the rest of this
						// pass and any later bands.
						if(marks<=0){

							return SydafenApplication.questionsList;

						}

						// Codes of 310000000 or more go to getQuestionForCompre, which adds marks
						// per sub-question instead of adding the row itself.
						if(cursor.getLong(2)>=310000000){

							if(marks>= que.getMarks()){

								getQuestionForCompre(que);
								Log.d("Sydafen Database", "Cursor id comp >> "+que.getId()+" marks "+que.getMarks()+" marks count:"+ SydafenApplication.marksCount);
							}

						}else{

							if(marks>= que.getMarks()){
								// A row with a parent is added itself and then passed to
								// getQuestionForCompre, which looks up children of this row's id.
								if(que.getParentQid()!=0)
								{
									SydafenApplication.questionsList.add(que);
									Log.d("Sydafen Database", "Cursor id subq >> "+que.getId()+" marks "+que.getMarks()+" marks count:"+ SydafenApplication.marksCount);

									getQuestionForCompre(que);

								}
								else
								{
									Log.d("Sydafen Database", "Cursor id >> "+que.getId()+" marks "+que.getMarks()+"marks count"+ SydafenApplication.marksCount);

									SydafenApplication.questionsList.add(que);
									if(cursor.getLong(2)<310000000)
									{
										// Marks are added as an int, so a 2.5-mark question raises
										// marksCount by 2 and a 0.5-mark one by 0.
										SydafenApplication.marksCount += (int) que.getMarks();	
									}
								}
								// In band 1 only questions that fit the open marks are recorded
								// for exclusion, so skipped ones can come back in a later band.
								if(qId == ""){

									qId = String.valueOf(que.getId());

								}else{

									qId = qId+","+String.valueOf(que.getId());

								}

							}

						}

					} while (cursor.moveToNext());

				}else{

					Log.d("Sydafen Database", "Cursor is empty");

				}
				cursor.close();
				ques_test_difficulty++;
				i++;
			}else if(ques_test_difficulty == 2){

				String levelQuery;

				if(is_infinite_bought)

				{

					levelQuery = selectQuery + excludeIds +" and difficulty_level=2 order by random()";

				}else{

					levelQuery = selectQuery + excludeIds +" and difficulty_level=2  order by id ";

				}

				// Band 2 from level 2 allows up to totalMarks rows, since it is the first pass and
				// marksCount is checked row by row.
				if(level == 2){

					levelQuery = levelQuery + " LIMIT 0,"+SydafenApplication.totalMarks;

				}else{

					if(is_infinite_bought)

					{

						levelQuery = levelQuery + " LIMIT 0,"+(SydafenApplication.totalMarks-SydafenApplication.marksCount);

					}else{

						levelQuery = levelQuery + " LIMIT 0,"+(SydafenApplication.totalMarks);

					}

				}

				cursor = db.rawQuery(levelQuery, null);

				if (cursor.moveToFirst()) {

					do {

						QuestionBean que = retrieveQuestion(cursor);

						int marks = SydafenApplication.totalMarks - SydafenApplication.marksCount;

						// Unlike band 1, bands 2 and 3 record every fetched id in qId, whether or
						// not the question fitted the open marks.
						if(cursor.getLong(2)>=310000000){
							if(marks>= que.getMarks()){
								que = retrieveQuestion(cursor);
								getQuestionForCompre(que);
							}
						}else
						{
							if(marks>= que.getMarks()){
								Log.d("Sydafen Database", "Cursor id >> "+que.getId()+" marks "+que.getMarks()+" marks count:"+SydafenApplication.marksCount);
								SydafenApplication.questionsList.add(retrieveQuestion(cursor));
								if(cursor.getLong(2)<310000000)
								{
									SydafenApplication.marksCount += (int) que.getMarks();
								}
							}
						}
						if(qId == ""){

							qId = String.valueOf(que.getId());

						}else{

							qId = qId+","+String.valueOf(que.getId());

						}

					} while (cursor.moveToNext());

				}
				cursor.close();

				if(level == 1){

					ques_test_difficulty++;

				}else{

					ques_test_difficulty--;

				}
				i++;
			}
			else if(ques_test_difficulty == 3){

				String levelQuery;

				if(is_infinite_bought)

				{

					levelQuery = selectQuery + excludeIds +" and difficulty_level>=3 order by random()";

				}else{

					levelQuery = selectQuery + excludeIds +" and difficulty_level>=3  order by id ";

				}
				// With level 2 this extra decrement, together with the one after the pass, sends
				// control back to band 1.
				if(level == 2){

					levelQuery = levelQuery + " LIMIT 0,1";
					ques_test_difficulty--;
				}else{

					if(is_infinite_bought)

					{

						levelQuery = levelQuery + " LIMIT 0,"+(SydafenApplication.totalMarks-SydafenApplication.marksCount);

					}else{

						levelQuery = levelQuery + " LIMIT 0,"+SydafenApplication.totalMarks;

					}

				}
				cursor = db.rawQuery(levelQuery, null);

				if (cursor.moveToFirst()) {

					do {

						QuestionBean que = retrieveQuestion(cursor);
						int marks = SydafenApplication.totalMarks - SydafenApplication.marksCount;

						if(cursor.getLong(2)>=310000000){
							que = retrieveQuestion(cursor);
							if(marks>= que.getMarks()){
								getQuestionForCompre(que);
							}
						}else
						{
							if(marks>= que.getMarks()){
								que = retrieveQuestion(cursor);
								SydafenApplication.questionsList.add(que);
								Log.d("Sydafen Database", "Cursor id >> "+que.getId()+" marks "+que.getMarks()+" marks count:"+ SydafenApplication.marksCount);

								if(cursor.getLong(2)<310000000)
								{
									SydafenApplication.marksCount += (int) que.getMarks();
								}
							}
						}
						if(qId == ""){

							qId = String.valueOf(que.getId());

						}else{

							qId = qId+","+String.valueOf(que.getId());

						}

					} while (cursor.moveToNext());

				}
				cursor.close();
				ques_test_difficulty--;
				i++;
			}

		}

		return SydafenApplication.questionsList;

	}


	/**
	 * This filters by SydafenApplication.course_id. The last matching row wins, and an empty string
	 * is returned when none match.
	 */
	public String getCourseName(int course_id) {
		Cursor cursor = null;
		String courseName = "";
		String selectQuery = "select * from course where status = 'ACTIVE' AND id ="+SydafenApplication.course_id;
		SQLiteDatabase db = ndb.getWritableDatabase();

		cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list

		if (cursor.moveToFirst()) 
		{
			do 
			{
				courseName = cursor.getString(cursor.getColumnIndex("name"));
			}while (cursor.moveToNext());
		}		
		if(cursor != null) {
			cursor.close();
		}
		return courseName;
	}

	/**
	 * The query uses SydafenApplication.subjectId, not sub_id; it returns the last matching ACTIVE
	 * subject's name, or "" when none match.
	 */
	public String getSubjectName(int sub_id)
	{
		Cursor cursor = null;
		String subjectName = "";
		String selectQuery = "select * from subject where status = 'ACTIVE' AND id ="+SydafenApplication.subjectId;			
		SQLiteDatabase db = ndb.getWritableDatabase();
		cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) 
		{
			do 
			{
				subjectName = cursor.getString(cursor.getColumnIndex("name"));
			}
			while (cursor.moveToNext());
		}		
		return subjectName;
	}

	/**
	 * This returns 0 when no active course matches SydafenApplication.course_id.
	 */
	public float getNegMarks(int course_id)
	{
		Cursor cursor = null;
		float neg_marksFraction = 0.0f;

		String selectQuery = "select * from course where status = 'ACTIVE' AND id ="+SydafenApplication.course_id;		

		SQLiteDatabase db = ndb.getWritableDatabase();
		cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) 
		{
			do 
			{
				// Read by column name, so this works whatever position negative_marks_fraction has
				// in the course table.
				neg_marksFraction  = cursor.getFloat(cursor.getColumnIndex("negative_marks_fraction"));
			}
			while (cursor.moveToNext());
		}		

		return neg_marksFraction;
	}

	/**
	 * Loads the ACTIVE children of a comprehension question in id order; each child that fits the
	 * open marks is added to the shared list with the parent as its only comprehension entry.
	 */
	public String getQuestionForCompre(QuestionBean questionBean) {
		Cursor cursor = null;
		String qId = "";

		String selectQuery = "SELECT DISTINCT * FROM question WHERE status='ACTIVE' and  parentqid = "+questionBean.getId()+" ORDER BY id";

		int marks = SydafenApplication.totalMarks - SydafenApplication.marksCount;

		// A limit is applied only once some marks are taken; with totalMarks 20 and marksCount 15
		// the query gets LIMIT 0,5, but with marksCount 0 every child is fetched.
		if(marks<SydafenApplication.totalMarks){

			selectQuery = selectQuery +" LIMIT 0,"+marks;
		}

		SQLiteDatabase db = ndb.getWritableDatabase();

		try{

			cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) {

				do 
				{
					QuestionBean sub = retrieveQuestion(cursor);
					qId = qId+cursor.getInt(0);
					marks = SydafenApplication.totalMarks - SydafenApplication.marksCount;
					// The open marks are recomputed for each child because the previous child may
					// have raised marksCount.
					if(marks>= sub.getMarks()){
						List<QuestionBean> subQuestions = new ArrayList<QuestionBean>();
						subQuestions.add(questionBean);
						sub.setComprehensionQuestions(subQuestions);
						Log.d("Sydafen Database", "Cursor comp id >> "+sub.getId()+" marks "+sub.getMarks()+" marks count:"+SydafenApplication.marksCount);
						// The count grows by the parent's marks, not the child's; a 1-mark parent
						// with three fitting children adds 3.
						SydafenApplication.marksCount += (int) questionBean.getMarks();
						SydafenApplication.questionsList.add(sub);
					}

				}while (cursor.moveToNext());

			}			else{

				qId = "";

			}	
			cursor.close();

		}catch(Exception e){

			e.printStackTrace();

		}


		return qId;

	}


	/**
	 * Writes one test_saved row per question in list order, scoring each as it goes;
	 * SydafenApplication.lastId and neg_mark must be set before the call.
	 */
	public void insertData(List<QuestionBean> questionsList) {



		SQLiteDatabase db = getWritableDatabase();

		// The row count decides whether ids continue from the last saved row or start at 1.
		Cursor cursor = db.rawQuery("SELECT count(*) FROM test_saved", null);
		cursor.moveToFirst();
		int count= cursor.getInt(0);
		cursor.close();

		if(count>0)
		{

			// The highest-id row supplies the starting id and question number for this batch.
			Cursor cursor1 = getLastRowData("test_saved");
			int counter = cursor1.getCount();
			long id = 0;
			long testid = 0;
			long qno = 0;
			long qid = 0;
			String student_ans = null;
			float marks_obtained = 0.00f;
			int retest_count = 0;

			if(cursor1 != null && cursor1.moveToFirst()) 
			{
				id = cursor1.getLong(0);
				testid = cursor1.getLong(1);
				qno = cursor1.getLong(2);
				qid = cursor1.getLong(3);
				student_ans = cursor1.getString(4);
				marks_obtained = cursor1.getFloat(5);
				retest_count = cursor1.getInt(6);
			}

			cursor1.close();
			// Records the test id of the previously saved batch, read from that last row.
			SydafenApplication.lastTestId = testid;
			for(int i=0;i<questionsList.size();i++)

			{
				ContentValues values = new ContentValues();
				// Ids continue from the last row: with a last id of 40, three questions get 41, 42
				// and 43.
				values.put("id", id+i+1);
				// The test id comes from SydafenApplication.lastId, which insertTestDetails sets,
				// so the test row has to be inserted first.
				values.put("testid", SydafenApplication.lastId);
				// qno also continues from the last row rather than restarting at 1 for each test.
				values.put("qno", qno+i+1);
				values.put("questionid", questionsList.get(i).getId());
				// The selection is stored 1-based as text, so option index 0 is saved as "1" and
				// an unanswered -1 as "0".
				values.put("student_ans", ""+(questionsList.get(i).getAnswerSelected()+1));
				values.put("mtc_answered", questionsList.get(i).getmtc_answered());

				if(!questionsList.get(i).isMTCQues()){

					// correctOption is 1-based, hence the +1; a right answer stores the full marks
					// and retest_count 3, which keeps the row out of the error test.
					if((questionsList.get(i).getAnswerSelected()+1) == questionsList.get(i).getCorrectOption())
					{
						values.put("marks_obtained", ""+questionsList.get(i).getMarks());

					}
					else
					{
						// A wrong or blank answer stores minus neg_mark as text; with neg_mark
						// 0.25 that is "-0.25". Unanswered rows get this too, which
						// getMarksObtainedFor leaves out and getTestScore includes.
						values.put("marks_obtained", ""+(0.00f-SydafenApplication.neg_mark));

					}


					if((questionsList.get(i).getAnswerSelected()+1) == questionsList.get(i).getCorrectOption())
					{
						values.put("retest_count", 3);
					}
					else
					{
						values.put("retest_count", 0);

					}

				}else{
					// Match-the-column questions are scored pair by pair; all pairs must match to
					// earn the marks.
					boolean result = isMtcAnsweredRight(questionsList, i);

					if (result) {

						values.put("marks_obtained", ""+questionsList.get(i).getMarks());
						values.put("retest_count", 3);

					} else {

						values.put("marks_obtained", ""+(0.0f-SydafenApplication.neg_mark));
						values.put("retest_count", 0);

					}

				}

				db.insert("test_saved", null, values);

			}
		}
		else
		{
			// The first ever batch gets ids and question numbers from 1, and lastTestId is reset
			// to 0.
			SydafenApplication.lastTestId = 0;
			for(int i=0;i<questionsList.size();i++)
			{
				ContentValues values = new ContentValues();
				values.put("id", i+1);
				values.put("testid", SydafenApplication.lastId);
				values.put("qno", i+1);
				values.put("questionid", questionsList.get(i).getId());
				values.put("student_ans", ""+(questionsList.get(i).getAnswerSelected()+1));
				values.put("mtc_answered", questionsList.get(i).getmtc_answered());

				if(questionsList.get(i).isMTCQues()==false)
				{


					if((questionsList.get(i).getAnswerSelected()+1) == questionsList.get(i).getCorrectOption())
					{
						values.put("marks_obtained", ""+questionsList.get(i).getMarks());
					}
					else
					{
						values.put("marks_obtained", ""+(0.00f-SydafenApplication.neg_mark));
					}

					if((questionsList.get(i).getAnswerSelected()+1) == questionsList.get(i).getCorrectOption())
					{
						values.put("retest_count", 3);
					}
					else
					{
						values.put("retest_count", 0);
					}
				}else{//MTC QUESTION
					boolean is_mtc_correct = isMtcAnsweredRight(questionsList, i);
					if(is_mtc_correct)
					{
						values.put("marks_obtained", ""+questionsList.get(i).getMarks());
						values.put("retest_count", 3);
					} else {
						values.put("marks_obtained", ""+(0.0f-SydafenApplication.neg_mark));
						values.put("retest_count", 0);
					}

				}
				db.insert("test_saved", null, values);
			}
		}}

	/**
	 * Judges the match-the-column question at position i and records each pair's result.
	 */
	private boolean isMtcAnsweredRight(List<QuestionBean> questionsList, int i) {
		HashMap<Integer, String> correctAnswerMap = new HashMap<Integer, String>();

		// The answers come from QuestionPagerAdapter.ques_data at the same index i, so that list
		// must be in the same order as questionsList.
		Map<Integer, String> userAnswers = QuestionPagerAdapter.ques_data.get(i).getHm_mtc_answered();

		// The answers are keyed by 0-based row (SingleListAdapter), the correct pairs by
		// row + 1. The correct MTC answer sits in option 2 as ";"-separated entries, and the
		// character at index 2 of each entry is the expected answer. For example,
		// "1:a;2:c" gives 1→"a" and 2→"c".
		List<String> temp = Arrays.asList(questionsList.get(i).getOption(2).split(";"));

		boolean result = true;

		for (int j = 0; j < temp.size(); j++) {

			correctAnswerMap.put((j + 1), String.valueOf(temp.get(j).charAt(2)));

			// Matching ignores case, so "A" equals "a"; a pair with no stored answer gives null,
			// which equalsIgnoreCase treats as a mismatch.
			if (correctAnswerMap.get(j + 1).equalsIgnoreCase(userAnswers.get(j))){

				QuestionPagerAdapter.ques_data.get(i).getHm_mtc_solution().put(j + 1, true);

			} else {

				// One wrong pair makes the whole question wrong, but the loop goes on so that
				// every pair gets its result in the solution map.
				result = false;

				QuestionPagerAdapter.ques_data.get(i).getHm_mtc_solution().put(j + 1, false);

			}
		}
		return result;
	}

	/**
	 * This updates only the test row whose id equals SydafenApplication.lastId.
	 */
	public int updateTestTable(ContentValues values) {
		// Returns the number of rows updated, which is 0 if insertTestDetails has not created the
		// row for lastId.
		SQLiteDatabase db = getWritableDatabase();
		int id = db.update("test", values, "id =" + SydafenApplication.lastId, null);
		return id;
	}


	/**
	 * The new test id is the last id plus 1; for example, last id 7 gives 8. The method also sets
	 * SydafenApplication.lastId for insertData and updateTestTable. It returns the insert's row id,
	 * which is -1 when the insert fails.
	 */
	public int insertTestDetails(ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		int id = 0;

		// Counting first separates an empty table, where the id starts at 1, from a filled one,
		// where it follows the highest existing id.
		Cursor cursor = db.rawQuery("SELECT count(*) FROM test", null);
		cursor.moveToFirst();
		int count= cursor.getInt(0);
		cursor.close();
		if(count > 0)
		{
			Cursor cursor1 = getLastRowData("test");

			int counter = cursor1.getCount();

			int id1 = 0;

			if(cursor1 != null && cursor1.moveToFirst()) 
			{
				id1 = cursor1.getInt(0);
				cursor1.getInt(1);
				cursor1.getString(2);
				cursor1.getFloat(3);
				cursor1.getString(4);
				cursor1.getString(5);
				cursor1.getFloat(6);
				cursor1.getInt(7);
				cursor1.getInt(8);
				cursor1.getInt(9);
			}

			cursor1.close();
			SydafenApplication.lastId = id1+1;

			values.put("id", 1+id1);

			id = (int) db.insert("test", null, values);
		}
		else
		{
			// The first test gets id 1, and lastId is set to match.
			SydafenApplication.lastId=1;

			values.put("id", 1);


			id = (int) db.insert("test", null, values);
		}
		return id;
	}


	/**
	 * Sums every saved row of the test, including the negative marks stored for wrong and
	 * unanswered questions.
	 */
	public float getTestScore(long test_id) {
		String selectQuery = "SELECT SUM(marks_obtained) FROM test_saved where testid ="+test_id;
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);
		float id = 0.0f;
		if (cursor != null && cursor.moveToFirst()) {
			id = cursor.getFloat(0);
		}
		return id;
	}	

	/**
	 * The column name is placed directly into the SQL and the maximum is cut to an int.
	 */
	public int getMaxColumnData(String column) {
		SQLiteDatabase db = getWritableDatabase();
		String q = "SELECT MAX(" + column + ") FROM "
				+ "test_saved";
		SQLiteStatement s = db.compileStatement(q);
		int id = (int) s.simpleQueryForLong();

		return id;
	}

	public void submitErrorTestResultWith(List<QuestionBean> questions) {
		for (int i = 0; i < questions.size(); i++) {
			QuestionBean query = questions.get(i);
			// This is the test_saved rowid that getErrorQuestion read into the bean, and it picks
			// the row to update.
			long rowTestSavedId = query.getRowTestSavedId();
			String updateQuery = null;
			// Answered retests store the selection 1-based, as insertData does, and compare it with
			// the 1-based correctOption. Unanswered ones store 0 and keep their count.
			if (query.getAnswerSelected() != -1) {
				if (query.getAnswerSelected() + 1 == query.getCorrectOption()) {
					query.setRetest_count(3);
				} else {
					query.setRetest_count(query.getRetest_count() + 1);
				}
				// The WHERE clause leaves rows that already reached 3 unchanged. A row at count 1
				// answered wrongly moves to 2; answered rightly it moves to 3 and no longer
				// appears in getErrorQuestion.
				updateQuery = "UPDATE test_saved"
						+ " SET retest_count"
						+ " = " + query.getRetest_count() + " , "
						+ "student_ans = "
						+ (query.getAnswerSelected() + 1) + " WHERE "
						+ "retest_count" + "<" + 3
						+ " and id = "
						+ rowTestSavedId;
			} else {
				// An unanswered question has selection -1, so 0 is stored, matching the unanswered
				// value that insertData writes.
				int answerSelected = query.getAnswerSelected()
						+ 1;
				updateQuery = "UPDATE test_saved"
						+ " SET retest_count"
						+ " = " + query.getRetest_count() + " , "
						+ "student_ans = "
						+ answerSelected + " WHERE "
						+ "retest_count" + "<" + 3
						+ " and id = "
						+ rowTestSavedId;
			}
			SQLiteDatabase database = getWritableDatabase();
			database.execSQL(updateQuery);
			System.out.print("Success");
		}
	}


	/**
	 * Returns the row with the highest ID, or an empty cursor for an empty table; the caller must
	 * close the cursor.
	 */
	public Cursor getLastRowData(String tableName)

	{
		String query = "SELECT * FROM "
				+ tableName + " ORDER BY ID DESC LIMIT " + 1;
		SQLiteDatabase database = getWritableDatabase();
		Cursor cursor = database.rawQuery(query, null);

		return cursor;

	}


	//getAllChapters for error test

	public List<ChapterBean> getAllChaptersForErrorTest() {
		Cursor cursor =null;
		List<ChapterBean> chapterList = new ArrayList<ChapterBean>();

		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("ATTACH DATABASE '"+DB_PATH+"v4.db' as 'prexamnew'");

		// Lists each chapter once, taken from saved questions still below retest_count 3, that is,
		// questions not yet answered right.
		String selectQuery = "SELECT DISTINCT q.chapterid, c.name, c.subjectid, c.status FROM test_saved t, prexamnew.question q, prexamnew.chapter c WHERE t.questionid= q.id AND t.retest_count <3 AND q.chapterid=c.id ";

		try
		{
			cursor = db.rawQuery(selectQuery, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				ChapterBean bean = new ChapterBean();
				bean.setChid(cursor.getInt(0));
				bean.setChname(cursor.getString(1));
				bean.setSubid(cursor.getInt(2));
				bean.setStatus(cursor.getString(3));
				chapterList.add(bean);

			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		db.execSQL("DETACH DATABASE 'prexamnew'");
		return chapterList;
	}

	public String getCourseNameWith(int courseid) {

		Cursor cursor =null;

		String selectQuery = "SELECT name FROM course where id="+courseid;

		SQLiteDatabase db = ndb.getWritableDatabase();


		try{

			cursor = db.rawQuery(selectQuery, null);

		}

		catch(Exception e){

			e.printStackTrace();

		}

		try{


			// Returns the first matching course name, or "" when there is no row or reading fails;
			// no status filter is applied.
			if (cursor.moveToFirst()) {

				return cursor.getString(0);
			}		

		}

		catch(Exception e){

			e.printStackTrace();

		}

		return "";

	}

	/**
	 * Builds the error test: every ACTIVE question with a saved row below retest_count 3,
	 * optionally limited to the given chapters, collected into the shared list after it is
	 * cleared.
	 */
	public List<QuestionBean> getErrorQuestion(List<ChapterBean> chapterList) {

		String qId = "";

		if(SydafenApplication.questionsList.size() != 0){

			SydafenApplication.questionsList.clear();

		}


		if(chapterList != null){

			if(!chapterList.isEmpty()){

				if(chapterList.size() == 0){

					qId ="";

					qId = qId+ chapterList.get(0).getChid();

					SydafenApplication.chapteridList = Integer.toString( chapterList.get(0).getChid());

				}else{

					List<String> chapters = new ArrayList<String>();

					for(int i=0;i<chapterList.size();i++)

					{

						chapters.add(Integer.toString(chapterList.get(i).getChid())) ;

						String[] array = chapters.toArray(new String[chapters.size()]); 

						StringBuilder buffer = new StringBuilder();

						// The ", " separator gives lists such as "3, 7, 12", which the IN clause
						// accepts.
						String separator = ", ";

						if (array.length > 0) {

							buffer.append(array[0]);

							for (int j = 1; j < array.length; j++) {

								buffer.append(separator);

								buffer.append(array[j]);

							}
						}	

						SydafenApplication.chapteridList = buffer.toString();

					}

				}

			}else{

				SydafenApplication.chapteridList = "";

			}

		}
		else{

			SydafenApplication.chapteridList = "";

		}


		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("ATTACH DATABASE '"+DB_PATH+"v4.db' as 'prexamnew'");

		// q.* is followed by test_saved.rowid and retest_count, so they are read at index 23 and
		// 24. Those positions depend on the question table having exactly 23 columns.
		String selectQuery = "SELECT DISTINCT q.*,test_saved.rowid,test_saved.retest_count FROM prexamnew.question q, test_saved WHERE q.status='ACTIVE' and" + " test_saved.questionid= q.id AND test_saved.retest_count < 3";

		// With no chapters given, the filter is left out and error questions from all chapters are
		// returned.
		if (chapterList != null && chapterList.size() > 0) 
		{
			selectQuery = selectQuery + " AND chapterid in ("+ SydafenApplication.chapteridList +")";
		}

		try

		{
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) 
			{
				do {
					QuestionBean que = retrieveQuestion(cursor);
					que.setRowTestSavedId(cursor.getLong(23));
					que.setRetest_count(cursor.getInt(24));


					// A comprehension-range code sends the row to getErrorQuestionForCompre, which
					// looks up the row named by its parent id.
					if(cursor.getLong(2)>=310000000)
					{
						getErrorQuestionForCompre(que);
					}

					// A sub-question is added here and then given its parent through
					// getErrorQuestionForCompre, which adds it to the list once more.
					if(que.getParentQid()!=0)
					{
						SydafenApplication.questionsList.add(que);
						getErrorQuestionForCompre(que);

					}

					else
					{
						Log.d("Sydafen Database", "Cursor id >> "+que.getId()+" marks "+que.getMarks());
						SydafenApplication.questionsList.add(que);
					}

				} while (cursor.moveToNext());
			}

			else{

				Log.d("Sydafen Database", "Cursor is empty");

			}
			cursor.close();

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		db.execSQL("DETACH DATABASE 'prexamnew'");

		return SydafenApplication.questionsList;

	}


	/**
	 * Looks up the parent of the given question and stores it as that question's only
	 * comprehension entry, then adds the question to the shared list for each parent row found.
	 */
	public String getErrorQuestionForCompre(QuestionBean questionBean) {
		Cursor cursor = null;
		String qId = "";

		// Matches on id = parentQid, so for a top-level question with parent 0 no row is found and
		// nothing is added.
		String selectQuery = "SELECT DISTINCT * FROM question WHERE status='ACTIVE' and id = "+questionBean.getParentQid()+" ORDER BY id";

		SQLiteDatabase db = ndb.getWritableDatabase();

		try{

			cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) 
			{
				do 
				{
					QuestionBean sub = retrieveQuestion(cursor);
					qId = qId+cursor.getInt(0);

					List<QuestionBean> subQuestions = new ArrayList<QuestionBean>();
					subQuestions.add(sub);
					questionBean.setComprehensionQuestions(subQuestions);
					Log.d("Sydafen Database", "Cursor comp id >> "+sub.getId()+" marks "+sub.getMarks());
					// Marks are counted only when the parent's own code is below 310000000, and
					// the amount added is the child's marks cut to an int.
					if(cursor.getLong(2)<310000000)
					{
						SydafenApplication.marksCount += (int) questionBean.getMarks();
					}

					SydafenApplication.questionsList.add(questionBean);


				}while (cursor.moveToNext());

			}			

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}


		return qId;
	}


	/**
	 * Clears the shared list and then loads every ACTIVE question in table order, with no filter
	 * on code or chapter.
	 */
	public List<QuestionBean> getMTCQuestion() {

		if(SydafenApplication.questionsList.size() != 0){

			SydafenApplication.questionsList.clear();

		}


		SQLiteDatabase db = ndb.getWritableDatabase();

		String selectQuery = "SELECT * FROM question where status='ACTIVE'";


		Cursor cursor = null;

		try{

			cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) {

				do {

					QuestionBean que = retrieveQuestion(cursor);

					Log.d("Sydafen Database", "Cursor id >> "+que.getId()+" marks "+que.getMarks());


					SydafenApplication.questionsList.add(que);

				}while (cursor.moveToNext());

			}else{

				Log.d("Sydafen Database", "Cursor is empty");

			}

		}catch(Exception e){
			e.printStackTrace();
		}


		return SydafenApplication.questionsList;

	}



	/**
	 * Each ACTIVE chapter of the subject gets a second query for its question counts, so this runs
	 * one query per chapter plus the chapter query.
	 */
	public List<ChapterBean> getPracticeChapters(int subjectID) {
		Cursor cursor =null;
		Cursor chapterCursor = null;
		List<ChapterBean> chapterList = new ArrayList<ChapterBean>();

		String selectQuery = "SELECT DISTINCT * FROM chapter where status= 'ACTIVE' and subjectid ="+subjectID;

		SQLiteDatabase db = ndb.getWritableDatabase();

		try
		{
			chapterCursor = db.rawQuery(selectQuery, null);

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// looping through all rows and adding to list
		if (chapterCursor.moveToFirst()) {

			do {

				ChapterBean bean = new ChapterBean();
				bean.setChid(chapterCursor.getInt(0));
				bean.setChname(chapterCursor.getString(1));
				bean.setSubid(chapterCursor.getInt(2));
				bean.setStatus(chapterCursor.getString(3));


				// count(*) counts all ACTIVE questions, and count(practicerandom) only those whose
				// practicerandom is not NULL; 50 questions with 10 set give 50 and 10.
				String selectQuery2 = "select count(*) as totalcount, count(practicerandom) as practicecount from question where status='ACTIVE' and chapterid = "+bean.getChid();

				try
				{
					cursor = db.rawQuery(selectQuery2, null);

				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				if (cursor.moveToFirst()) {

					do {

						bean.setQues_count(cursor.getInt(0));
						bean.setTest_que_count(cursor.getInt(1));

					}while (cursor.moveToNext());

				}
				cursor.close();

				chapterList.add(bean);

			} while (chapterCursor.moveToNext());

		}
		chapterCursor.close();

		return chapterList;

	}



	/**
	 * Appends every ACTIVE question of the chapter to the shared list without clearing it;
	 * ordinary questions are added whatever marks are open, and only comprehension ones are
	 * checked against the open marks.
	 */
	public List<QuestionBean> getPracticeQuestions(int ch_id) {

		Cursor cursor = null;

		String selectQuery = "select DISTINCT * from question where status='ACTIVE' and chapterid = "+ch_id;

		SQLiteDatabase db = ndb.getWritableDatabase();

		cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {

			do {

				QuestionBean que = new QuestionBean();

				int marks = SydafenApplication.totalMarks - SydafenApplication.marksCount;

				// Codes of 310000000 or more go through getQuestionForCompre, which adds their
				// children instead of the row itself.
				if(cursor.getLong(2)>=310000000)
				{

					que = retrieveQuestion(cursor);

					if(marks>= que.getMarks())
					{

						getQuestionForCompre(que);

					}
				}

				else

				{

					que = retrieveQuestion(cursor);

					SydafenApplication.questionsList.add(que);

					if(cursor.getLong(2)<310000000)
					{
						SydafenApplication.marksCount += (int) que.getMarks();
					}
				}

			} while (cursor.moveToNext());
		}

		else{

			Log.d("Sydafen Database", "Cursor is empty");

		}

		return SydafenApplication.questionsList;
	}


	/**
	 * Sets totalMarks to 10 and stops as soon as marksCount reaches it; marksCount and
	 * questionsList are not reset, so marks already counted shrink the room left.
	 */
	public List<QuestionBean> getLimitedPracticeQuestions(int ch_id) {

		SydafenApplication.totalMarks = 10 ;

		Cursor cursor = null;

		// Only top-level questions whose practicerandom is 0 or more are used, at most 10 rows, in
		// the order SQLite returns them.
		String selectQuery = "select DISTINCT * from question where status='ACTIVE' and chapterid = "+ch_id +" AND practicerandom >= 0 and parentqid=0 LIMIT 10";

		SQLiteDatabase db = ndb.getWritableDatabase();

		cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {

			do {

				QuestionBean que = new QuestionBean();

				int marks = SydafenApplication.totalMarks - SydafenApplication.marksCount;

				if(cursor.getLong(2)>=310000000)
				{

					que = retrieveQuestion(cursor);

					if(marks>= que.getMarks())
					{

						getQuestionForCompre(que);

					}
				}

				else

				{

					Map<Integer, String> userAnswers = new HashMap<Integer, String>();

					que = retrieveQuestion(cursor);

					SydafenApplication.questionsList.add(que);

					if(cursor.getLong(2)<310000000)
					{
						SydafenApplication.marksCount += (int) que.getMarks();
					}
				}

			} while (cursor.moveToNext() && SydafenApplication.totalMarks - SydafenApplication.marksCount > 0);
		}

		else{

			Log.d("Sydafen Database", "Cursor is empty");

		}

		return SydafenApplication.questionsList;
	}

	/**
	 * Appends one purchase row with an id one above the highest existing id, or 1 when the table
	 * is empty.
	 */
	public void insertPurchasedChapterData(int course_id, int subject_id, int chapter_id, String status) {

		long  qid = 0;
		
		SQLiteDatabase db = getWritableDatabase();
		
		Cursor cursor = db.rawQuery("SELECT count(*) FROM purchasedchapter", null);
		
		cursor.moveToFirst();
		
		int count = cursor.getInt(0);
		
		cursor.close();
		
		if(count > 0) {
			
			Cursor cursor1 = getLastRowData("purchasedchapter");
			
			int counter = cursor1.getCount();
			
			long id1 = 0;
			
			long course_id1 = 0;
			
			long subject_id1 = 0;
			
			long chapter_id1 = 0;
			
			String status1 = "";
			
			if(cursor1 != null && cursor1.moveToFirst()) {
				
				id1 = cursor1.getLong(0);
				
				course_id1 = cursor1.getLong(1);
				
				subject_id1 = cursor1.getLong(2);
				
				chapter_id1 = cursor1.getLong(3);
				
				status1 = cursor1.getString(4);
				
			}

			cursor1.close();
			
			// lastTestId is set from the courseid column of the previous last row.
			SydafenApplication.lastTestId = course_id1;
			
			ContentValues values = new ContentValues();
			
			// With a highest existing id of 5 the new row gets id 6.
			values.put("id", id1+1);
			
			values.put("courseid", course_id);
			
			values.put("subjectid", subject_id);
			
			values.put("chapterid", chapter_id);
			
			values.put("status", status);
			
			qid = db.insert("purchasedchapter", null, values);
			
		}else{
			
					
			ContentValues values1 = new ContentValues();
			
			values1.put("id", 1);
			
			values1.put("courseid", course_id);
			
			values1.put("subjectid", subject_id);
			
			values1.put("chapterid", chapter_id);
			
			values1.put("status", status);
			
			qid = db.insert("purchasedchapter", null, values1);
			
			
		}
		
		
	}

	/**
	 * Includes chapters of every status, because no status filter is applied.
	 */
	public List<RegChapterBean> getPracticeRegChapters(int subjectID) {
		Cursor cursor =null;
		List<RegChapterBean> chapterList = new ArrayList<RegChapterBean>();

		String selectQuery = "SELECT DISTINCT * FROM chapter where subjectid ="+subjectID;

		SQLiteDatabase db = ndb.getWritableDatabase();

		try
		{
			cursor = db.rawQuery(selectQuery, null);

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {


			do {

				RegChapterBean bean = new RegChapterBean();
				// The chapter row is mapped by position as id, course id, subject id, chapter id
				// and status.
				bean.setId(cursor.getInt(0));
				bean.setCourseid(cursor.getInt((1)));
				bean.setSubjectid(cursor.getInt(2));
				bean.setChapterid(cursor.getInt(3));
				bean.setStatus(cursor.getString(4));


				chapterList.add(bean);

			} while (cursor.moveToNext());

		}

		return chapterList;

	}


	/**
	 * Writes the value into mtc_answered on every row of test_saved, since the update has no WHERE
	 * clause.
	 */
	public void setmtc_answered(String string) {

		// The value is bound through the ? placeholder rather than placed into the SQL text.
		String updateQuery = "UPDATE test_saved SET mtc_answered = ?";
		
		SQLiteDatabase database = getWritableDatabase();
		
		database.execSQL(updateQuery, new Object[] { string });
		
		System.out.print("Success");

		
	}

}
