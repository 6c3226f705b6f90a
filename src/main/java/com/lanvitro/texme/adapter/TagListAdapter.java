/*
 * Feeds a list view with read-only tag rows, each a TagView built in code rather than inflated. A
 * new TagView is created only when no recycled view is offered, and its TagHolder is stored as the
 * view tag so later binds reuse it. Each bind sets the name and the tag color, falling back to the
 * white color resource when the tag's color is 0.
 */
package com.lanvitro.texme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvitro.texme.R;
import com.lanvitro.texme.database.Tag;
import com.lanvitro.texme.view.TagView;

import java.util.ArrayList;

public class TagListAdapter extends BaseAdapter
{
	final static String TAG = TagListAdapter.class.getSimpleName();

	private LayoutInflater inflater;

	private ArrayList tags;

	private Context context;

	public TagListAdapter(Context context)
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	public void setTags(ArrayList tags)
	{
		this.tags = tags;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return tags == null ? 0 : tags.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Positions at or past the end give null, and getView then returns the row without
		// rebinding it.
		return tags != null && position < tags.size() ? tags.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		// Row ids are positions, not tag ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TagHolder holder;
		if(convertView == null)
		{
			TagView tagView = new TagView(this.context);
			holder = new TagHolder();
			holder.tagView = tagView;
			convertView = tagView;
			convertView.setTag(holder);
		}
		else
		{
			holder = (TagHolder) convertView.getTag();
		}

		Tag tag = (Tag)getItem(position);
		if(tag != null)
		{
			String name = tag.getName();
			holder.tagView.setText(name);

			int color = tag.getColor();
			if(color != 0)
			{
				holder.tagView.setTagColor(color);
			}
			else
			{
				// Tags without a color of their own get the default one.
				color = context.getResources().getColor(R.color.white);
				holder.tagView.setTagColor(color);
			}
		}

		return convertView;
	}
}
