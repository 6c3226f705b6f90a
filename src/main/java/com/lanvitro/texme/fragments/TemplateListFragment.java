/*
 * Lists templates from a loader chosen by the TagListMode stored in the fragment arguments. RECENT
 * uses RecentTemplateLoader, and FILTER uses FilteredTemplateLoader with the stored tag id. The
 * factory methods pack the mode and the tag into the arguments, and onCreate unpacks them.
 * onViewCreated then builds the adapter and starts loader 0, whose results replace the adapter's
 * templates. A row tap reports the template to the hosting OnTemplateActionListener as selected,
 * while the adapter's onTemplateSelected callback asks the listener to edit it.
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
import com.lanvitro.texme.adapter.TemplateListAdapter;
import com.lanvitro.texme.adapter.TemplateSelectionListener;
import com.lanvitro.texme.database.Template;
import com.lanvitro.texme.loaders.FilteredTemplateLoader;
import com.lanvitro.texme.loaders.RecentTemplateLoader;
import com.lanvitro.texme.loaders.TemplateQueryLoader;

import java.util.ArrayList;

/**
 * Fragment which lists templates according to the given mode.
 */
public class TemplateListFragment extends CouchbaseFragment
        implements LoaderManager.LoaderCallbacks<ArrayList>, AdapterView.OnItemClickListener, TemplateSelectionListener
{
    static final String TAG = TemplateListFragment.class.getSimpleName();

    /**
     * Set only from the arguments in onCreate, so the fragment must be built through a factory
     * method. The switches in onCreateLoader and onViewCreated need this value to be non-null.
     */
    private TagListMode mode;

    /**
     * Id of the tag to filter templates by.
     */
    private String tagId;

    /**
     * List of templates.
     */
    private ListView listView;

    /**
     * Current instance of the listener.
     */
    private OnTemplateActionListener listener;

    /**
     * Adapter for the list of templates.
     */
    private TemplateListAdapter adapter;

    public static TemplateListFragment newInstance(TagListMode mode) {
        // Passes a null tag, so only the mode is meaningful.
        return newInstanceWithTag(mode, null);
    }

    public static TemplateListFragment newInstanceWithTag(TagListMode mode, String tag) {
        Bundle args = new Bundle();
        // The key names must match those read in onCreate. A null tag is stored as is.
        args.putString("tagId", tag);
        args.putSerializable("mode", mode);

        TemplateListFragment fragment = new TemplateListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static TemplateListFragment newFilterInstance(String tagId) {
        // With a null tagId, the FILTER loader falls back to a query over all templates.
        return newInstanceWithTag(TagListMode.FILTER, tagId);
    }

    @Override
    public void onTemplateSelected(int position) {
        // The position comes from the adapter's own callback and indexes the same list that
        // getItem reads.
        Template template = (Template) adapter.getItem(position);
        listener.onTemplateEdit(template);
    }

    public void populateList(Loader<ArrayList> loader, ArrayList templates) {
        // Replaces the whole list on every delivery, including each re-run triggered by a change
        // to the live query.
        adapter.setTemplates(templates);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.listener = (OnTemplateActionListener)activity;
        }
        catch (ClassCastException ex) {
            throw new ClassCastException(String.format("%s must implement interface OnTemplateActionListener",
                    getActivity().getClass().getSimpleName()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tagId = getArguments().getString("tagId");
            mode = (TagListMode) getArguments().getSerializable("mode");
        }
    }

    @Override
    public Loader<ArrayList> onCreateLoader(int id, Bundle args) {
        TemplateQueryLoader loader;
        // Any mode other than RECENT or FILTER throws here when the loader is first created.
        switch (mode) {
            case RECENT:
                loader = new RecentTemplateLoader(getActivity());
                break;

            case FILTER:
                loader = new FilteredTemplateLoader(getActivity(), tagId);
                break;

            default:
                throw new UnsupportedOperationException();
        }

        return loader;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_dialog_template_list, viewGroup, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Template template = (Template) adapter.getItem(position);
        listener.onTemplateSelected(template);
    }

    @Override
    public void onLoadFinished(Loader<ArrayList> loader, ArrayList templates) {
        populateList(loader, templates);
    }

    @Override
    public void onLoaderReset(Loader<ArrayList> loader) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        adapter = new TemplateListAdapter(getActivity(), this);
        listView.setAdapter(adapter);

        // Picks the empty-list text for the mode; other modes get the generic text.
        switch (mode) {
            case RECENT: showEmptyView(listView, R.string.empty_template_list_recent); break;
            case FILTER: showEmptyView(listView, R.string.empty_template_list_filtered); break;
            default: showEmptyView(listView, R.string.empty_template_list);
        }
        // initLoader reuses an existing loader 0 when the view is recreated, so that loader's
        // cached list is delivered again instead of a new query starting.
        getLoaderManager().initLoader(0, null, this);
    }
}
