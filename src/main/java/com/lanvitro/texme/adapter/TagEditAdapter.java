/*
 * Feeds a list view with tag rows, each showing the tag's name and a colorized filter button. A
 * row is inflated only when no recycled view is offered, and a TagViewHolder stored as the view
 * tag lets later binds skip the lookups. Each bind sets the button color, using the white color
 * resource when the tag's color is 0, and attaches a TagClickListener that reports position and
 * tag id to the TagSelectionListener. setTags replaces the list and notifies observers, and a null
 * list yields zero rows.
 */
package com.lanvitro.texme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitro.texme.R;
import com.lanvitro.texme.database.Tag;
import com.lanvitro.texme.view.ColorizedImageButton;

import java.util.ArrayList;

public class TagEditAdapter extends BaseAdapter
{
	final static String TAG = TagEditAdapter.class.getSimpleName();

	private LayoutInflater inflater;

	private ArrayList tags;

	private Context context;

	TagSelectionListener listener;

	public TagEditAdapter(Context context, TagSelectionListener listener)
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.listener = listener;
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
		return tags != null && position < tags.size() ? tags.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		// Row ids are positions, not tag ids; the tag id reaches the listener only through
		// TagClickListener.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TagViewHolder holder;
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.tag_edit_item, null);

			holder = new TagViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.tagName);
			holder.filterButton = (ColorizedImageButton) convertView.findViewById(R.id.filterToggle);
			convertView.setTag(holder);
		}
		else
		{
			holder = (TagViewHolder) convertView.getTag();
		}

		Tag tag = (Tag)getItem(position);
		if(tag != null)
		{
			String name = tag.getName();
			holder.label.setText(name);

			int color = tag.getColor();
			if(color != 0)
			{
				holder.filterButton.setFilterColor(color);
			}
			else
			{
				// Tags without a color of their own get the default one.
				color = context.getResources().getColor(R.color.white);
				holder.filterButton.setFilterColor(color);
			}
			// A new listener on every bind makes a recycled button report this row's position and
			// tag, not those of the row it showed before.
			holder.filterButton.setOnClickListener(new TagClickListener(this, tag, position));
			// Keeps the list row itself clickable.
			holder.filterButton.setFocusable(false);
		}

		return convertView;
	}
}
