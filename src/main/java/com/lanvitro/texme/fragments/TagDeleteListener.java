/*
 * Runs when the user confirms the tag delete dialog, passing the fragment's database and the
 * captured selection to DocumentDeleter.deleteDocuments.
 */
package com.lanvitro.texme.fragments;

import android.content.DialogInterface;
import android.util.SparseArray;

import com.lanvitro.texme.util.DocumentDeleter;

class TagDeleteListener implements DialogInterface.OnClickListener {
    final TagListFragment2 tagFragment;
    /**
     * Holds the fragment's own array. The fragment later sets its field to null, but this
     * reference still points to the array.
     */
    final SparseArray selectedTags;

    TagDeleteListener(TagListFragment2 fragment, SparseArray selectedTags) {
        this.tagFragment = fragment;
        this.selectedTags = selectedTags;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DocumentDeleter.deleteDocuments(tagFragment.getDatabase(), selectedTags);
    }
}
