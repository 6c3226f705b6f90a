package com.lanvitro.texme.adapter;

import com.lanvitro.texme.view.TagView;

/**
 * Holds the TagView of a recycled TagListAdapter row, stored as that view's tag.
 */
class TagHolder
{
	TagView tagView;
}
