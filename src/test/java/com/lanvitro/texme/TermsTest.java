/*
 * Tests the terms screen shown on first launch, under Robolectric. openTerms starts the main
 * screen and checks that it opened the terms screen for a result with request code 10000. It then
 * starts that screen from the captured intent and checks its page and buttons. answer clicks one
 * button and passes the terms screen's result back to the main screen. Each test then starts a
 * fresh main screen to check whether the choice was kept.
 */
package com.lanvitro.texme;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lanvitro.texme.activity.EULAActivity;
import com.lanvitro.texme.activity.TemplateBrowserActivity;
import com.lanvitro.texme.util.preferences.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The terms gate on start. */
public class TermsTest extends AppTest
{
	/**
	 * Both fields are set by openTerms and read by answer, so openTerms must run first in every
	 * test.
	 */
	private TemplateBrowserActivity main;

	private Intent request;

	private EULAActivity openTerms()
	{
		main = start(TemplateBrowserActivity.class, new Intent());
		assertEquals(10000, shadowOf(main).getNextStartedActivityForResult().requestCode);
		request = shadowOf(main).getNextStartedActivity();
		assertEquals(EULAActivity.class.getName(), request.getComponent().getClassName());
		EULAActivity terms = start(EULAActivity.class, request);
		assertEquals("file:///android_res/raw/eula.html", shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, terms.findViewById(R.id.panelActions).getVisibility());
		return terms;
	}

	private void answer(EULAActivity terms, int button, int result)
	{
		terms.findViewById(button).performClick();
		assertTrue(terms.isFinishing());
		assertEquals(result, shadowOf(terms).getResultCode());
		// Delivers the result to the main screen's onActivityResult, matched by the intent that
		// openTerms captured, so the tests can check whether the main screen finishes.
		shadowOf(main).receiveResult(request, result, null);
	}

	/** Accept stores the choice and returns to the main screen; the next start skips the terms. */
	@Test
	public void acceptReturnsAndIsRememberedAcrossStarts() throws Exception
	{
		answer(openTerms(), R.id.action_accept, Activity.RESULT_OK);
		assertFalse(main.isFinishing());

		forgetPreferences();
		assertTrue(AppPreferences.getInstance(RuntimeEnvironment.getApplication()).isLegalTermsAccepted());
		TemplateBrowserActivity next = start(TemplateBrowserActivity.class, new Intent());
		// A start with no activity launched means the stored acceptance made the main screen skip
		// the terms.
		assertNull(shadowOf(next).getNextStartedActivity());
	}

	/** Decline closes the main screen, and the terms show again on the next start. */
	@Test
	public void declineClosesApp() throws Exception
	{
		answer(openTerms(), R.id.action_decline, Activity.RESULT_CANCELED);
		assertTrue(main.isFinishing());

		forgetPreferences();
		TemplateBrowserActivity next = start(TemplateBrowserActivity.class, new Intent());
		assertEquals(EULAActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
	}
}
