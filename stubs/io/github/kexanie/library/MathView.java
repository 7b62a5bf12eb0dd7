/*
 * Stand-in for the MathView library (not served by the registries here): a WebView that shows the
 * TeX text it is given as plain text; no TeX renderer is rebuilt.
 */
package io.github.kexanie.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MathView extends WebView {

	public MathView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setText(String text) {
		loadDataWithBaseURL(null, TextUtils.htmlEncode(text), "text/html", "utf-8", null);
	}
}
