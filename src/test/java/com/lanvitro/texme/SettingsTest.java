/*
 * Robolectric tests of the settings screens: the version line, where each link leads, the help
 * fallback when no mail app exists, the compat screen's opt-out, and Up closing a screen. click
 * finds a preference by key among the screen's root adapter rows, fires the screen's own item
 * click and runs the main looper, so the preference's handler acts as it would on a tap. clickLink
 * then returns the intent the activity started, which Robolectric records instead of launching.
 */
package com.lanvitro.texme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;

import com.lanvitro.texme.activity.EULAActivity;
import com.lanvitro.texme.activity.PrivacyPolicyActivity;
import com.lanvitro.texme.activity.SettingsActivity;
import com.lanvitro.texme.activity.SettingsCompatActivity;
import com.lanvitro.texme.activity.TagManagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest
{
	/**
	 * Set by openSettings and read by clickLink, so each test has to open Settings first.
	 */
	private SettingsActivity settings;

	private PreferenceFragment openSettings()
	{
		settings = openFromMenu(R.id.menu_settings, SettingsActivity.class);
		return (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.content_panel);
	}

	/** Clicks a preference as its row in the list does. */
	static void click(PreferenceScreen screen, String key)
	{
		// The root adapter flattens the screen into rows, so its positions are the ones
		// onItemClick expects.
		ListAdapter rows = screen.getRootAdapter();
		for(int i = 0; i < rows.getCount(); i++)
			if(key.equals(((Preference) rows.getItem(i)).getKey()))
				screen.onItemClick(null, null, i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent clickLink(PreferenceFragment fragment, String key)
	{
		click(fragment.getPreferenceScreen(), key);
		// Each call takes the next recorded intent off the queue, so each link's check sees its
		// own intent.
		return shadowOf(settings).getNextStartedActivity();
	}

	/** The version, and each link's destination. */
	@Test
	public void settingsShowVersionAndOpenLinks()
	{
		PreferenceFragment fragment = openSettings();
		// The summary shows the app's version.
		assertEquals("1.0", fragment.findPreference("pref_version").getSummary());

		// Rate opens the store page for this package; More apps is only checked for the store
		// scheme.
		assertEquals(Uri.parse("market://details?id=com.lanvitro.texme"), clickLink(fragment, "pref_action_rate_app").getData());
		assertEquals("market", clickLink(fragment, "pref_action_more_apps").getData().getScheme());
		assertEquals(Uri.parse("https://example.com/"), clickLink(fragment, "pref_action_web").getData());
		assertEquals(Uri.parse("https://example.com/author"), clickLink(fragment, "pref_action_linkedin").getData());

		// Help wraps a plain-text mail intent, addressed to one support address, in a chooser.
		Intent chooser = clickLink(fragment, "pref_action_need_help");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", mail.getType());
		assertArrayEquals(new String[]{"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		// The privacy intent is started for real, to check that its web view loads the page from
		// raw resources.
		PrivacyPolicyActivity privacy = start(PrivacyPolicyActivity.class, clickLink(fragment, "pref_action_privacy"));
		assertEquals("file:///android_res/raw/privacy.html", shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());

		Intent terms = clickLink(fragment, "pref_action_terms");
		assertEquals(EULAActivity.class.getName(), terms.getComponent().getClassName());
		// Opened from Settings, the terms screen hides its actions panel.
		assertEquals(View.GONE, start(EULAActivity.class, terms).findViewById(R.id.panelActions).getVisibility());
	}

	/** Help with no mail app installed shows a toast instead of failing. */
	@Test
	public void helpWithoutMailAppShowsToast()
	{
		PreferenceFragment fragment = openSettings();
		// checkActivities makes Robolectric refuse intents that no installed activity handles, as
		// on a device with no mail app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(fragment.getPreferenceScreen(), "pref_action_need_help");
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
	}

	/** The compat settings screen holds the opt-out and closes with Home. */
	@Test
	public void compatSettingsHoldOptOut()
	{
		// Started directly, not from the main menu.
		SettingsCompatActivity compat = start(SettingsCompatActivity.class, new Intent());
		// The cast to PreferenceActivity gives access to findPreference.
		assertTrue(((PreferenceActivity) compat).findPreference("analytics_opted_out") instanceof CheckBoxPreference);
		shadowOf(compat).clickMenuItem(android.R.id.home);
		assertTrue(compat.isFinishing());
	}

	/** Up acts as Back. */
	@Test
	public void upClosesScreen()
	{
		// The tag manager serves as an example of a screen whose Home item finishes it.
		Activity manager = openFromMenu(R.id.menu_tag_manager, TagManagerActivity.class);
		shadowOf(manager).clickMenuItem(android.R.id.home);
		assertTrue(manager.isFinishing());
	}
}
