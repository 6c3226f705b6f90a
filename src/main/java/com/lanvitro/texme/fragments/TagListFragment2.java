/*
 * Shows every tag from a TagLoader in a list, with a multi-choice action mode for deleting tags.
 * Tapping a row reports the tag id to the hosting activity through TagListListener, while the
 * adapter's onTagSelected callback opens a color dialog for that tag. The current selection lives
 * in selectedTags, which exists only between onCreateActionMode and onDestroyActionMode. Checked
 * items are kept across recreation through onSaveInstanceState. While the menu is hidden they are
 * kept through pendingState, and populateTags reapplies pending selections once the loader
 * delivers rows.
 */
package com.lanvitro.texme.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.view.ActionMode;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvitro.texme.R;
import com.lanvitro.texme.adapter.TagEditAdapter;
import com.lanvitro.texme.adapter.TagSelectionListener;
import com.lanvitro.texme.util.Analytics;
import com.lanvitro.texme.util.MultiChoiceModeAttacher;
import com.lanvitro.texme.util.MultiChoiceModeListener;
import com.lanvitro.texme.util.SelectionCallback;
import com.lanvitro.texme.database.Tag;
import com.lanvitro.texme.loaders.TagLoader;

import java.util.ArrayList;

/**
 * Fragment which lists the set of all tags.
 */
public class TagListFragment2 extends CouchbaseFragment
        implements LoaderManager.LoaderCallbacks<ArrayList>, AdapterView.OnItemClickListener,
        TagSelectionListener, SelectionCallback {

    static final String TAG = TagListFragment2.class.getSimpleName();

    /**
     * Current instance of the listener.
     */
    private TagListListener listener;

    /**
     * List of tags.
     */
    private ListView listView;

    /**
     * Adapter for the list of tags.
     */
    private TagEditAdapter adapter;

    /**
     * Checked items stashed when the menu was hidden while something was checked. They are
     * consumed and set back to null by setMenuVisibility(true), or by onViewCreated when there is
     * no saved state.
     */
    private Bundle pendingState;
    private MultiChoiceModeListener actionHelper;
    /**
     * Non-null only while the action mode is open. Keys are adapter positions and values are the
     * Tag at that position, so its size is the selected count.
     */
    private SparseArray selectedTags;

    public static TagListFragment2 newInstance() {
        return new TagListFragment2();
    }

    /**
     * Does nothing when nothing is selected. The array is captured now because onActionItemClicked
     * finishes the mode right after this call, and onDestroyActionMode then nulls the field before
     * the user answers the dialog.
     */
    private void confirmDelete() {
        if (selectedTags != null && selectedTags.size() > 0) {
            SparseArray toDelete = selectedTags;
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.dialog_delete_confirm_tag)
                    .setCancelable(true)
                    .setNegativeButton(R.string.dialog_button_cancel, null)
                    .setPositiveButton(R.string.dialog_button_delete, new TagDeleteListener(this, toDelete))
                    .create();
            // Has to run before show(), because requesting a window feature only works before the
            // dialog's content is installed.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.show();
        }
    }

    @Override
    public void onTagSelected(int position, String tagId) {
        // The position is ignored. Only the tag id is passed to the color dialog.
        TagEditDialogFragment dialog = ColorTagDialogFragment.newInstance(tagId);
        dialog.show(getFragmentManager(), "dialog_select_color");
    }

    public void populateTags(Loader<ArrayList> loader, ArrayList tags) {
        adapter.setTags(tags);
        // Runs after setTags so that the adapter already holds rows when earlier selections are
        // reapplied.
        actionHelper.restorePendingSelections();
    }

    @Override
    public void onItemSelectionChanged(ActionMode mode, int position, long itemId, boolean checked) {
        Tag tag = (Tag) adapter.getItem(position);
        // For example, checking position 2 stores the Tag found there under key 2, and unchecking
        // position 2 removes that key again.
        if (checked) { selectedTags.put(position, tag); }
        else {
            selectedTags.delete(position);
        }
        // With three rows checked, the subtitle is formatted with 3.
        mode.setSubtitle(getActivity().getString(R.string.subtitle_items_selected, selectedTags.size()));
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_item_delete:
                Analytics.trackClick("tag_delete");
                confirmDelete();
                // Finishing the mode nulls selectedTags through onDestroyActionMode, which is why
                // confirmDelete hands the dialog its own reference.
                mode.finish();
                break;

            default:
                // Returning false lets menu items other than delete be handled elsewhere.
                handled = false;
        }
        return handled;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails at attach time. The exception is
            // rethrown with the activity's class name.
            this.listener = (TagListListener)activity;
        }
        catch (ClassCastException ex) {
            throw new ClassCastException(String.format("%s must implement interface TagListListener",
                    getActivity().getClass().getSimpleName()));
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        Analytics.trackClick("tag_selection");
        // Each new action mode starts with an empty selection.
        selectedTags = new SparseArray();
        mode.setTitle(R.string.title_select);
        mode.getMenuInflater().inflate(R.menu.tag_selection, menu);

        return true;
    }

    @Override
    public Loader<ArrayList> onCreateLoader(int id, Bundle args) {
        return new TagLoader(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_dialog_tag_list, viewGroup, false);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        selectedTags = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The action mode is closed with the view, and the helper is dropped because it was
        // attached to the old list view.
        if (actionHelper != null) { actionHelper.finishActionMode(); }
        actionHelper = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Tag tag = (Tag) adapter.getItem(position);
        listener.onTagSelected(tag.getId());
    }

    @Override
    public void onLoadFinished(Loader<ArrayList> loader, ArrayList tags) {
        populateTags(loader, tags);
    }

    @Override
    public void onLoaderReset(Loader<ArrayList> loader) {
        adapter.setTags(null);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Checked items are saved only while a helper exists, which is between onViewCreated and
        // onDestroyView.
        if (actionHelper != null) { actionHelper.saveCheckedItems(outState); }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        adapter = new TagEditAdapter(getActivity(), this);
        listView.setAdapter(adapter);
        showEmptyView(listView, R.string.empty_tag_list);

        actionHelper =   MultiChoiceModeAttacher.attach(listView, getCouchbaseActivity(), this);
        Bundle state = savedInstanceState;
        // Without saved state, the stashed selection is taken only if the menu is visible.
        // Otherwise it waits for setMenuVisibility(true).
        if (state == null && isMenuVisible()) { state = pendingState; pendingState = null; }
        actionHelper.onRestoreInstanceState(state);

        // Loader 0 delivers its tag list to onLoadFinished, which fills the adapter.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);

        if (actionHelper != null) {
            if (!visible) {
                Bundle outState = new Bundle();
                // The return value tells whether anything was checked. Only then is the selection
                // stashed and the mode closed; with nothing checked, pendingState keeps its
                // previous value.
                boolean checked = actionHelper.saveCheckedItems(outState);
                if (checked) {
                    pendingState = outState;
                    actionHelper.finishActionMode();
                }
            }
            else if (pendingState != null) {
                // Once the menu becomes visible again, the stashed selection is reapplied and
                // cleared, so it is restored only once.
                actionHelper.onRestoreInstanceState(pendingState);
                pendingState = null;
            }
        }
    }
}
