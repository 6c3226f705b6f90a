/*
 * Shows a ViewPager whose pages come from a TagPagerAdapter fed with the tag list from a
 * TagLoader. The view starts with an empty adapter. Each load result swaps in a fresh adapter
 * before the tags are set, and onLoaderReset leaves the current pages in place.
 */
package com.lanvitro.texme.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvitro.texme.R;
import com.lanvitro.texme.adapter.TagPagerAdapter;
import com.lanvitro.texme.loaders.TagLoader;

import java.util.ArrayList;

public class TemplatePagerFragment extends CouchbaseFragment implements LoaderManager.LoaderCallbacks<ArrayList> {

    static final String TAG = TemplatePagerFragment.class.getSimpleName();

    private ViewPager pager;
    private TagPagerAdapter pagerAdapter;

    public static TemplatePagerFragment newInstance() {
        return new TemplatePagerFragment();
    }

    public void populatePager(Loader<ArrayList> loader, ArrayList tags) {
        // A new adapter is built for every delivery, so the pager rebuilds its pages whenever the
        // tag list changes.
        pagerAdapter = new TagPagerAdapter(getFragmentManager(), getActivity());
        pager.setAdapter(pagerAdapter);
        pagerAdapter.setTags(tags);
    }

    @Override
    public Loader<ArrayList> onCreateLoader(int id, Bundle args) {
        return new TagLoader(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_template_pager, container, false);

        // An empty adapter stays in place until the first load delivers tags.
        pagerAdapter = new TagPagerAdapter(getFragmentManager(), getActivity());

        pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);

        return view;
    }

    @Override
    public void onLoadFinished(Loader<ArrayList> loader, ArrayList tags) {
        populatePager(loader, tags);
    }

    @Override
    public void onLoaderReset(Loader<ArrayList> loader) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The loader starts only after onCreateView has assigned pager, which populatePager needs.
        getLoaderManager().initLoader(0, null, this);
    }
}
