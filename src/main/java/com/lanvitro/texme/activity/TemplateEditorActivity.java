/*
 * Creates or edits one template across an info tab and a tags tab, whose fragments replace each
 * other in the content frame. The template is shared with those fragments through
 * getSelectedTemplate, so they edit the same object that the save menu item validates and writes
 * to the database. Saving succeeds only when the name, recipient and body each contain a non-blank
 * character, and it then closes the editor.
 */
package com.lanvitro.texme.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.Tab;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.couchbase.lite.CouchbaseLiteException;
import com.lanvitro.texme.R;
import com.lanvitro.texme.database.Template;
import com.lanvitro.texme.fragments.TagListFragment;
import com.lanvitro.texme.fragments.TemplateHolderFragment;
import com.lanvitro.texme.fragments.callbacks.TemplateSelection;
import com.lanvitro.texme.util.Analytics;

public class TemplateEditorActivity extends CouchbaseActivity implements
            ActionBar.TabListener, TemplateSelection {
    static final String TAG = TemplateEditorActivity.class.getSimpleName();

    /** The template being worked with */
    private Template template;

    /** True if the template is dirty */
    private boolean dirty;

    /** Action Bar tabs */
    private ActionBar actionBar;
    private Tab infoTab;
    private Tab tagsTab;

    private void setupTabs() {
        actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        infoTab = actionBar.newTab().setText(R.string.edit_template_relation_info).setTabListener(this);
        actionBar.addTab(infoTab);

        tagsTab = actionBar.newTab().setText(R.string.edit_template_relation_tags).setTabListener(this);
        actionBar.addTab(tagsTab);
    }

    private void showInfoFragment() {
        Analytics.trackClick("template_edit_info");

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, TemplateHolderFragment.newInstance())
                .commit();
    }

    private void showTagsFragment() {
        Analytics.trackClick("template_edit_tags");

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, TagListFragment.newInstance())
                .commit();
    }

    private void loadTemplate() {
        // With no "templateId" extra a new, empty template is created; otherwise the stored
        // template is loaded by id.
        String id = getIntent().getStringExtra("templateId");

        if (id == null) {
            template = new Template();
        } else {
            template = Template.fromId(getDatabase(), id);
        }
    }

    private void saveTemplate() {
        Analytics.trackClick("menu_template_save");

        // Each failure path keeps the editor open and shows a toast; only a valid template that
        // saves without error finishes the activity.
        if (template != null) {
            try {
                if (isValid()) {
                    template.save(getDatabase());
                    finish();
                } else {
                    Toast.makeText(this, R.string.error_template_incomplete, Toast.LENGTH_SHORT).show();
                }
            } catch (CouchbaseLiteException e) {
                Log.e(TAG, "Error persisting template", e);
                Toast.makeText(this, R.string.error_save_template, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.error_save_template, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isValid() {
        boolean valid = template != null;

        // Each field needs at least one non-whitespace character: "  " trims to length 0 and
        // fails, while "Hi" passes.
        valid &= template.getName() != null && template.getName().trim().length() > 0;
        valid &= template.getRecipient() != null && template.getRecipient().trim().length() > 0;
        valid &= template.getBody() != null && template.getBody().trim().length() > 0;

        return valid;
    }

    @Override
    public void clearSelection() {
        // Only raises the dirty flag and leaves the template itself unchanged.
        dirty = true;
    }

    @Override
    public Template getSelectedTemplate() {
        // Returns the field itself, so changes made by the tab fragments land on the same object
        // that saveTemplate writes.
        return template;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template_editor_activity);
        configureActionBar(NavigationMode.HOME_UP, R.string.title_edit_template);

        setupTabs();
        // Runs after setupTabs has queued the info fragment. That transaction executes only after
        // onCreate returns, so the template is already in place when the fragment is attached.
        loadTemplate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.template_editor_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so save counts as handled. Up and other items go to the base class, which
        // treats Up as Back without saving.
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.menu_template_save:
                saveTemplate();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onTabReselected(Tab tab, FragmentTransaction transaction) {  }

    @Override
    public void onTabSelected(Tab tab, FragmentTransaction transaction) {
        // Matches by identity against the tabs created in setupTabs.
        if (tab == infoTab) {
            showInfoFragment();
        } else if (tab == tagsTab) {
            showTagsFragment();
        }
    }

    @Override
    public void onTabUnselected(Tab tab, FragmentTransaction transaction) {  }
}
