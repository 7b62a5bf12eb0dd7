/*
 * Loads the subject list for the current course from the bundled database and shows it in a
 * ListView. While doing so it stores the course name and negative-mark setting in static fields on
 * SydafenApplication. All database reads happen between openDataBase and close inside onCreate,
 * before the adapter is attached. A tap sends an analytics event through the application's shared
 * tracker, then records the subject id in SydafenApplication's static state before starting the
 * next screen. Neither intent carries extras, so the chosen subject travels only through that
 * static state.
 */
package com.sydafen.csfoundation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sydafen.adapter.SubjectListAdapter;
import com.sydafen.database.DataBaseHelper;
import com.sydafen.model.SubjectBean;
import com.sydafen.practicetest.ChapterList;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists all subjects; a tap opens the practice-test or study chapter screen, chosen by
 * SydafenApplication.isPracticeTest.
 */
public class SubjectActivity extends AppCompatActivity {

    Context context;
    List<SubjectBean> subjectList;
    DataBaseHelper db;
    String course_name;
    private Tracker mTracker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.subject_activity);

        final  ActionBar actionBar = getSupportActionBar();
        actionBar.setLogo(R.drawable.icon);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        // Obtain the shared Tracker instance.
        SydafenApplication application = (SydafenApplication) getApplication();
        mTracker = application.getDefaultTracker();

        final ListView listView = (ListView) findViewById(R.id.lv_subject);
        subjectList = new ArrayList<>();

        db = new DataBaseHelper(context);
        // If opening fails, the exception is only printed and the queries below still run on the
        // same helper.
        try {
            db.openDataBase();
        }catch (Exception e){
            e.printStackTrace();
        }

        // A null result leaves whatever course name was stored before unchanged.
        course_name = db.getCourseName(SydafenApplication.course_id);
        if (course_name != null){
            SydafenApplication.setCourse_name(course_name);
        }
        // Unlike the course name, the negative-mark value is written even when the lookup returns
        // nothing useful.
        SydafenApplication.neg_mark = db.getNegMarks(SydafenApplication.course_id);

        subjectList = db.getAllSubjects();
        // Closing here is fine for the list because subjectList is already held in memory when the
        // adapter receives it.
        db.close();
        listView.setAdapter(new SubjectListAdapter(context, R.layout.subject_row, subjectList));
        // With zero subjects the list hides and the R.id.empty view is shown instead.
        listView.setEmptyView(findViewById(R.id.empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes the same list given to the adapter, since subjectList is not
                // reassigned after that.
                int subjectId = subjectList.get(position).getId();
                // The screen name stays set on the shared tracker, so later hits sent through it
                // also carry it.
                mTracker.setScreenName("Practice Questions/Subject List Screen");
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Subject list screen").build());

              if (SydafenApplication.isPracticeTest){

                    // A subject id of zero or below still sends the event above but opens no
                    // screen.
                    if(subjectId>0){
                        SydafenApplication.setSubjectId(subjectId);
                        // Only the practice path also sets pr_sub_id; the study path below sets
                        // the subject id alone.
                        SydafenApplication.pr_sub_id = subjectId;
                        Intent chapterIntent = new Intent(SubjectActivity.this, ChapterList.class);
                        startActivity(chapterIntent);
                    }
                } else {
                    if(subjectId>0){
                        SydafenApplication.setSubjectId(subjectId);
                        Intent intent = new Intent(SubjectActivity.this, ChaptersListScreen.class);
                        startActivity(intent);
                    }
                }
            }
        });

    }
}
