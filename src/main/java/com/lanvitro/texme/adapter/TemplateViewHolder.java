package com.lanvitro.texme.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Caches a TemplateListAdapter row's name label and edit button for reuse when rows are recycled.
 */
class TemplateViewHolder
{
	TextView label;
	ImageButton editButton;
}
