/*
 * Preference screen used on devices below the Honeycomb level, built directly from an XML
 * preference resource with no fragment.
 */
package com.lanvitro.texme.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.lanvitro.texme.R;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class SettingsCompatActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preference_traditional);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so the home case reports the item as handled; only other items take the
        // superclass result.
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home simply closes the screen, because this class does not extend the base
                // activity and has no transition handling.
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
