package com.sydafen.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A past test as the performance list shows it: the test row plus the names of its chapters and
 * the sum of the marks obtained.
 */
public class Test extends Table_Test {

	private List<String> chapter_names = new ArrayList<String>();
	private double sum;

	public List<String> getChapter_names() { return chapter_names; }
	public void setChapter_names(List<String> chapter_names) { this.chapter_names = chapter_names; }

	public double getSum() { return sum; }
	public void setSum(double sum) { this.sum = sum; }
}
