/*
 * Adds contextual multi-select to a ListView using a support action mode. A long press queues the
 * pressed row and starts the mode; onCreateActionMode then switches the list to multiple choice,
 * takes over item clicks and checks the queued rows. onDestroyActionMode unchecks the rows,
 * restores the original click listener and posts a reset of the choice mode. Checked ids can be
 * saved to a Bundle and restored, becoming pending selections once the adapter has matching rows.
 * Decisions about the mode and each selection change go to the SelectionCallback.
 */
package com.lanvitro.texme.util;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.ActionMode;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.HashSet;

public class MultiChoiceModeListener implements ActionMode.Callback, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Package-visible so ResetChoiceModeRunnable can reach the list.
     */
    ListView listView = null;

    /**
     * Set while an action mode runs and cleared in onDestroyActionMode; onItemLongClick and
     * saveCheckedItems test it.
     */
    private ActionMode actionMode;
    private ActionBarActivity activity = null;
    private SelectionCallback callback = null;

    /**
     * Kept when the mode starts and put back when it ends, so ordinary clicks work again
     * afterwards.
     */
    private AdapterView.OnItemClickListener originalItemClickListener;
    private Handler handler = new Handler();
    /**
     * Posted when a mode ends and removed when one starts, so a stale reset cannot undo a quick
     * restart.
     */
    private Runnable resetChoiceModeTask = new ResetChoiceModeRunnable(this);

    /**
     * (position, id) pairs that the next onCreateActionMode checks; filled by a long press or by
     * restored state.
     */
    private HashSet<Pair<Integer, Long>> pendingSelections;
    /**
     * Ids read from saved state, held until the adapter can map them to positions.
     */
    private HashSet restoredCheckedIds;

    private MultiChoiceModeListener() { }

    public static MultiChoiceModeListener create(ListView list, ActionBarActivity activity, SelectionCallback callback) {
        final MultiChoiceModeListener mode = new MultiChoiceModeListener();
        mode.listView = list;
        mode.activity = activity;
        mode.callback = callback;
        list.setOnItemLongClickListener(mode);

        return mode;
    }

    private String stateKey() {
        // E.g. a list with id 42 uses the key MultiChoiceModeAttacher_42, so lists need distinct
        // ids to keep separate state.
        return MultiChoiceModeAttacher.class.getSimpleName() + "_" + listView.getId();
    }

    @SuppressWarnings("unchecked")
    private void restoreCheckedItems(Bundle state) {
        restoredCheckedIds = null; // reset

        if (state != null) {
            long[] checked = state.getLongArray(stateKey());
            // A null or empty saved array leaves nothing to restore.
            if (checked != null && checked.length > 0) {
                restoredCheckedIds = new HashSet();
                for (long id : checked) { restoredCheckedIds.add(id); }
            }
        }
    }

    public void finishActionMode() {
        if (actionMode != null) { actionMode.finish(); }
    }

    public void onRestoreInstanceState(Bundle state) {
        restoreCheckedItems(state);
        // With no adapter yet this does nothing; call restorePendingSelections again once data is
        // loaded.
        restorePendingSelections();
    }

    public void restorePendingSelections() {
        if (restoredCheckedIds != null && listView.getAdapter() != null) {
            boolean hasRestored = false;
            Adapter adapter = listView.getAdapter();
            // Each adapter row whose id was saved becomes a pending pair, e.g. saved ids {7, 9}
            // with id 9 at position 3 queue (3, 9).
            for (int i = adapter.getCount() - 1; i >= 0; --i) {
                if (restoredCheckedIds.contains(adapter.getItemId(i))) {
                    hasRestored = true;
                    if (pendingSelections == null) {
                        pendingSelections = new HashSet<Pair<Integer, Long>>();
                    }

                    Pair pair = new Pair(i, adapter.getItemId(i));
                    pendingSelections.add(pair);
                }
            }

            // Saved ids are dropped only after one matches, so a later call with loaded data can
            // still find them.
            if (hasRestored) {
                restoredCheckedIds = null;
                actionMode = activity.startSupportActionMode(this);
            }
        }
    }

    public boolean saveCheckedItems(Bundle state) {
        boolean status = false;

        // Writes only while a mode is active and the adapter has stable ids, since rows are found
        // again by id; returns whether anything was written.
        if (actionMode != null && listView.getAdapter().hasStableIds()) {
            long[] checked = listView.getCheckedItemIds();
            state.putLongArray(stateKey(), checked);
            status = true;
        }

        return status;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return callback.onActionItemClicked(mode, item);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        boolean status = false;
        // The list changes only if the callback accepts creating the mode.
        if (callback.onCreateActionMode(mode, menu)) {
            actionMode = mode;

            originalItemClickListener = listView.getOnItemClickListener();
            listView.setOnItemClickListener(this);

            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            // Cancels a reset still pending from the previous mode so it cannot switch this list
            // back to no choice.
            handler.removeCallbacks(resetChoiceModeTask);

            if (pendingSelections != null) {
                // Checks each queued row and reports it to the callback along with the new mode.
                for (Pair<Integer, Long> selection : pendingSelections) {
                    listView.setItemChecked(selection.first, true);
                    callback.onItemSelectionChanged(actionMode, selection.first, selection.second, true);
                }
            }

            status = true;
        }

        return status;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        callback.onDestroyActionMode(mode);

        // ensure all items are unchecked
        SparseBooleanArray selected = listView.getCheckedItemPositions();
        if (selected != null) {
            for (int i = 0; i < selected.size(); i++) {
                int key = selected.keyAt(i);
                listView.setItemChecked(key, false);
            }
        }

        listView.setOnItemClickListener(originalItemClickListener);
        actionMode = null;
        handler.post(resetChoiceModeTask); // reset the choice mode once the action mode has finished
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        boolean status = false;
        if (callback.onPrepareActionMode(mode, menu)) {
            // Keeps actionMode pointing at the mode being prepared.
            actionMode = mode;
            status = true;
        }

        return status;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // In multiple choice mode the list toggles the row before this listener runs, so this
        // reads the new state.
        boolean checked = listView.isItemChecked(position);
        callback.onItemSelectionChanged(actionMode, position, id, checked);
        SparseBooleanArray checks = listView.getCheckedItemPositions();
        int selected = 0;
        if (checks != null) {
            // Counts only true entries, since the array can keep unchecked positions, e.g. {1:
            // true, 4: false} counts 1.
            for (int i = 0; i < checks.size(); ++i) {
                selected += checks.valueAt(i) ? 1 : 0;
            }
        }

        // Unchecking the last row ends the action mode.
        if (selected <= 0) { actionMode.finish(); }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        boolean status = false;

        // A long press during a running mode returns false, so the list treats it as not handled.
        if (actionMode == null) {
            // A fresh pending set holding just the pressed row, which onCreateActionMode checks.
            pendingSelections = new HashSet<Pair<Integer, Long>>();
            pendingSelections.add(new Pair(position, id));
            actionMode = activity.startSupportActionMode(this);
            status = true;
        }

        return status;
    }

}
