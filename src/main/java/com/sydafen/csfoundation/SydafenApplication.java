package com.sydafen.csfoundation;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;
import com.sydafen.database.DataBaseHelper;
import com.sydafen.model.QuestionBean;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The application: readies the databases on start and holds the state the screens and
 * DataBaseHelper share.
 */
public class SydafenApplication extends Application {

	public static int course_id = 1;
	public static String course_name;
	public static int subjectId;
	public static int pr_sub_id;

	/** Which flow the subject list opens: practice chapters or test chapters. */
	public static boolean isPracticeTest;
	/** A timed test (or a practice) is running; with is_solution false and isTest false, an error test. */
	public static boolean isTest;
	/** A past test is shown with its answers. */
	public static boolean is_solution;
	public static boolean isPremium;

	public static int totalMarks = 20;
	/** Minutes. */
	public static int totalTimeForTest = 30;
	public static int marksCount;
	public static float neg_mark;

	/** The id of the last test row inserted. */
	public static int lastId;
	public static long lastTestId;
	/** The chapter ids of the current test, separated by commas. */
	public static String chapteridList = "";
	public static final List<QuestionBean> questionsList = new ArrayList<QuestionBean>();
	public static final List<QuestionBean> practiceTestQues = new ArrayList<QuestionBean>();
	public static String testTakenOn;

	public static String infinit_test_sku = "infinite_test";
	/** The store's public key for the purchase check; none is made here. */
	public static String base64EncodedPublicKey = "";

	private Tracker mTracker;

	@Override
	public void onCreate() {
		super.onCreate();
		// Copies sydafen.db, and through the helper's NewDataBaseHelper v4.db, on first start.
		try {
			new DataBaseHelper(this).createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void setSubjectId(int subjectId) {
		SydafenApplication.subjectId = subjectId;
	}

	public static void setCourse_name(String course_name) {
		SydafenApplication.course_name = course_name;
	}

	public static String dateToString(Date date, String format) {
		return new SimpleDateFormat(format, Locale.getDefault()).format(date);
	}

	public synchronized Tracker getDefaultTracker() {
		if (mTracker == null) {
			mTracker = new Tracker();
		}
		return mTracker;
	}
}
