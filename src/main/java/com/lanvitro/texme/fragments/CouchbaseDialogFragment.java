/*
 * Base dialog fragment that gives subclasses the database of the activity it is attached to.
 * onAttach caches the activity, so getDatabase works only after attach, and attaching to any other
 * activity type fails with a ClassCastException naming it.
 */
package com.lanvitro.texme.fragments;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

import com.couchbase.lite.Database;
import com.lanvitro.texme.activity.CouchbaseActivity;

abstract public class CouchbaseDialogFragment extends DialogFragment
{
    private CouchbaseActivity activity;

    public Database getDatabase()
    {
        return activity.getDatabase();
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
