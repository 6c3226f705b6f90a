/*
 * Backs a list view with template rows inflated from one layout and recycled through a
 * TemplateViewHolder kept as the view tag. setTemplates stores the caller's list and notifies
 * observers, and a null list gives zero rows. Each bind attaches a new TemplateClickListener, so a
 * recycled row reports its current position, and the listener field is read only when the button
 * is clicked.
 */
package com.lanvitro.texme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvitro.texme.R;
import com.lanvitro.texme.database.Template;

import java.util.ArrayList;

/**
 * Rows show a template name and an edit button that reports the row's position to the listener.
 */
public class TemplateListAdapter extends BaseAdapter
{
	final static String TAG = TemplateListAdapter.class.getSimpleName();

	private LayoutInflater inflater;

	private ArrayList templates;

	private Context context;

	TemplateSelectionListener listener;

	public TemplateListAdapter(Context context, TemplateSelectionListener listener)
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.listener = listener;
	}

	public void setTemplates(ArrayList templates)
	{
		this.templates = templates;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return templates == null ? 0 : templates.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Positions at or past the end give null, and getView then leaves the row as it was.
		return templates != null && position < templates.size() ? templates.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		// Row ids are positions, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TemplateViewHolder holder;
		if(convertView == null)
		{
			holder = new TemplateViewHolder();
			convertView = inflater.inflate(R.layout.template_list_item, null);
			// The label is found under the tagName id and the edit button under deleteButton in
			// template_list_item.
			holder.label = (TextView) convertView.findViewById(R.id.tagName);
			holder.editButton = (ImageButton) convertView.findViewById(R.id.deleteButton);
			convertView.setTag(holder);
		}
		else
		{
			holder = (TemplateViewHolder) convertView.getTag();
		}

		Template template = (Template) getItem(position);
		if(template != null)
		{
			String name = template.getName();
			holder.label.setText(name);
			holder.editButton.setOnClickListener(new TemplateClickListener(this, position));
			// Keeps the list row itself clickable.
			holder.editButton.setFocusable(false);
		}

		return convertView;
	}
}
