package com.lanvitro.texme.adapter;

import android.view.View;

/**
 * Handles a click on one template row's edit button by passing the row position to the adapter's
 * current listener, if one is set.
 */
class TemplateClickListener implements View.OnClickListener
{
	final TemplateListAdapter adapter;
	final int position;

	TemplateClickListener(TemplateListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v)
	{
		if(adapter.listener != null)
			adapter.listener.onTemplateSelected(position);
	}
}
