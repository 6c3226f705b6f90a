/*
 * Checks startup from the manifest: Robolectric creates TexmeApplication with a database named
 * texme, and once the terms are accepted the main screen uses tab navigation with Templates and
 * Recent and starts no other activity.
 */
package com.lanvitro.texme;

import android.content.Intent;
import android.support.v7.app.ActionBar;

import com.lanvitro.texme.activity.TemplateBrowserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest
{
	/** The application opens the database; the main screen opens with its two tabs. */
	@Test
	public void startOpensDatabaseAndMainScreenWithTwoTabs()
	{
		assertTrue(RuntimeEnvironment.getApplication() instanceof TexmeApplication);
		assertEquals("texme", database().getName());
		// The terms are accepted before the main screen starts, which is why no other activity is
		// expected.
		acceptTerms();

		TemplateBrowserActivity main = start(TemplateBrowserActivity.class, new Intent());

		ActionBar bar = main.getSupportActionBar();
		assertEquals(ActionBar.NAVIGATION_MODE_TABS, bar.getNavigationMode());
		assertEquals(2, bar.getTabCount());
		assertEquals("Templates", bar.getTabAt(0).getText());
		assertEquals("Recent", bar.getTabAt(1).getText());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
