package com.lanvitro.texme;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.lanvitro.texme.activity.EULAActivity;
import com.lanvitro.texme.activity.TemplateBrowserActivity;
import com.lanvitro.texme.util.preferences.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest
{
	/** Job 1: the application opens the database; the main screen opens with its two tabs. */
	@Test
	public void startOpensDatabaseAndMainScreenWithTwoTabs()
	{
		assertTrue(RuntimeEnvironment.getApplication() instanceof TexmeApplication);
		assertEquals("texme", database().getName());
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
