package com.lanvitro.texme.adapter;

import android.widget.TextView;

import com.lanvitro.texme.view.ColorizedImageButton;

/**
 * Caches a TagEditAdapter row's name label and filter button so recycled rows skip lookups.
 */
class TagViewHolder
{
	TextView label;
	ColorizedImageButton filterButton;
}
