/*
 * Tag row built in code for multiple-choice lists. The constructor takes the platform's
 * multiple-choice check mark from the theme and pads the row, and setTagColor puts a square swatch
 * of the colour before the name.
 */
package com.lanvitro.texme.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.CheckedTextView;

/**
 * A tag row for multiple-choice lists: the check mark shows whether the row is checked, the
 * swatch before the name shows the tag's color.
 */
public class TagView extends CheckedTextView
{
	public TagView(Context context)
	{
		super(context);

		// The one-element attribute array places the drawable at index 0; recycle has to come
		// after the read.
		TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listChoiceIndicatorMultiple});
		setCheckMarkDrawable(attributes.getDrawable(0));
		attributes.recycle();

		// This is 16 dp in pixels, so a density of 2.0 gives 32 px; the same value pads every side
		// and separates the swatch from the text.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		setCompoundDrawablePadding(padding);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public void setTagColor(int color)
	{
		ColorDrawable swatch = new ColorDrawable(color);
		// The text size is in pixels, so 32 px text gives a 32 by 32 swatch. The bounds must be
		// set because setCompoundDrawables uses the drawable's bounds as they are.
		int size = (int) getTextSize();
		swatch.setBounds(0, 0, size, size);
		setCompoundDrawables(swatch, null, null, null);
	}
}
