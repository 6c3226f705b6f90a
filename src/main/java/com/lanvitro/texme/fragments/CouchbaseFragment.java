/*
 * Base fragment that caches its CouchbaseActivity at attach time and hands that activity and its
 * database to subclasses; both getters return null before onAttach. It also builds a text
 * placeholder that a ListView shows in place of its rows when the adapter has none.
 */
package com.lanvitro.texme.fragments;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.couchbase.lite.Database;
import com.lanvitro.texme.R;
import com.lanvitro.texme.activity.CouchbaseActivity;

abstract public class CouchbaseFragment extends Fragment
{
    private CouchbaseActivity activity;

    public Database getDatabase()
    {
        return activity.getDatabase();
    }

    /**
     * The list must sit in a ViewGroup. The inflated view is appended to that parent, so each call
     * adds another placeholder. The message is a string resource id.
     */
    protected void showEmptyView(ListView listView, int message)
    {
        ViewGroup container = (ViewGroup) listView.getParent();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.simple_empty_view, null, false);
        TextView emptyView = (TextView) view.findViewById(R.id.emptyView);
        emptyView.setText(message);
        container.addView(view);
        listView.setEmptyView(emptyView);
    }

    public CouchbaseActivity getCouchbaseActivity()
    {
        return activity;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            this.activity = (CouchbaseActivity) activity;
        } catch (ClassCastException e)
        {
            throw new ClassCastException(String.format("%s must inherit from CouchbaseActivity",
                    getActivity().getClass().getSimpleName()));
        }
    }
}
