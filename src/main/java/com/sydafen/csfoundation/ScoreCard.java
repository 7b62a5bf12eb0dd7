package com.sydafen.csfoundation;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.sydafen.database.DataBaseHelper;
import com.sydafen.model.QuestionBean;

/**
 * The result of a submitted test (marks and time taken), or of an error test (how many retested
 * questions are now right).
 */
public class ScoreCard extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_card);
		TextView tvScore = (TextView) findViewById(R.id.tvScore);

		if (SydafenApplication.isTest) {
			double marks = new DataBaseHelper(this).getMarksObtainedFor(SydafenApplication.lastId);
			String timeTaken = TestONNavigation.splitToComponentTimes(getSharedPreferences("prefs", Context.MODE_PRIVATE));
			tvScore.setText("Marks obtained: " + marks + " / " + SydafenApplication.totalMarks
					+ "\nTime taken: " + timeTaken);
		} else {
			int right = 0;
			for (QuestionBean question : SydafenApplication.questionsList) {
				// submitErrorTestResultWith sets 3 for a right answer.
				if (question.getRetest_count() == 3) {
					right++;
				}
			}
			tvScore.setText(right + " of " + SydafenApplication.questionsList.size()
					+ " retested questions are now right");
		}
	}
}
