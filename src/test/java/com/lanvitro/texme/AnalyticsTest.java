/*
 * Robolectric tests that screen views, clicks and crashes produce analytics hits, and that opting
 * out stops them. The tests read the hits from the log entries under the Analytics tag. dispatched
 * advances the main looper's clock so that queued hits go out, then gathers and clears the log, so
 * each call returns only the hits since the previous call. The opt-out test checks three stages in
 * order: the setting applies at once, is stored on leaving Settings, and is applied again after
 * application start runs a second time.
 */
package com.lanvitro.texme;

import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;

import com.google.a.a.a.am;
import com.lanvitro.texme.activity.SettingsActivity;
import com.lanvitro.texme.activity.TemplateBrowserActivity;
import com.lanvitro.texme.util.preferences.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Screens, clicks and crashes are reported, unless the user opted out. */
public class AnalyticsTest extends AppTest
{
	/** What the analytics library dispatched once its period has passed. */
	private static String dispatched()
	{
		// Thirty seconds of fake looper time lets any timed dispatch run; the test does not
		// actually wait that long.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		StringBuilder hits = new StringBuilder();
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics"))
			hits.append(item.msg).append('\n');
		// Clearing the log is what lets a bare call to dispatched() throw away earlier hits before
		// a check.
		ShadowLog.clear();
		return hits.toString();
	}

	private static TemplateBrowserActivity main()
	{
		acceptTerms();
		return start(TemplateBrowserActivity.class, new Intent());
	}

	@Test
	public void screensAndClicksAreReported()
	{
		shadowOf(main()).clickMenuItem(R.id.menu_template_add);

		String hits = dispatched();
		// The hit strings carry cd as the screen name and t as the hit type; in the next
		// assertion, ea is the action and el the label.
		assertTrue(hits, hits.contains("&cd=TemplateBrowserActivity") && hits.contains("&t=screenview"));
		assertTrue(hits, hits.contains("&ea=click") && hits.contains("&el=template_add"));
	}

	/** The opt-out in Settings is applied at once, stored on leaving and reapplied on the next start. */
	@Test
	public void optOutIsAppliedStoredAndReappliedOnStart() throws Exception
	{
		TemplateBrowserActivity main = main();
		shadowOf(main).clickMenuItem(R.id.menu_settings);
		ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		// Lets the Settings screen post its own hits, and the following dispatched() throws them
		// away so that only the click is checked below.
		shadowOf(Looper.getMainLooper()).idle();
		dispatched();
		PreferenceFragment fragment = (PreferenceFragment) settings.get().getFragmentManager().findFragmentById(R.id.content_panel);
		SettingsTest.click(fragment.getPreferenceScreen(), "analytics_opted_out");
		assertTrue(((CheckBoxPreference) fragment.findPreference("analytics_opted_out")).isChecked());

		shadowOf(main).clickMenuItem(R.id.menu_template_add);
		// With the opt-out on, the click produces no logged hit at all.
		assertEquals("", dispatched());

		settings.pause().stop().destroy();
		// Dropping the in-memory preferences forces the next read to come from storage, as it
		// would in a new process.
		forgetPreferences();
		assertTrue(AppPreferences.getInstance(RuntimeEnvironment.getApplication()).isAnalyticsOptedOut());
		// The library of a new process starts opted in.
		am.a(RuntimeEnvironment.getApplication()).b(false);
		// Runs application start again; it has to read the stored opt-out and apply it to the
		// library before main() starts a screen.
		RuntimeEnvironment.getApplication().onCreate();
		main();
		assertEquals("", dispatched());
	}

	/** An uncaught exception is reported at once, then reaches the handler that was there before. */
	@Test
	public void uncaughtExceptionIsReportedThenPassedOn()
	{
		List<Throwable> passedOn = new ArrayList<Throwable>();
		// Installed before onCreate so that the app's handler finds this one as the previous
		// handler and hands crashes on to it.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
		RuntimeEnvironment.getApplication().onCreate();
		// Throws away the hits logged during startup, so the check below sees only the crash
		// report.
		ShadowLog.clear();

		IllegalStateException crash = new IllegalStateException("boom");
		// Calls the installed handler directly instead of throwing, so the test thread keeps
		// running.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

		// The log is read without advancing the looper, which proves the crash report is sent at
		// once.
		String hits = "";
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics"))
			hits += item.msg;
		assertTrue(hits, hits.contains("&t=exception") && hits.contains("IllegalStateException"));
		// Exactly one handoff, and it is the same exception object that was passed in.
		assertEquals(1, passedOn.size());
		assertSame(crash, passedOn.get(0));
	}
}
