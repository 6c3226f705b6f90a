package com.lanvitro.texme.adapter;

import android.view.View;

import com.lanvitro.texme.database.Tag;

/**
 * Handles a click on one row's filter button by passing the row position and tag id to the
 * adapter's current listener, read at click time, if one is set.
 */
class TagClickListener implements View.OnClickListener
{
	final TagEditAdapter adapter;
	final Tag tag;
	final int position;

	TagClickListener(TagEditAdapter adapter, Tag tag, int position)
	{
		this.adapter = adapter;
		this.tag = tag;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		if(adapter.listener != null)
		{
			adapter.listener.onTagSelected(position, tag.getId());
		}
	}
}
