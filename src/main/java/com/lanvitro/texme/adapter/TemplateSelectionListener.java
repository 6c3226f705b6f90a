package com.lanvitro.texme.adapter;

/**
 * Receives the adapter position of the row whose edit button was clicked.
 */
public interface TemplateSelectionListener
{
	public void onTemplateSelected(int position);
}
