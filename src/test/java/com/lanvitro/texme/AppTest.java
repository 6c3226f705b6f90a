/*
 * Shared base for the Robolectric tests. It resets the per-process preferences singleton after
 * each test, gives access to the application's database, and wraps common steps: accepting the
 * terms, starting activities, and storing templates and tags. waitFor alternates main-looper time
 * with real sleeps, because queries finish off the main thread. rows builds on waitFor and then
 * forces a layout so the list has child views.
 */
package com.lanvitro.texme;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.couchbase.lite.Database;
import com.lanvitro.texme.database.Tag;
import com.lanvitro.texme.database.Template;
import com.lanvitro.texme.util.preferences.AppPreferences;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app as Robolectric starts it from its manifest, with helpers to drive it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	/** The preferences are one per process; each test is a new process for the app. */
	@After
	public void forgetPreferences() throws Exception
	{
		// Reflection sets the static field to null, so the next getInstance builds a fresh object
		// from stored values; if the field is renamed, every test fails here.
		java.lang.reflect.Field instance = AppPreferences.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	protected static Database database()
	{
		return ((TexmeApplication) RuntimeEnvironment.getApplication()).getDatabase();
	}

	protected static void acceptTerms()
	{
		AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setLegalTermsAccepted(true).savePreferences();
	}

	/** Runs the main looper until the condition holds: loaders and tasks work on other threads. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception
	{
		// A ten-second real-time limit. Each round gives 10 ms of looper time plus a 10 ms sleep,
		// so there are at most about 500 rounds before the timeout assertion fails.
		long end = System.currentTimeMillis() + 10000;
		while(!condition.call())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		// One last idle runs whatever work the change that satisfied the condition posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent)
	{
		// setup drives the activity through create, start, resume and becoming visible; the idle
		// then runs the work those steps posted.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	protected static <T extends Activity> T startNext(Activity from, Class<T> type)
	{
		// Checks that the recorded intent names the expected class before starting it, so a wrong
		// screen fails here and not later.
		Intent next = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	/** Opens a screen as the user does: from the main screen's menu, with the terms accepted. */
	protected static <T extends Activity> T openFromMenu(int menuItem, Class<T> type)
	{
		acceptTerms();
		Activity main = start(com.lanvitro.texme.activity.TemplateBrowserActivity.class, new Intent());
		shadowOf(main).clickMenuItem(menuItem);
		return startNext(main, type);
	}

	protected static Template template(String name, String recipient, String body, long lastSent, String... tags) throws Exception
	{
		Template template = new Template();
		template.setName(name);
		template.setRecipient(recipient);
		template.setBody(body);
		// A value of zero or less leaves last sent unset, so the template never counts as sent.
		if(lastSent > 0)
			template.setLastSent(lastSent);
		// The tags are tag ids, not names; when none are given, the tags field is left unset.
		if(tags.length > 0)
			template.setTags(Arrays.asList(tags));
		template.save(database());
		return template;
	}

	protected static Tag tag(String name) throws Exception
	{
		Tag tag = new Tag();
		tag.setName(name);
		tag.save(database());
		return tag;
	}

	/** Waits for the list under root to hold that many rows and lays them out. */
	protected static ListView rows(View root, int id, int count) throws Exception
	{
		// A one-slot array, because the lambda cannot assign a local variable.
		ListView[] list = new ListView[1];
		waitFor(() -> {
			list[0] = (ListView) root.findViewById(id);
			return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() == count;
		});
		// Measuring exactly at 720 by 1280 and laying out creates the row views, without which
		// getChildAt would have no children.
		list[0].measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		list[0].layout(0, 0, 720, 1280);
		return list[0];
	}

	protected static void clickRow(ListView list, int position)
	{
		// Passes the row's view, position and id, as a real tap does. Position equals child index
		// only while every row fits without scrolling.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
