package com.lanvitro.texme.adapter;

/**
 * Receives the row position and tag id when a tag's filter button is clicked.
 */
public interface TagSelectionListener
{
	public void onTagSelected(int position, String tagID);
}
