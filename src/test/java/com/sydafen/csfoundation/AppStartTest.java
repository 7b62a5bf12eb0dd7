/*
 * Builds the home screen on freshly reset static state and checks its first view. The grid shows
 * four section tiles in order, and its adapter rebinds a reused tile. Both bundled databases are
 * copied into the app's database directory with their shipped contents.
 */
package com.sydafen.csfoundation;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sydafen.database.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sydafen.csfoundation.AppTestSupport.resetAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Before
	public void setUp() {
		// Static fields on SydafenApplication outlive a single test in the same process, so each
		// test starts from the defaults.
		resetAppState();
	}

	@Test
	public void startShowsTheSectionsWithBothDatabasesCopied() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

		GridView grid = (GridView) home.findViewById(R.id.gridview);
		String[] titles = { "Practice Test", "Take Test", "Error Test", "Your Performance" };
		assertEquals(titles.length, grid.getChildCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) grid.getChildAt(i).findViewById(R.id.tvMenuTitle)).getText().toString());
		}
		// Tile 0 is passed back as the convertView for position 3. The title must change to the
		// fourth one, proving getView rebinds recycled tiles rather than keeping their old text.
		View recycled = grid.getAdapter().getView(3, grid.getChildAt(0), grid);
		assertEquals(titles[3], ((TextView) recycled.findViewById(R.id.tvMenuTitle)).getText().toString());
		// Both files must exist after setup, so copying them is part of starting home.
		assertTrue(home.getDatabasePath("sydafen.db").exists());
		assertTrue(home.getDatabasePath("v4.db").exists());
		// The copies are the shipped databases: the bank's subjects and the empty test table.
		DataBaseHelper db = new DataBaseHelper(home);
		assertEquals(2, db.getAllSubjects().size());
		assertEquals(0, db.getAllTests().size());
	}
}
