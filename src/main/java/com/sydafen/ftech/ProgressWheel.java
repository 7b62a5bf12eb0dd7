package com.sydafen.ftech;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The test timer's progress view; the screens only keep a reference to it.
 */
public class ProgressWheel extends View {

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
