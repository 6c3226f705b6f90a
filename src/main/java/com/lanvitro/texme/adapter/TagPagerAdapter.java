/*
 * Supplies one TemplateListFragment page per tag, preceded by a "view all" page built from a new
 * Tag that gets a name but no id. Both the constructor and setTags go through buildTags, so the
 * tag list is never null and getCount is never below 1.
 */
package com.lanvitro.texme.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvitro.texme.R;
import com.lanvitro.texme.fragments.TemplateListFragment;
import com.lanvitro.texme.database.Tag;

import java.util.ArrayList;

public class TagPagerAdapter extends FragmentStatePagerAdapter
{
	private Context context;

	private ArrayList tags;

	public TagPagerAdapter(FragmentManager manager, Context context)
	{
		super(manager);
		this.context = context;
		this.tags = buildTags(context, null);
	}

	// The first page is an unnamed-id entry placed ahead of the given tags.
	private ArrayList buildTags(Context context, ArrayList tags)
	{
		Tag tag = new Tag();
		tag.setName(context.getString(R.string.view_all_snippets));
		ArrayList tagList = new ArrayList();
		tagList.add(tag);

		if(tags != null)
			tagList.addAll(tags);

		return tagList;
	}

	public void setTags(ArrayList tags)
	{
		this.tags = buildTags(context, tags);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return this.tags == null ? 0 : this.tags.size();
	}

	@Override
	public Fragment getItem(int position)
	{
		// The page's fragment filters by the tag's id; for the first page this is whatever id a
		// new Tag carries.
		return TemplateListFragment.newFilterInstance(((Tag) tags.get(position)).getId());
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		String title = ((Tag) tags.get(position)).getName();
		if(title == null)
			title = String.format("Tag#%d", position);
		return title.toUpperCase();
	}
}
