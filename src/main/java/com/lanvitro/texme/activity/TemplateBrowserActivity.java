/*
 * Main screen for browsing message templates, with two action bar tabs: a browser pager and a
 * recent list. Each selected tab replaces the fragment in the content frame. The list fragments
 * call back with a chosen template, which opens a send dialog, or with an edit request, which
 * starts the editor with the template id in the "templateId" extra. The menu starts the editor
 * without an id to create a template, or opens the tag manager or settings. On creation, if the
 * stored preferences show the legal terms as unaccepted, the EULA activity is started for a
 * result, and a refusal closes this screen.
 */
package com.lanvitro.texme.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.Tab;
import android.view.Menu;
import android.view.MenuItem;

import com.lanvitro.texme.R;
import com.lanvitro.texme.database.Template;
import com.lanvitro.texme.fragments.OnTemplateActionListener;
import com.lanvitro.texme.fragments.SendTemplateDialogFragment;
import com.lanvitro.texme.fragments.TagListMode;
import com.lanvitro.texme.fragments.TemplateListFragment;
import com.lanvitro.texme.fragments.TemplatePagerFragment;
import com.lanvitro.texme.util.ActionBarHelper;
import com.lanvitro.texme.util.Analytics;
import com.lanvitro.texme.util.preferences.AppPreferences;

public class TemplateBrowserActivity extends CouchbaseActivity implements ActionBar.TabListener, OnTemplateActionListener {
    static final String TAG = TemplateBrowserActivity.class.getSimpleName();

    private ActionBar actionBar;
    private Tab recentTab;
    private Tab browserTab;

    private void showSendDialog(String id) {
        Analytics.trackClick("dialog_send_template");

        DialogFragment dialog = SendTemplateDialogFragment.newInstance(id);
        dialog.show(getSupportFragmentManager(), "dialog_send_template");
    }

    /**
     * Adding the first tab to an empty bar selects it, which calls onTabSelected and shows the
     * browser fragment; onCreate adds no fragment itself.
     */
    private void setupTabs() {
        actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        browserTab = actionBar.newTab().setText(R.string.template_relation_browser).setTabListener(this);
        actionBar.addTab(browserTab);

        recentTab = actionBar.newTab().setText(R.string.template_relation_recent).setTabListener(this);
        actionBar.addTab(recentTab);
    }

    private void openEditor(String id) {
        Analytics.trackClick("template_edit");

        Intent intent = new Intent(this, TemplateEditorActivity.class);
        // The editor reads this extra, and when it is absent the editor starts a new template
        // instead.
        intent.putExtra("templateId", id);

        startActivity(intent);
    }

    private void showRecentTemplates() {
        Analytics.trackClick("fragment_template_recent");

        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.content_frame, TemplateListFragment.newInstance(TagListMode.RECENT))
            .commit();
    }

    private void showBrowser() {
        Analytics.trackClick("fragment_template_browser");

        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.content_frame, TemplatePagerFragment.newInstance())
            .commit();
    }

    private void openSettings() {
        // Defaults to the compat preference activity and switches to the fragment-based settings
        // activity on Honeycomb-level devices.
        Class c = SettingsCompatActivity.class;

        if (ActionBarHelper.isHoneycomb()) {
            c = SettingsActivity.class;
        }

        Intent i = new Intent(this, c);
        startActivity(i);
    }

    private void openTagManager() {
        Analytics.trackClick("menu_tag_manager");
        startActivity(new Intent(this, TagManagerActivity.class));
    }

    private void addTemplate() {
        Analytics.trackClick("template_add");
        startActivity(new Intent(this, TemplateEditorActivity.class));
    }

    private void showEula() {
        Analytics.trackClick("show_eula");

        Intent i = new Intent(this, EULAActivity.class);
        // 10000 is the request code matched in onActivityResult, so both values must change
        // together.
        startActivityForResult(i, 10000);
    }

    @Override
    public void onTemplateSelected(Template t) {
        showSendDialog(t.getId());
    }

    @Override
    public void onTemplateEdit(Template t) {
        openEditor(t.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK counts as a refusal, including backing out of the EULA
        // screen, which finishes with RESULT_CANCELED.
        if (requestCode == 10000) {
            if (resultCode == Activity.RESULT_OK) {
                Analytics.trackEulaAccepted();
            } else {
                Analytics.trackEulaRefused();

                // Well, we've been rejected.. so we'll let them go now
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template_browser_activity);

        setupTabs();

        AppPreferences p = AppPreferences.getInstance(this);

        // Runs on every creation, including recreation after a configuration change, so the EULA
        // is shown again for as long as the preference stays false.
        if (!p.isLegalTermsAccepted()) {
            showEula();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.template_browser_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so the three handled items report consumption; the rest, including Up, go
        // to the base class.
        boolean rval = true;

        switch (item.getItemId()) {
            case R.id.menu_template_add:
                addTemplate();
                break;
            case R.id.menu_tag_manager:
                openTagManager();
                break;
            case R.id.menu_settings:
                openSettings();
                break;
            default:
                rval = super.onOptionsItemSelected(item);
                break;
        }

        return rval;
    }

    @Override
    public void onTabReselected(Tab tab, FragmentTransaction transaction) {  }

    @Override
    public void onTabSelected(Tab tab, FragmentTransaction transaction) {
        // Tabs are matched by identity against the fields stored in setupTabs, and a tab matching
        // neither does nothing.
        if (tab == recentTab) {
            showRecentTemplates();
        } else if (tab == browserTab) {
            showBrowser();
        }
    }

    @Override
    public void onTabUnselected(Tab tab, FragmentTransaction transaction) {  }
}
