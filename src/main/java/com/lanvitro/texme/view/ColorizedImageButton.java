/*
 * Image button that tints its drawable: setFilterColor applies a MULTIPLY colour filter, which
 * scales each pixel by the colour, so white leaves the image unchanged.
 */
package com.lanvitro.texme.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button whose image is tinted with a color, such as its tag's.
 */
public class ColorizedImageButton extends ImageButton
{
	public ColorizedImageButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setFilterColor(int color)
	{
		setColorFilter(color, PorterDuff.Mode.MULTIPLY);
	}
}
