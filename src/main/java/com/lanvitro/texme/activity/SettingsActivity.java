/*
 * Shows the settings fragment under an Up-enabled action bar. The browser screen opens it on
 * Honeycomb-level devices and opens SettingsCompatActivity otherwise.
 */
package com.lanvitro.texme.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;

import com.lanvitro.texme.R;
import com.lanvitro.texme.fragments.OnConfigurationFragmentListener;
import com.lanvitro.texme.fragments.SettingsFragment;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingsActivity extends CouchbaseActivity implements OnConfigurationFragmentListener {

    /**
     * Goes through the platform fragment manager, not the support-library one that the sibling
     * activities use.
     */
    private void showSettingsFragment() {
        getFragmentManager()
                .beginTransaction()
                    .replace(R.id.content_panel, SettingsFragment.newInstance())
                .commit();
    }

    @Override
    public void onSettingsChanged() {  }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_content_layout);
        setTransition(Transition.DEFAULT);
        configureActionBar(NavigationMode.HOME_UP, R.string.title_settings);

        // The fragment is added only on first creation; after recreation the restored fragment is
        // kept.
        if (savedInstanceState == null) {
            showSettingsFragment();
        }
    }
}
