package com.sydafen.model;

/**
 * One row of an answer list: its text (or asset name) and its row type, 0 text, 1 image,
 * 2 equation, 3 match-the-column spinner.
 */
public class ListViewItem {

	private final String text;
	private final int type;

	public ListViewItem(String text, int type) {
		this.text = text;
		this.type = type;
	}

	public String getText() { return text; }

	public int getType() { return type; }
}
