/*
 * Shared base for the app's action-bar activities. It configures the action bar from a
 * NavigationMode and an optional title resource, gives access to the application's Couchbase Lite
 * database, hides the soft keyboard and records a screen view on creation, and plays matching
 * enter and exit animations. Subclasses call setTransition during onCreate, because the chosen
 * Transition is read in onPostCreate for the entering animation and again in onBackPressed for the
 * reverse one. The Up menu item is routed through onBackPressed, so it gets the same exit
 * animation.
 */
package com.lanvitro.texme.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.WindowManager;

import com.couchbase.lite.Database;
import com.lanvitro.texme.R;
import com.lanvitro.texme.TexmeApplication;
import com.lanvitro.texme.util.ActionBarHelper;
import com.lanvitro.texme.util.Analytics;

/**
 * Base activity for Couchbase-backed activities
 */
public abstract class CouchbaseActivity extends ActionBarActivity {

    /** Defines the transition style to be used for opening the activity from the previous activity */
    private Transition transition = Transition.DEFAULT;

    /**
     * Applies the navigation mode and title to the support action bar and returns it so callers
     * can adjust it further. For example, HOME_UP enables the Up affordance but not the home icon,
     * while HOME_UP_ICON enables both.
     */
    protected ActionBar configureActionBar(NavigationMode navigationMode, int titleResource) {
        ActionBar actionBar = getSupportActionBar();

        // Show the Up button in the action bar
        boolean upEnabled = navigationMode == NavigationMode.HOME_UP || navigationMode == NavigationMode.HOME_UP_ICON;
        boolean homeEnabled = navigationMode == NavigationMode.HOME_UP_ICON;

        actionBar.setHomeButtonEnabled(upEnabled);
        actionBar.setDisplayHomeAsUpEnabled(upEnabled);

        // On Honeycomb-level devices the icon is toggled directly. Otherwise, when no icon is
        // wanted, the helper hides the home container instead, and nothing is done when the icon
        // is wanted.
        if (ActionBarHelper.isHoneycomb()) {
            actionBar.setDisplayShowHomeEnabled(homeEnabled);
        } else if (!homeEnabled) {
            // Specifically hide the home container
            ActionBarHelper.hideHomeContainer(this);
        }

        // Display the title if specified
        boolean showTitle = titleResource != 0;

        // A titleResource of 0 means no title, so the title area is switched off rather than set.
        if (showTitle) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(titleResource);
        } else {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        return actionBar;
    }

    /**
     * Delegates to the application object, so every activity on this base works against the same
     * database instance.
     */
    public Database getDatabase() {
        return ((TexmeApplication)getApplication()).getDatabase();
    }

    protected void setTransition(Transition t) {
        this.transition = t;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Plays the reverse of the entering animation chosen in onPostCreate; DEFAULT leaves the
        // system animation in place.
        switch (transition) {
            case RIGHT:
                overridePendingTransition(R.anim.activity_left_out, R.anim.activity_left_in);
                break;
            case BOTTOM:
                overridePendingTransition(R.anim.activity_hold, R.anim.activity_pull_down_in);
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Prevents the keyboard from being shown when the activity gains focus
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Analytics.trackScreen(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            // The Up button behaves like Back, so the exit transition in onBackPressed applies to
            // it as well.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs after the subclass onCreate, so a transition set there with setTransition takes
        // effect here.
        switch (transition) {
            case RIGHT:
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;
            case BOTTOM:
                overridePendingTransition(R.anim.activity_pull_up_in, R.anim.activity_hold);
                break;
            default:
                break;
        }
    }
}
