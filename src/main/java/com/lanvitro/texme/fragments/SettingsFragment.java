/*
 * Shows the app's global settings screen from an XML preference resource and turns taps on its
 * action rows into intents. These rate the app or list the publisher's apps in the store, mail
 * support, open the EULA and privacy screens, and view two web pages. While resumed, it listens to
 * the app's shared preferences and flags that something changed; for the analytics opt-out box it
 * also applies and records the new choice. On detach, if anything changed, it saves AppPreferences
 * and tells the host through OnConfigurationFragmentListener, which onAttach requires the activity
 * to implement.
 */
package com.lanvitro.texme.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.Toast;

import com.google.a.a.a.am;
import com.lanvitro.texme.R;
import com.lanvitro.texme.activity.EULAActivity;
import com.lanvitro.texme.activity.PrivacyPolicyActivity;
import com.lanvitro.texme.util.Analytics;
import com.lanvitro.texme.util.preferences.AppPreferences;

/**
 * PreferenceFragment is an API 11 class, and the annotation tells lint the class is only used from
 * that level.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener
{
    static final String TAG = SettingsFragment.class.getSimpleName();
    private Preference helpPreference;
    private Preference ratePreference;
    private Preference moreAppsPreference;
    private Preference webPreference;
    private Preference linkedinPreference;
    /**
     * Set by any shared preference change while the screen is resumed and cleared in onCreate. It
     * decides whether onDetach saves and notifies.
     */
    private boolean hasChanges;
    private OnConfigurationFragmentListener listener;
    private Preference privacyPreference;
    private Preference termsPreference;

    public static SettingsFragment newInstance()
    {
        return new SettingsFragment();
    }

    /**
     * Hands the URL to an app that handles ACTION_VIEW for it, with no chooser shown.
     */
    private void openUrl(String urlString) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(urlString);
        browserIntent.setData(uri);
        startActivity(browserIntent);
    }

    private void openDeveloperPage()
    {
        // Builds a store search for the publisher's name; Uri.encode escapes the spaces so the
        // query stays one parameter.
        Uri marketUri = Uri.parse("market://search?q=pub:" + Uri.encode("Example Publisher"));
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // NO_HISTORY keeps the store screen off the back stack once it is left, and
        // CLEAR_WHEN_TASK_RESET drops it when the task is relaunched from the home screen.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        startActivity(marketIntent);
    }

    private void openAppInMarket()
    {
        // Points the store at this app's own package name, so the same code works for any build's
        // application id.
        final String appUri = "market://details?id=" + getActivity().getPackageName();
        Uri marketUri = Uri.parse(appUri);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        startActivity(marketIntent);
    }

    private void sendFeedbackEmail()
    {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType(getString(R.string.text_plain));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.msg_user_feedback));

        // createChooser lets the user pick a mail app. When none can take ACTION_SEND, the
        // exception is caught and a toast explains it instead of crashing.
        try
        {
            startActivity(Intent.createChooser(emailIntent, getString(R.string.LBL_SEND_EMAIL)));
        }
        catch (ActivityNotFoundException e)
        {
            Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void openEula()
    {
        startActivity(new Intent(getActivity(), EULAActivity.class));
    }

    private void openPrivacyPolicy()
    {
        startActivity(new Intent(getActivity(), PrivacyPolicyActivity.class));
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            listener = (OnConfigurationFragmentListener) activity;
        } catch (ClassCastException e)
        {
            throw new ClassCastException(getActivity().getClass().getSimpleName()
                    + " must implement OnConfigurationFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Every action row is optional: each lookup is null-checked, so removing a key from the
        // XML only removes that row's handler.
        addPreferencesFromResource(R.xml.preferences_global);

        ratePreference = findPreference("pref_action_rate_app");
        if (ratePreference != null)
        {
            ratePreference.setOnPreferenceClickListener(this);
        }

        helpPreference = findPreference("pref_action_need_help");
        if (helpPreference != null)
        {
            helpPreference.setOnPreferenceClickListener(this);
        }

        moreAppsPreference = findPreference("pref_action_more_apps");
        if (moreAppsPreference != null)
        {
            moreAppsPreference.setOnPreferenceClickListener(this);
        }

        privacyPreference = findPreference("pref_action_privacy");
        if (privacyPreference != null)
        {
            privacyPreference.setOnPreferenceClickListener(this);
        }

        termsPreference = findPreference("pref_action_terms");
        if (termsPreference != null)
        {
            termsPreference.setOnPreferenceClickListener(this);
        }

        linkedinPreference = findPreference("pref_action_linkedin");
        if (linkedinPreference != null)
        {
            linkedinPreference.setOnPreferenceClickListener(this);
        }

        webPreference = findPreference("pref_action_web");
        if (webPreference != null)
        {
            webPreference.setOnPreferenceClickListener(this);
        }

        Preference versionPreference = findPreference("pref_version");
        if (versionPreference != null)
        {
            String versionName = "N/A";
            try
            {
                // Reads versionName from the package manager; any failure, such as the package
                // lookup throwing, leaves the summary as N/A.
                PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(
                        getActivity().getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            versionPreference.setSummary(versionName);
        }

        // Each newly created screen starts with nothing to save.
        hasChanges = false;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // Saving and the callback are skipped when nothing changed, so just opening and closing
        // settings sends no onSettingsChanged.
        if (hasChanges)
        {
            AppPreferences.getInstance(getActivity()).savePreferences();
            listener.onSettingsChanged();
        }

        // Dropping the listener releases the host activity once the fragment is detached.
        listener = null;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with onResume: change events are received only while the screen is in front, so
        // edits made elsewhere during a pause are not counted.
        AppPreferences.getInstance(getActivity()).unregisterListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        if (preference == ratePreference) openAppInMarket();
        else if (preference == helpPreference) sendFeedbackEmail();
        else if (preference == moreAppsPreference) openDeveloperPage();
        else if (preference == privacyPreference) openPrivacyPolicy();
        else if (preference == termsPreference) openEula();
        else if (preference == linkedinPreference) openUrl(getString(R.string.url_author_linkedin));
        else if (preference == webPreference) openUrl(getString(R.string.url_author_about));
        // Returning false marks the click as not consumed, so the preference's own default
        // handling, if any, still runs.
        return false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AppPreferences.getInstance(getActivity()).registerListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {

        AppPreferences preferences = AppPreferences.getInstance(getActivity());

        // Only the analytics box gets extra handling. Its state is read from the checkbox widget
        // and then mirrored into AppPreferences, which onDetach saves.
        if ("analytics_opted_out".equals(key))
        {
            CheckBoxPreference analyticsPreference = (CheckBoxPreference) findPreference("analytics_opted_out");
            boolean optedOut = analyticsPreference.isChecked();
            am.a(getActivity()).b(optedOut);
            if (optedOut)
            {
                Analytics.trackOptOut();
            }
            else
            {
                Analytics.trackOptIn();
            }

            preferences.setAnalyticsOptedOut(optedOut);
        }

        // Any key, including the analytics one, marks the screen as changed for onDetach.
        hasChanges = true;
    }
}
