/*
 * Runs a practice test screen in which a navigation drawer lists the questions and each drawer
 * selection swaps in a fragment that pages through the questions held in the application's shared
 * question list. The drawer position is passed to the fragment as an argument and becomes the
 * pager's starting page. Previous and next image buttons step the pager and are enabled or
 * disabled at its ends. Test and solution mode come from static flags on the application class,
 * and submitting a test restarts this same activity in solution mode. The fragment also sets up
 * in-app billing, keeps a premium flag in private preferences and can launch a purchase flow.
 */
package com.sydafen.practicetest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.sydafen.csfoundation.HomeActivity;
import com.sydafen.csfoundation.SydafenApplication;
import com.sydafen.csfoundation.R;
import com.sydafen.ftech.ProgressWheel;
import com.sydafen.inapputil.IabHelper;
import com.sydafen.inapputil.IabResult;
import com.sydafen.inapputil.Inventory;
import com.sydafen.inapputil.Purchase;
import com.sydafen.model.QuestionBean;
import com.sydafen.session.SessionTimer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Many fields are public static, so the fragment and other classes reach the current screen's
 * views and counters without holding a reference to the activity instance.
 */
public class PrQuestion extends AppCompatActivity implements  PrNavigationDrawerFragment.NavigationDrawerCallbacks {

    private PrNavigationDrawerFragment mNavigationDrawerFragment;
    private CharSequence mTitle;
    SessionTimer sessionTimer;
    /**
     * Set in onCreate and points at the most recently created instance until another one replaces
     * it.
     */
    public static PrQuestion self = null;
    public static ProgressWheel pgTimeProgress;
    /**
     * no_of_question is reset to the question list size each time a fragment view is created.
     */
    public static int no_of_question = 0, counter = 0;
    public static TextView tvTimeLeft;
    public static ImageButton btnPreviousQuestion, btnNextQuestion;
    public static int questionSelected;
    int[] flag;
    /**
     * Maps each question index to whether it was attempted; recreated empty in onCreate and filled
     * with false for every index in the fragment's onCreateView, which writes into it without a
     * null check.
     */
    public static HashMap<Integer, Boolean> attempt_hash_map;

    int timeElapsed = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pr_test_on_navigation_activity);
        mNavigationDrawerFragment = (PrNavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.pr_navigation_drawer);
        // Saved so restoreActionBar can put the activity title back on the action bar.
        mTitle = getTitle();
        mNavigationDrawerFragment.setUp(R.id.pr_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
        // Stores the start time on the application as text with abbreviated month, day, year and
        // 12-hour time with an AM/PM marker.
        SydafenApplication.testTakenOn = SydafenApplication.dateToString(new Date(), "MMM dd, yyyy, hh:mm a");
        // A new map per activity instance, so attempt marks from an earlier test are not carried
        // over.
        attempt_hash_map = new HashMap<Integer, Boolean>();
        self = this;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Leaving by back clears solution mode on the application, so the next entry to this
        // screen does not start in it.
        SydafenApplication.is_solution = false;
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Stored statically before the transaction, so other code can read which question the
        // drawer chose last.
        questionSelected = position;

        // Each selection builds a new fragment whose argument is the chosen position; the fragment
        // then moves its pager to that page in onSectionAttached.
        fragmentManager.beginTransaction()
                .replace(R.id.prcontainer, PlaceholderFragment.newInstance(position))
                .commit();
    }

    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true so the menu is shown; no items are inflated in this method.
        return true;
    }


    /**
     * Hosts the question pager, the previous and next buttons and the billing helper, and
     * publishes the pager, buttons and itself through static fields.
     */
    public static class PlaceholderFragment extends Fragment {
        int progress = 0;
        List<QuestionBean> list_question;
        private static final String ARG_SECTION_NUMBER = "section_number";
        public static ViewPager prviewPager;
        boolean running;
        public PagerAdapter pradapter;
        Runnable r;
        public static Button btnNext, btnPrevious;
        public static PlaceholderFragment self = null;
        String TAG = "PracticeQuestion";
        /**
         * Both are created in onCreateView from the private "prefs" file; the billing listeners
         * write the "words" flag through this one editor.
         */
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor editor;

        /**
         * Created in onCreateView; every billing callback returns early if it has been set to
         * null.
         */
        IabHelper mHelper;

        // Listener that's called when we finish querying the items and subscriptions we own
        IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                Log.d(TAG, "Query inventory finished.");

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;

                // Is it a failure?
                if (result.isFailure()) {
                    // On a failed query the stored flag is left as it was.
                    return;
                }

                Log.d(TAG, "Query inventory was successful.");

                // Do we have the premium upgrade?
                Purchase piPurchase = inventory.getPurchase("words");
                boolean piPurchaseIsPremium = (piPurchase != null);
                Log.d(TAG, "User is " + (piPurchaseIsPremium ? "PREMIUM" : "NOT PREMIUM"));
                if (piPurchaseIsPremium && piPurchase.getSku().equalsIgnoreCase("words")) {
                    editor.putBoolean("words", true);
                }
            }
        };

        // Callback for when a purchase is finished
        IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

                // if we were disposed of in the meantime, quit.
                if (mHelper == null) return;

                if (result.isSuccess()) {

                    editor.putBoolean("words", true);
                    editor.commit();
                    Log.d(TAG, "Consumption successful. Provisioning.");
                    complain("Successfully Bought the Premium ");
                } else {

                    editor.putBoolean("words", false);
                    editor.commit();
                }

                // Is it a failure?
                if (result.isFailure()) {
                    int responseCode = result.getResponse();
                    switch (responseCode) {

                        // Response code -1005 is shown to the user as a cancelled purchase; every
                        // other failure code gets the generic error message.
                        case -1005:
                            complain("User Cancelled Purchase");
                            break;
                        default:
                            complain("Error in Purchasing");
                            break;
                    }
                    return;
                }
                Log.d(TAG, "Purchase successful.");
                // Compares the returned SKU with the one launched in onBuyPremium; a match only
                // logs here.
                if (purchase.getSku().equalsIgnoreCase(SydafenApplication.infinit_test_sku)) {
                    Log.d(TAG, "Purchase is INFINITE TEST.");


                }
            }
        };

        /**
         * Returns a new instance of this fragment for the given section number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The section number goes into the arguments bundle so it survives the framework
            // recreating the fragment, and onCreateView reads it back.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * The framework needs a public no-argument constructor to recreate the fragment; all state
         * comes through the arguments.
         */
        public PlaceholderFragment() {
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(
                    R.layout.pr_fragment_test_onnavigation, container, false);

            // Assigned to a static field so the activity can reach the time label; it is hidden in
            // solution mode.
            tvTimeLeft = (TextView) rootView.findViewById(R.id.tvTimeLeft);


            if (SydafenApplication.is_solution) {
                tvTimeLeft.setEnabled(false);
                tvTimeLeft.setVisibility(View.GONE);
            }

            sharedPreferences = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();


            // The count and the attempt map come from the shared list. For example, 20 questions
            // give keys 0 to 19, all false, which overwrites any earlier values for those keys.
            list_question = SydafenApplication.questionsList;
            no_of_question = list_question.size();
            for (int i = 0; i < no_of_question; i++) {
                attempt_hash_map.put(i, false);
            }



            // A new billing helper is made every time the view is created, using the key held by
            // the application.
            mHelper = new IabHelper(getActivity(), SydafenApplication.base64EncodedPublicKey);

            // enable debug logging (for a production application, you should set this to false).
            mHelper.enableDebugLogging(true);

            // Setup runs asynchronously. Only on success, and only while mHelper is still set,
            // does it start the inventory query whose listener updates the premium flag.
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    Log.d(TAG, "Setup finished.");

                    if (!result.isSuccess()) {
                        // Oh no, there was a problem.
                        complain("Problem setting up in-app billing");
                        return;
                    }

                    // Have we been disposed of in the meantime? If so, quit.
                    if (mHelper == null) return;

                    // IAB is fully set up. Now, let's get an inventory of stuff we own.
                    Log.d(TAG, "Setup successful. Querying inventory.");
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }
            });

            btnPreviousQuestion = (ImageButton) rootView.findViewById(R.id.btnPreviousQuestion);
            btnNextQuestion = (ImageButton) rootView.findViewById(R.id.btnNextQuestion);

            float[] outerPts = new float[]{70, 70, 0, 0, 0, 0, 70, 70};
            float[] innerPts = new float[]{0, 0, 70, 70, 70, 70, 0, 0};

            GradientDrawable gd = new GradientDrawable();
            // The eight values are x and y radii for the four corners, so every corner gets radius
            // 70.
            gd.setCornerRadii(new float[]{70, 70, 70, 70, 70, 70, 70, 70});
            gd.setColor(getResources().getColor(R.color.strong_orange));
            prviewPager = (ViewPager) rootView.findViewById(R.id.prquestion_pager);
            // The adapter receives the application context, the question list and the pager
            // itself.
            pradapter = new PracticeQuesPagerAdapter(getActivity().getApplicationContext(), list_question, prviewPager);
            prviewPager.setAdapter(pradapter);

            // Button states are recomputed from the current item on every scroll callback: the
            // first page disables previous, the last page disables next, and any other page
            // enables both. With a single question, item 0 hits the first branch, so next stays
            // enabled.
            prviewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (prviewPager.getCurrentItem() == 0) {
                        btnPreviousQuestion.setEnabled(false);
                        btnNextQuestion.setEnabled(true);
                    }
                    else if (prviewPager.getCurrentItem() == prviewPager.getAdapter().getCount() - 1) {
                        btnNextQuestion.setEnabled(false);
                        btnPreviousQuestion.setEnabled(true);
                    } else {
                        btnNextQuestion.setEnabled(true);
                        btnPreviousQuestion.setEnabled(true);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Moves the pager to the question chosen in the drawer.
            onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));

            // Sets the starting state before any scroll callback has run.
            if (prviewPager.getCurrentItem() <= 0) {
                btnPreviousQuestion.setEnabled(false);
            }

            // The states are set for the page about to be shown, current minus one. From item 1
            // the target is 0, so previous is disabled. At item 0 the request for -1 is clamped by
            // the pager and it stays on the first page.
            btnPreviousQuestion.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (prviewPager.getCurrentItem() <= 1) {
                        btnPreviousQuestion.setEnabled(false);
                        btnNextQuestion.setEnabled(true);
                    } else {
                        btnPreviousQuestion.setEnabled(true);
                        btnNextQuestion.setEnabled(true);

                    }

                    prviewPager.setCurrentItem(prviewPager.getCurrentItem() - 1, true);

                }
            });
            // Mirrors the previous button. With 10 pages, pressing next at item 8 meets the test 8
            // >= 10 - 2 and disables next, because the target, item 9, is the last page.
            btnNextQuestion.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    int count = prviewPager.getAdapter().getCount();
                    int position = prviewPager.getCurrentItem();

                    if (prviewPager.getCurrentItem() >= prviewPager.getAdapter().getCount() - 2) {
                        btnNextQuestion.setEnabled(false);
                        btnPreviousQuestion.setEnabled(true);

                    } else {
                        btnNextQuestion.setEnabled(true);
                        btnPreviousQuestion.setEnabled(true);
                    }

                    prviewPager.setCurrentItem(prviewPager.getCurrentItem() + 1, true);
                }
            });
            // Published so other classes can reach the fragment currently shown.
            self = this;
            return rootView;
        }

        // Displays dialogs
        public void showBuyPremiumDialog(String message) {
            // Buy starts the purchase through onBuyPremium; Cancel only dismisses the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(message);
            builder.setPositiveButton("Buy", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    onBuyPremium();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                }
            });

            Log.d(TAG, "Showing alert dialog: " + message);
            builder.create().show();
        }

        /**
         * Requires mHelper to have finished setup. The result comes back through onActivityResult,
         * which hands it to mHelper so that mPurchaseFinishedListener runs. Request code 10001
         * tags the purchase flow.
         */
        public void onBuyPremium() {
            // launch the purchase UI flow.
            // We will be notified of completion via mPurchaseFinishedListener
            mHelper.launchPurchaseFlow(getActivity(), SydafenApplication.infinit_test_sku, 10001,
                    mPurchaseFinishedListener, "");
        }

        /**
         * Logs at error level and shows the text in an OK dialog, prefixed with "Message: ".
         */
        void complain(String message) {
            Log.e(TAG, "**** TrivialDrive Error: " + message);
            alert("Message: " + message);

        }

        void alert(String message) {
            android.app.AlertDialog.Builder bld = new android.app.AlertDialog.Builder(getActivity());
            bld.setMessage(message);
            bld.setNeutralButton("OK", null);
            bld.create().show();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Without a helper the result is dropped, and super is not called either.
            if (mHelper == null) return;

            // Pass on the activity result to the helper for handling
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled, so handle it ourselves (here's where you'd
                // perform any handling of activity results not related to in-app
                // billing...
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                Log.d(TAG, "onActivityResult handled by IABUtil.");
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
        }


        /**
         * Both branches move the pager to the given page with animation; a number past the last
         * page is clamped by the pager.
         */
        public void onSectionAttached(int number) {
            if (number != 0) {
                prviewPager.setCurrentItem(number, true);
            } else {

                prviewPager.setCurrentItem(0, true);
            }
        }

        /**
         * Index of the page i steps away from the current one.
         */
        private int getItem(int i) {
            return prviewPager.getCurrentItem() + i;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Solution mode is checked first. There, outside a test, submit returns to the home
        // activity and clears the activities above it. In test mode, submit clears the session
        // timer flags, switches the application to solution mode, starts a fresh copy of this
        // activity and finishes this one, so the same questions reopen as solutions.
        int id = item.getItemId();
        if (SydafenApplication.is_solution) {
            if (SydafenApplication.is_solution && !SydafenApplication.isTest) {
                if (id == R.id.menu_submitbtn) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    return true;
                }

            }
        } else {
            if (SydafenApplication.isTest) {
                if (id == R.id.menu_submitbtn) {
                    SessionTimer.hasobject = false;
                    SessionTimer.issession = false;
                    SessionTimer.istimeout = true;
                    SydafenApplication.is_solution = true;
                    SydafenApplication.isTest = false;
                    startActivity(new Intent(this, PrQuestion.class));
                    finish();
                    return true;
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Splits seconds into zero-padded hours, minutes and seconds. For example, 3725 gives 1 hour,
     * remainder 125, then 2 minutes and 5 seconds, so "01:02:05". Hours are not capped, so 36000
     * gives "10:00:00".
     */
    public String splitToComponentTimes(int totalSeconds) {
        int longHours = totalSeconds / 3600;
        int remainder = totalSeconds % 3600;
        int longMinutes = remainder / 60;
        int longSeconds = remainder % 60;
        String minutes = "" + longMinutes;
        String hours = "" + longHours;
        String seconds = "" + longSeconds;
        String secondsD = "" + longSeconds;
        String minutesD = "" + longMinutes;
        String hoursD = "" + longHours;
        if (longHours < 10)
            hoursD = "0" + hours;
        if (longMinutes < 10) {
            minutesD = "0" + minutes;
        }
        if (longSeconds < 10) {
            secondsD = "0" + seconds;
        }
        String time = hoursD + ":" + minutesD + ":" + secondsD;
        return time;
    }

    private String getDateTime() {
        // Today's date as year-month-day in the device's default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);

    }
}
