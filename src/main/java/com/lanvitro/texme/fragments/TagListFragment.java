/*
 * Lists all tags as a multiple-choice list and keeps the checked ones in step with the tags of the
 * template the host activity has selected. A loader fills the adapter, and when it finishes the
 * checks are rebuilt from the template's tag ids. Each tap toggles the tag's id and writes the
 * whole set back into the template, so the template is the shared state.
 */
package com.lanvitro.texme.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvitro.texme.R;
import com.lanvitro.texme.adapter.TagListAdapter;
import com.lanvitro.texme.database.Tag;
import com.lanvitro.texme.database.Template;
import com.lanvitro.texme.fragments.callbacks.TemplateSelection;
import com.lanvitro.texme.loaders.TagLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TagListFragment extends CouchbaseFragment implements LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener
{
    final static String TAG = TagListFragment.class.getSimpleName();
    private TemplateSelection listener;
    private TagListAdapter adapter;
    private ListView listView;
    /**
     * Ids of the checked tags, rebuilt from the template after each load and emptied when the
     * loader resets.
     */
    private HashSet selectedTags = new HashSet();

    public static TagListFragment newInstance()
    {
        return newInstance(null);
    }

    public static TagListFragment newInstance(Template template)
    {
        return new TagListFragment();
    }

    private void updateSelection(ArrayList tags)
    {
        Template template = listener.getSelectedTemplate();
        // With no selected template or no data nothing is checked, and selectedTags keeps whatever
        // it held before.
        if(template != null && tags != null)
        {
            // A template with no tag list is treated as having no tags.
            List<String> templateTags = template.getTags() != null ? template.getTags() : new ArrayList<String>();
            this.selectedTags = new HashSet(templateTags);

            // Checks go by position, so the tags must be in the same order as the adapter's rows.
            // E.g. template tags a and c over loaded tags a, b, c check rows 0 and 2.
            for(int index = 0; index < tags.size(); index++)
            {
                Tag item = (Tag) tags.get(index);
                boolean isChecked = this.selectedTags.contains(item.getId());

                listView.setItemChecked(index, isChecked);
            }
        }
    }

    public void onTagsLoaded(Loader loader, ArrayList tags)
    {
        // The adapter is filled first and the checks are set second, so the rows the checks refer
        // to exist.
        adapter.setTags(tags);
        updateSelection(tags);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            listener = (TemplateSelection) activity;
        } catch (ClassCastException e)
        {
            throw new ClassCastException(String.format("%s must implement interface TemplateSelection",
                    getActivity().getClass().getSimpleName()));
        }
    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle)
    {
        return new TagLoader(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_tag_list, container, false);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        Tag tag = (Tag) adapter.getItem(position);
        String tagId = tag.getId();
        if(this.selectedTags.contains(tagId)) {
            this.selectedTags.remove(tagId);
        }
        else {
            this.selectedTags.add(tagId);
        }

        // The template gets a fresh list copied from the set, in the set's order rather than the
        // rows' order. E.g. tapping b while a and c are checked gives a list holding a, b and c.
        ArrayList selectedTags = new ArrayList(this.selectedTags);
        Template template = listener.getSelectedTemplate();
        template.setTags(selectedTags);
    }

    @Override
    public void onLoadFinished(Loader loader, Object tags)
    {
        onTagsLoaded(loader, (ArrayList) tags);
    }

    @Override
    public void onLoaderReset(Loader loader)
    {
        adapter.setTags(null);
        selectedTags = new HashSet();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        adapter = new TagListAdapter(getActivity());
        listView = (ListView) view.findViewById(R.id.tagListView);
        // Multiple choice makes the ListView keep the checked state itself; the taps only keep
        // selectedTags in step.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        showEmptyView(listView, R.string.msg_no_tags);

        // Uses loader id 0. initLoader reuses an existing loader for that id, e.g. after the view
        // is rebuilt, and delivers its last result again.
        getLoaderManager().initLoader(0, null, this);
    }
}
