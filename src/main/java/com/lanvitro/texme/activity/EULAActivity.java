/*
 * Hosts the EULA fragment with no Up button and reports the user's choice to the starting activity
 * as a result. Acceptance returns RESULT_OK and declining returns RESULT_CANCELED, and the
 * activity closes itself in both cases.
 */
package com.lanvitro.texme.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;

import com.lanvitro.texme.R;
import com.lanvitro.texme.fragments.EulaFragment;
import com.lanvitro.texme.fragments.OnEulaFragmentListener;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class EULAActivity extends CouchbaseActivity implements OnEulaFragmentListener {

    private void showFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                    .replace(R.id.content_panel, EulaFragment.newInstance())
                    .commit();
    }

    @Override
    public void onEulaAccepted() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onEulaDeclined() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_content_layout);
        setTransition(Transition.DEFAULT);
        configureActionBar(NavigationMode.DEFAULT, R.string.title_tutorial);

        // The fragment is placed only on first creation, because after recreation the fragment
        // manager restores the existing one and replacing it would discard that restored instance.
        if (savedInstanceState == null) {
            showFragment();
        }
    }
}
