/*
 * Adds nothing to TextView; its only constructor takes attributes, so layout inflation is what
 * creates it.
 */
package com.pelvitec.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for layouts; its users set the typeface and the text.
 */
public class CustomTextView extends TextView {

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
