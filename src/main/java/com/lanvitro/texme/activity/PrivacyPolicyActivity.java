/*
 * Shows the privacy policy fragment in the base content layout under an action bar whose Up
 * button, through the base class, behaves like Back.
 */
package com.lanvitro.texme.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;

import com.lanvitro.texme.R;
import com.lanvitro.texme.fragments.PrivacyPolicyFragment;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PrivacyPolicyActivity extends CouchbaseActivity {

    private void showPolicyFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_panel, PrivacyPolicyFragment.newInstance())
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_content_layout);
        setTransition(Transition.DEFAULT);
        configureActionBar(NavigationMode.HOME_UP, R.string.title_privacy_policy);

        // Placed only on first creation, since the fragment manager restores the fragment after
        // recreation.
        if (savedInstanceState == null) {
            showPolicyFragment();
        }
    }
}
