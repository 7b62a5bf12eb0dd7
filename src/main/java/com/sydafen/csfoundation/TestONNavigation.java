/*
 * Runs a question screen in three modes chosen by static SydafenApplication flags: a timed test
 * (isTest), a pretest (neither flag set) and solution review (is_solution). Picking a navigation
 * drawer entry replaces the container with a PlaceholderFragment, whose pager scrolls to that
 * question. In a timed test, TestTimer counts down and writes the elapsed minutes and seconds to
 * the "prefs" SharedPreferences on every tick. When the timer expires, or the user presses Submit,
 * the same score row is written and ScoreCard opens. Static fields (self, the buttons, tvTimeLeft,
 * viewPager) let the activity, the fragment and the timer reach each other's views.
 */
package com.sydafen.csfoundation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sydafen.adapter.QuestionPagerAdapter;
import com.sydafen.customviews.ViewPagerCustomDuration;
import com.sydafen.database.DataBaseHelper;
import com.sydafen.ftech.ProgressWheel;
import com.sydafen.model.QuestionBean;
import com.sydafen.session.SessionTimer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TestONNavigation extends AppCompatActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks
{

	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * Used to store the last screen title. For use in
	 * {@link #restoreActionBar()}.
	 */
	private CharSequence mTitle;

	/**
	 * Shared pref
	 */
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	/**
	 * CountDownTimer
	 */
	TestTimer testTimer;
	int timeElapsed = 0;
	public static int questionSelected;

	int[] flag;
	public static ProgressWheel pgTimeProgress;
	SessionTimer sessionTimer;
	public static ImageButton btnClearAnswer, btnPreviousQuestion, btnNextQuestion;
	public static CheckBox cbMarkForReview;
	public static TextView tvTimeLeft;
	public static TestONNavigation self= null;
	
	/**
	 * Called when activity was first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_on_navigation_activity);
		sharedPreferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();

		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		mTitle = getTitle();
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

		// Set the test taken on date and time
		SydafenApplication.testTakenOn = SydafenApplication.dateToString(new Date(), "MMM dd, yyyy, hh:mm a");

		// Only a timed test runs the countdown timer
		if (SydafenApplication.isTest)
		{
			// Converts the test length from minutes to milliseconds; for example, a 30-minute test
			// gives 30 * 60 * 1000 = 1,800,000 ms, which TestTimer also keeps as tStart to work
			// out elapsed time.
			long milliseconds = SydafenApplication.totalTimeForTest * 60 * 1000;
			// Reset the timer seconds
			SessionTimer.sessiontime = 0;
			SessionTimer.issession= true;
			SessionTimer.istimeout=false;
			// The second argument asks CountDownTimer for a tick every millisecond, so onTick and
			// its preference writes run as often as the main thread allows.
			testTimer = new TestTimer(milliseconds, 1);

			testTimer.start();
			
		}

		// Published statically so code holding no reference to this activity can reach the running
		// instance; onDestroy clears it.
		self = this;
	}

	public void updateTimer()
	{
		// Remaining time comes from the shared SessionTimer second counter: with a 30-minute test
		// and sessiontime 95, this gives 1705 seconds, which splits into 28 minutes and 25
		// seconds.
		int timeLeftInSeconds = (SydafenApplication.totalTimeForTest * 60) - SessionTimer.sessiontime;
		int timeLeftInMinutes = timeLeftInSeconds / 60;
		int output = timeLeftInSeconds % 60;
		this.runOnUiThread(new Runnable(){
			public void run(){
			}
		});
	}
	
	@Override
	protected void onResume()
	{

		super.onResume();

	}

	@Override
	protected void onDestroy()
	{
		// A countdown left running would keep this screen and later submit the test from it.
		if (testTimer != null)
		{
			testTimer.cancel();
		}
		// Clears the static reference only while it still points at this instance, so a newer
		// instance created before this one is destroyed keeps its reference.
		if (self == this)
			self = null;
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// An open drawer takes the back press first, so closing it never abandons the test.
		if (mNavigationDrawerFragment.isDrawerOpen())
		{
			mNavigationDrawerFragment.closeDrawer();
			return;
		}

		// During a test or pretest, leaving needs confirmation; in solution review, the back press
		// leaves at once through moveToBack below.
		if (!SydafenApplication.is_solution)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(TestONNavigation.this);

			builder.setMessage(R.string.message);

			builder.setPositiveButton(R.string.positive_btn, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// The countdown stops only once the user confirms; "No" leaves the test running.
					if (testTimer != null)
					{
						testTimer.cancel();
					}
					// The SessionTimer flags were set in onCreate only for timed tests, so only
					// timed tests reset them here.
					if (SydafenApplication.isTest)
					{
						SessionTimer.issession = false;
						SessionTimer.hasobject = false;
						SessionTimer.istimeout = true;
					}
					Toast.makeText(TestONNavigation.this, "Test Aborted", Toast.LENGTH_LONG).show();
					// Goes through moveToBack rather than onBackPressed, because onBackPressed
					// would open this confirmation dialog again.
					moveToBack();
				}
			});
			builder.setNegativeButton(R.string.negative_btn, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{

					dialog.dismiss();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
			

		}
		if (SydafenApplication.is_solution)
			moveToBack();
	}

	/**
	 * Lets the anonymous dialog listener reach the superclass back behaviour, which skips the
	 * confirmation logic in the override above.
	 */
	public void moveToBack()
	{
		super.onBackPressed();
	}

	@Override
	public void onNavigationDrawerItemSelected(int position)
	{
		// update the main content by replacing fragments
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Stored statically so other classes can read which drawer entry was chosen last.
		questionSelected = position;
		// A fresh fragment is built for each selection; its argument makes the new pager scroll to
		// the chosen question.
		fragmentManager.beginTransaction().replace(R.id.container, PlaceholderFragment.newInstance(position)).commit();
	}

	public void restoreActionBar()
	{
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(mTitle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{

		getMenuInflater().inflate(R.menu.test_onnavigation, menu);
		// The single menu item changes with the mode: "Submit Test" for timed tests and pretests,
		// "Close" for solution review, and disabled with an empty title while the drawer is open.
		if (!mNavigationDrawerFragment.isDrawerOpen())
		{
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			restoreActionBar();

			if (SydafenApplication.isTest)
			{
				menu.findItem(R.id.menu_submitbtn).setEnabled(true);
				menu.findItem(R.id.menu_submitbtn).setTitle("Submit Test");
			}
			else if (!SydafenApplication.is_solution && !SydafenApplication.isTest)
			{
				// Here for Pretest
				menu.findItem(R.id.menu_submitbtn).setEnabled(true);
				menu.findItem(R.id.menu_submitbtn).setTitle("Submit Test");
			}
			else
			{
				menu.findItem(R.id.menu_submitbtn).setEnabled(true);
				menu.findItem(R.id.menu_submitbtn).setTitle("Close");
			}
			return true;
		}
		else if (mNavigationDrawerFragment.isDrawerOpen())
		{
			menu.findItem(R.id.menu_submitbtn).setEnabled(false);
			menu.findItem(R.id.menu_submitbtn).setTitle("");
			return true;
		}
		else if (!mNavigationDrawerFragment.isDrawerOpen() && (SydafenApplication.is_solution && !SydafenApplication.isTest))
		{
			menu.findItem(R.id.menu_submitbtn).setEnabled(true);
			menu.findItem(R.id.menu_submitbtn).setTitle("Close");
			return true;
		}
		menu.findItem(R.id.menu_submitbtn).setEnabled(true);
		menu.findItem(R.id.menu_submitbtn).setTitle("Submit Test");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		// is_solution is checked first, so solution review wins over isTest; if both flags are
		// set, this method handles nothing and passes the item to the superclass.
		if (SydafenApplication.is_solution)
		{
			
			// If non-test: solution (history & solution)
			if (!SydafenApplication.isTest)
			{
				if (id == R.id.menu_submitbtn)
				{

					Intent intent = new Intent(TestONNavigation.this, HomeActivity.class);
					// With CLEAR_TOP, an existing HomeActivity in the task comes forward and the
					// activities above it are finished, so this screen does not remain on the back
					// stack.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					return true;
				}
			}

		}

		else if (SydafenApplication.isTest)
		{ // Here for Test

			if (id == R.id.menu_submitbtn)
			{
			    // Ends the shared session before scoring, so code polling SessionTimer treats the
			    // test as over.
			    SessionTimer.hasobject = false;
				SessionTimer.issession= false;
				SessionTimer.istimeout= true;
				
				
				testTimer.cancel();
				DataBaseHelper dbHelper = new DataBaseHelper(TestONNavigation.this);
				List<QuestionBean> list = SydafenApplication.questionsList;
				
				synchronized (this)
				{

					// insert question id's and answer id's
					double percentage_score = dbHelper.getTestScore(SydafenApplication.lastTestId);
					
					// Rounds the score to two decimals: 73.456 becomes 7345.6, rounds to 7346, and
					// gives 73.46.
					double score_to_insert = Math.round(percentage_score * 100.0) / 100.0;
					
					
					ContentValues cv = new ContentValues();
					cv.put("userid", 10);
					cv.put("chapterids", SydafenApplication.chapteridList);
					cv.put("userscore", score_to_insert);
					cv.put("testdate", getDateTime());
					// The time taken comes from the "min" and "sec" values that TestTimer.onTick
					// last committed to preferences.
					cv.put("timerequired", splitToComponentTimes(sharedPreferences));

					cv.put("comments", "");
					cv.put("testtotalscore", SydafenApplication.totalMarks);
					cv.put("testtype", 0);
					cv.put("paidtest", 0);
					cv.put("pretestid", 0);

					int row_affected = dbHelper.insertTestDetails(cv);

					// The answered question list is written after the summary row, and insertData
					// is called whatever insertTestDetails returned.
					dbHelper.insertData(list);
					if (row_affected != 0)
					{

						Log.d("Database updates >> ", "Table updated >> " + row_affected);

					}
				}

				Log.d("questions after finish", "list size" + list.size());

				/* test count */
				int test_count = sharedPreferences.getInt("test_count", 0) + 1;
				editor.putInt("test_count", test_count);
				// commit writes synchronously, so ScoreCard, which starts next, can already read
				// the new count.
				editor.commit();

				Intent intent = new Intent(TestONNavigation.this, ScoreCard.class);
				TestONNavigation.this.startActivity(intent);
				// Finishing here means pressing back on ScoreCard cannot return to a submitted
				// test.
				finish();
				return true;
			}
		}
		else
		{
			// Here for Pretest
			if (!SydafenApplication.isTest && id == R.id.menu_submitbtn)
			{
				// A pretest never creates testTimer, which onCreate builds only when isTest is
				// set, so this branch cancels no timer.
				SessionTimer.hasobject = false;
				SessionTimer.issession= false;
				SessionTimer.istimeout= true;
				DataBaseHelper dbHelper = new DataBaseHelper(TestONNavigation.this);
				// Pretest answers go to their own DataBaseHelper path, with no score summary row
				// or test_count update.
				dbHelper.submitErrorTestResultWith(SydafenApplication.questionsList);

				Intent intent = new Intent(TestONNavigation.this, ScoreCard.class);
				TestONNavigation.this.startActivity(intent);
				finish();
				return true;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	// Returns the stored elapsed time as 00:min:sec
	public static String splitToComponentTimes(SharedPreferences sharedPreferences)
	{

		// Both values default to 0 when no tick has been stored, giving "00:00:0".
		int min = sharedPreferences.getInt("min", 0);
		int sec = sharedPreferences.getInt("sec", 0);

		// Nothing is zero-padded and the hour is always "00": min 3 and sec 7 give "00:3:7", while
		// min 0 and sec 45 give "00:00:45".
		if (min <= 0)
		{
			return "00:00:" + sec;
		}
		else
		{
			return "00:" + min + ":" + sec;
		}
	}

	private static String getDateTime()
	{
		// Stores only the calendar date, with no time of day, using the device's default locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

		Date date = new Date();

		return dateFormat.format(date);

	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment
	{
		/**
		 * The fragment argument representing the section number for a fragment.
		 */
		private static final String ARG_SECTION_NUMBER = "section_number";
		/**
		 * Static, so each new fragment overwrites the reference, and the activity's listeners act
		 * on the pager created most recently.
		 */
		public static ViewPagerCustomDuration viewPager;
		public static Button btnPrevious, btnNext;

		int progress = 0;
		long seconds = 0;
		Runnable r;
		boolean running;

		/**
		 * Returns a new instance of this fragment for the given section number.
		 */
		public static PlaceholderFragment newInstance(int sectionNumber)
		{
			// Keeping the position in the argument Bundle lets it survive when the fragment
			// manager recreates the fragment.
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);

			fragment.setArguments(args);
			return fragment;
		}

		public PlaceholderFragment()
		{
		}

		public PagerAdapter adapter;

		List<QuestionBean> list_question;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{

			View rootView = inflater.inflate(R.layout.fragment_test_onnavigation, container, false);

			// The static assignment lets TestTimer write the countdown into whichever fragment
			// view exists now; before that, the timer skips the update.
			tvTimeLeft = (TextView) rootView.findViewById(R.id.tvTimeLeft);
			if(SydafenApplication.is_solution)
			{
				tvTimeLeft.setEnabled(false);
				tvTimeLeft.setVisibility(View.GONE);
			}
			list_question = new ArrayList<QuestionBean>();
			// list_question refers to the same list as SydafenApplication.questionsList. The empty
			// ArrayList created above is dropped at once.
			list_question = SydafenApplication.questionsList;

			btnClearAnswer = (ImageButton) rootView.findViewById(R.id.btnClearAnswer);
			if(SydafenApplication.is_solution)
			{
				btnClearAnswer.setEnabled(false);
				btnClearAnswer.setVisibility(View.GONE);
			}
			btnClearAnswer.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// Clear the answer of the current question and redraw the pager
					QuestionPagerAdapter.ques_data.get(viewPager.getCurrentItem()).setAnswerSelected(-1);

					// Setting the adapter again sends the pager back to its first page, so the
					// current position is saved first and restored through onSectionAttached.
					int previous_view_current_item = viewPager.getCurrentItem();
					adapter.notifyDataSetChanged();
					viewPager.setAdapter(adapter);
					onSectionAttached(previous_view_current_item);
					NavigationDrawerFragment.QLA.notifyDataSetChanged();
				}
			});

			btnPreviousQuestion = (ImageButton) rootView.findViewById(R.id.btnPreviousQuestion);
			btnNextQuestion = (ImageButton) rootView.findViewById(R.id.btnNextQuestion);

			cbMarkForReview = (CheckBox) rootView.findViewById(R.id.cbMarkForReview);
			if(SydafenApplication.is_solution)
			{
				cbMarkForReview.setEnabled(false);
				cbMarkForReview.setVisibility(View.GONE);
			}
			
			float radius = 70;
			float[] outerRadii = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
			float[] definiteradius1 = new float[] { 70, 70, 0, 0, 0, 0, 70, 70 };
			float[] definiteradius2 = new float[] { 0, 0, 70, 70, 70, 70, 0, 0 };
			GradientDrawable gd = new GradientDrawable();
			gd.setCornerRadii(outerRadii);
			gd.setColor(getResources().getColor(R.color.strong_orange));

			viewPager = (ViewPagerCustomDuration) rootView.findViewById(R.id.question_pager);
			// The adapter gets the application context, not the activity, together with the shared
			// question list and the pager itself.
			adapter = new QuestionPagerAdapter(getActivity().getApplicationContext(), list_question, viewPager);

			viewPager.setAdapter(adapter);
			viewPager.setScrollDurationFactor(1);
			// Keeps one page on each side of the current question alive, so swiping to a neighbour
			// does not rebuild its view.
			viewPager.setOffscreenPageLimit(1);
			// Button and checkbox state is synced in onPageScrolled instead of onPageSelected, so
			// it is refreshed on every scroll frame, including the final one at the destination.
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
			{
				// This method will be invoked when a new page becomes selected.
				@Override
				public void onPageSelected(int position)
				{
				}

				// This method will be invoked when the current page is scrolled
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
				{

					// With 10 questions, item 0 disables Previous, item 9 disables Next, and any
					// other item enables both.
					if (viewPager.getCurrentItem() == 0)
					{ // Check if this is the first page
						btnPreviousQuestion.setEnabled(false);
						btnNextQuestion.setEnabled(true);

						// The checkbox mirrors the review mark stored on the question data; it
						// does not store the mark itself.
						if (QuestionPagerAdapter.ques_data.get(0).getMarkedForReview())
							cbMarkForReview.setChecked(true);
						else
							cbMarkForReview.setChecked(false);

					}
					else if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1)
					{

						btnNextQuestion.setEnabled(false);
						btnPreviousQuestion.setEnabled(true);

						if (QuestionPagerAdapter.ques_data.get(viewPager.getCurrentItem()).getMarkedForReview())
							cbMarkForReview.setChecked(true);
						else
							cbMarkForReview.setChecked(false);
					}
					else
					{

						btnNextQuestion.setEnabled(true);
						btnPreviousQuestion.setEnabled(true);

						if (QuestionPagerAdapter.ques_data.get(viewPager.getCurrentItem()).getMarkedForReview())
							cbMarkForReview.setChecked(true);
						else
							cbMarkForReview.setChecked(false);
					}
				}

				// Called when the scroll state changes:
				// SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING,
				// SCROLL_STATE_SETTLING or SCROLL_STATE_HORIZONTAL_DRAG
				@Override
				public void onPageScrollStateChanged(int state)
				{
				}
			});
			// Scrolls to the question chosen in the drawer, taken from the fragment's argument.
			onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
			// Covers opening on question 0, where no scroll callback may run to disable Previous.
			if (viewPager.getCurrentItem() <= 0)
				btnPreviousQuestion.setEnabled(false);

			btnPreviousQuestion.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{

					// Decides from the page before the move: leaving item 1 lands on item 0, so
					// Previous is disabled in advance.
					if (viewPager.getCurrentItem() <= 1)
					{
						btnPreviousQuestion.setEnabled(false);
						btnNextQuestion.setEnabled(true);
					}
					else
					{
						btnPreviousQuestion.setEnabled(true);
						btnNextQuestion.setEnabled(true);
					}
					viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);

				}
			});

			btnNextQuestion.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					int total_count = viewPager.getAdapter().getCount();
					int total_current_item_position = viewPager.getCurrentItem();
					// With 10 questions, leaving item 8 lands on the last item, 9, since 8 >= 10 -
					// 2, so Next is disabled before the move.
					if (viewPager.getCurrentItem() >= viewPager.getAdapter().getCount() - 2)
					{
						btnNextQuestion.setEnabled(false);
						btnPreviousQuestion.setEnabled(true);
					}
					else
					{
						btnNextQuestion.setEnabled(true);
						btnPreviousQuestion.setEnabled(true);
					}
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);

				}
			});

			return rootView;
		}

		@Override
		public void onAttach(Activity activity)
		{
			super.onAttach(activity);
		}

		public void onSectionAttached(int number)
		{
			// Both branches smooth-scroll to the given index, so position 0 is handled the same as
			// any other.
			if (number != 0)
			{
				viewPager.setCurrentItem(number, true);
			}
			else
				viewPager.setCurrentItem(0, true);
		}

		private int getItem(int i)
		{
			return viewPager.getCurrentItem() + i;
		}
	}

	/**
	 * An inner class, so it can use the activity's editor and sharedPreferences and start
	 * ScoreCard from the activity.
	 */
	class TestTimer extends CountDownTimer
	{

		/**
		 * tStart holds the full duration in milliseconds and currentTime the remaining
		 * milliseconds at the last tick; their difference is the elapsed time.
		 */
		long tStart, currentTime, elapsed;
		/**
		 * These fields hold the remaining time shown on screen, while the locals of the same names
		 * in onTick and onFinish hold the elapsed time.
		 */
		int min, sec;

		public TestTimer(long tStart, long countDownInterval)
		{
			super(tStart, countDownInterval);
			this.min = 0;
			this.sec = 0;
			this.tStart = tStart;

		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			// Remaining time for display: 125,400 ms left gives 125 seconds, shown as 2 mins 5
			// secs.
			int time = (int) millisUntilFinished / 1000;
			currentTime = millisUntilFinished;

			min = time / 60;
			sec = time % 60;
			if (tvTimeLeft != null)
				tvTimeLeft.setText("Time Left : " + min + " mins " + sec + " secs");

			// Elapsed time for storage: with tStart 1,800,000 and 1,674,600 ms left, elapsed is
			// 125,400 ms, which is stored as min 2 and sec 5.
			elapsed = (tStart - currentTime);
			// total_time_elapsed
			int total_time_elapsed = (int) elapsed / 1000;
			int min = total_time_elapsed / 60;
			int sec = total_time_elapsed % 60;

			editor.putInt("sec", sec);
			editor.putInt("min", min);

			// Committed on every tick, so a submit at any moment reads a recent elapsed time in
			// splitToComponentTimes.
			editor.commit();

		}

		public int getMin()
		{
			return min;
		}

		public void setMin(int min)
		{
			this.min = min;
		}

		public int getSec()
		{
			return sec;
		}

		public void setSec(int sec)
		{
			this.sec = sec;
		}

		/**
		 * The timer only ever starts in test mode, and this check keeps scoring and navigation to
		 * timed tests.
		 */
		@Override
		public void onFinish()
		{
			// On finish, if is test, cancel the timer and insert into the DB,
			// show score card
			if (SydafenApplication.isTest)
			{
				this.cancel();

				// Calculate time elapsed from the completion
				elapsed = (tStart - currentTime);
				// total_time_elapsed
				int total_time_elapsed = (int) elapsed / 1000;
				int min = total_time_elapsed / 60;
				int sec = total_time_elapsed % 60;

				// These values are not committed here; the editor.commit after test_count writes
				// them together with the new count.
				editor.putInt("sec", sec);
				editor.putInt("min", min);
			    SessionTimer.hasobject = false;
				SessionTimer.issession= false;
				SessionTimer.istimeout= true;
				// Tests update to database

				
				
				DataBaseHelper dbHelper = new DataBaseHelper(TestONNavigation.this);
				List<QuestionBean> list = SydafenApplication.questionsList;
				
				synchronized (this)
				{

					// insert question id's and answer id's
					double percentage_score = dbHelper.getTestScore(SydafenApplication.lastTestId);
					
					double score_to_insert = Math.round(percentage_score * 100.0) / 100.0;
					
					
					ContentValues cv = new ContentValues();
					cv.put("userid", 10);
					cv.put("chapterids", SydafenApplication.chapteridList);
					cv.put("userscore", score_to_insert);
					cv.put("testdate", getDateTime());
					cv.put("timerequired", splitToComponentTimes(sharedPreferences));

					cv.put("comments", "");
					cv.put("testtotalscore", SydafenApplication.totalMarks);
					cv.put("testtype", 0);
					cv.put("paidtest", 0);
					cv.put("pretestid", 0);

					int row_affected = dbHelper.insertTestDetails(cv);

					dbHelper.insertData(list);
					if (row_affected != 0)
					{

						Log.d("Database updates >> ", "Table updated >> " + row_affected);

					}
				}

				Log.d("questions after finish", "list size" + list.size());
				// end of updation

				// Increment the stored test count
				int test_count = sharedPreferences.getInt("test_count", 0) + 1;
				editor.putInt("test_count", test_count);
				editor.commit();

				Intent intent = new Intent(TestONNavigation.this, ScoreCard.class);
				TestONNavigation.this.startActivity(intent);
				// Finishing the activity stops an expired test from being resumed with the back
				// button from ScoreCard.
				finish();
			}
		}
	}
}
