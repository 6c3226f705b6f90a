/*
 * Lists tags and lets the user add or edit them through a dialog. The tag list fragment reports a
 * selection through onTagSelected, which opens the edit dialog for that id, and the menu's add
 * item opens the same dialog empty. The dialog hands its result back through onTagSaved, which
 * writes the tag to the shared database. If Couchbase Lite rejects the write, the error is logged
 * and shown as a toast.
 */
package com.lanvitro.texme.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.couchbase.lite.CouchbaseLiteException;
import com.lanvitro.texme.R;
import com.lanvitro.texme.database.Tag;
import com.lanvitro.texme.fragments.OnEditTagDialogListener;
import com.lanvitro.texme.fragments.TagListFragment2;
import com.lanvitro.texme.fragments.TagListListener;
import com.lanvitro.texme.fragments.TextTagDialogFragment;
import com.lanvitro.texme.util.Analytics;

public class TagManagerActivity extends CouchbaseActivity implements OnEditTagDialogListener, TagListListener {
    static final String TAG = TagManagerActivity.class.getSimpleName();

    private void showTagBrowser() {
        Analytics.trackClick("tag_browse");

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, TagListFragment2.newInstance())
                .commit();
    }

    private void editTag(String id) {
        Analytics.trackClick("tag_edit");

        // Editing and adding use the same dialog tag, so the fragment manager knows either dialog
        // under one name.
        DialogFragment dialog = TextTagDialogFragment.newInstance(id);
        dialog.show(getSupportFragmentManager(), "dialog_edit_tag");
    }

    private void addTag() {
        Analytics.trackClick("tag_add");

        DialogFragment dialog = TextTagDialogFragment.newInstance();
        dialog.show(getSupportFragmentManager(), "dialog_edit_tag");
    }

    @Override
    public void onTagSaved(Tag tag) {
        // A null tag is skipped with no error shown.
        if (tag != null) {
            try {
                tag.save(getDatabase());
            } catch (CouchbaseLiteException e) {
                Log.e(TAG, "Error persisting tag", e);

                Toast.makeText(this, R.string.error_save_tag, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onTagSelected(String id) {
        editTag(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tag_browser_activity);
        setTransition(Transition.DEFAULT);
        configureActionBar(NavigationMode.HOME_UP, R.string.title_tag_browser);

        // The tag browser fragment is placed only on first creation; after recreation the fragment
        // manager restores it.
        if (savedInstanceState == null) {
            showTagBrowser();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tag_browser_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so the add item counts as handled. Anything else, including Up, goes to
        // the base class, which routes Up to onBackPressed.
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.menu_tag_add:
                addTag();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
