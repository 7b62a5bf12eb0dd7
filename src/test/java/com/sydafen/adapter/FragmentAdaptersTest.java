/*
 * Checks the two pager adapters without attaching them to a screen. The question adapter turns
 * five names into five pages: positions 0, 1, 2 and 4 give MCQ, matching and comprehension
 * fragments. The practice adapter gives three QuestionPager pages. A comprehension page carries
 * its title under the same "name" argument key that QuestionPager uses.
 */
package com.sydafen.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.sydafen.fragments.CompreFragment;
import com.sydafen.fragments.MCQFragment;
import com.sydafen.fragments.MTCFragment;
import com.sydafen.practicetest.PracFragmentAdapter;
import com.sydafen.practicetest.QuestionPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FragmentAdaptersTest {

	@Test
	public void thePagersGiveTheirFragmentsByPosition() {
		// A set-up activity supplies a real support FragmentManager; both adapters need one to be
		// constructed.
		FragmentManager fragments = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();

		QueFragmentAdapter questions = new QueFragmentAdapter(fragments, Arrays.asList("a", "b", "c", "d", "e"));
		assertEquals(5, questions.getCount());
		assertEquals(MCQFragment.class, questions.getItem(0).getClass());
		assertEquals(MTCFragment.class, questions.getItem(1).getClass());
		assertEquals(CompreFragment.class, questions.getItem(2).getClass());
		assertEquals(MCQFragment.class, questions.getItem(4).getClass());
		assertEquals("Comprehension", questions.getItem(2).getArguments().getString("name"));

		// The first argument is null; the asserts show the count of 3 and the page names do not
		// depend on it.
		PracFragmentAdapter practice = new PracFragmentAdapter(null, fragments);
		assertEquals(3, practice.getCount());
		assertEquals(QuestionPager.class, practice.getItem(1).getClass());
		// The practice adapter names position 1 "Three1".
		assertEquals("Three1", practice.getItem(1).getArguments().getString("name"));
	}
}
