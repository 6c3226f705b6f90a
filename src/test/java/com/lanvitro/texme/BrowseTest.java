/*
 * Robolectric tests of the main screen: pages by tag, the recent tab, sending a template by SMS,
 * and releasing live queries on exit. Each test stores data through AppTest, accepts the terms,
 * starts TemplateBrowserActivity and waits for the lists to fill. send installs a stub SMS service
 * so the framework can split messages, taps the only row, confirms the dialog and waits for the
 * success toast. The tests then check what the shadow SMS manager recorded.
 */
package com.lanvitro.texme;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.couchbase.lite.Database;
import com.couchbase.lite.LiveQuery;
import com.lanvitro.texme.activity.TemplateBrowserActivity;
import com.lanvitro.texme.database.Tag;
import com.lanvitro.texme.database.Template;
import com.lanvitro.texme.fragments.TemplateListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BrowseTest extends AppTest
{
	private static TemplateBrowserActivity main()
	{
		acceptTerms();
		return start(TemplateBrowserActivity.class, new Intent());
	}

	private static View page(TemplateBrowserActivity main, int position) throws Exception
	{
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// The page is selected first so the pager has its fragment; its view may not exist yet,
		// hence the wait.
		pager.setCurrentItem(position);
		TemplateListFragment page = (TemplateListFragment) pager.getAdapter().instantiateItem(pager, position);
		waitFor(() -> page.getView() != null);
		return page.getView();
	}

	private static String name(ListView list, int position)
	{
		return ((Template) list.getAdapter().getItem(position)).getName();
	}

	/** One page per tag after the leading "all" page, each listing that tag's templates. */
	@Test
	public void browserShowsAllPageThenOnePagePerTag() throws Exception
	{
		// Late is tagged Work, Call has no tags and Home tags nothing, so three pages are
		// expected: All, Home, Work.
		Tag work = tag("Work");
		tag("Home");
		template("Late", "555-0101", "Running late", 0, work.getId());
		template("Call", "555-0102", "Call me", 0);

		TemplateBrowserActivity main = main();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		waitFor(() -> pager.getAdapter().getCount() == 3);
		// Titles are upper-case, and tag pages follow name order, not creation order: Home was
		// created after Work but comes first.
		assertEquals("ALL", pager.getAdapter().getPageTitle(0));
		assertEquals("HOME", pager.getAdapter().getPageTitle(1));
		assertEquals("WORK", pager.getAdapter().getPageTitle(2));

		// The all page lists by name, so Call comes before Late.
		ListView all = rows(page(main, 0), R.id.listView, 2);
		assertEquals("Call", name(all, 0));
		assertEquals("Late", name(all, 1));
		ListView onWork = rows(page(main, 2), R.id.listView, 1);
		assertEquals("Late", name(onWork, 0));
		// Home lists nothing: the list has zero rows and its empty view shows the filtered-list
		// message.
		ListView onHome = rows(page(main, 1), R.id.listView, 0);
		assertEquals(View.VISIBLE, onHome.getEmptyView().getVisibility());
		assertEquals(main.getString(R.string.empty_template_list_filtered), ((TextView) onHome.getEmptyView()).getText().toString());
	}

	/** The recent tab lists the last ten sent, newest first. */
	@Test
	public void recentTabListsLastTenSentNewestFirst() throws Exception
	{
		// Twelve templates sent at 1000 to 12000 ms plus one never sent. Recent keeps the ten
		// latest, so it shows Sent 12 down to Sent 3, while Sent 1, Sent 2 and Never sent are left
		// out.
		for(int i = 1; i <= 12; i++)
			template("Sent " + i, "555-01" + i, "Body", i * 1000L);
		template("Never sent", "555-0100", "Body", 0);

		TemplateBrowserActivity main = main();
		// Tab 1 is Recent; its list sits in content_frame, not in the pager.
		main.getSupportActionBar().getTabAt(1).select();
		ListView recent = rows(main.findViewById(R.id.content_frame), R.id.listView, 10);
		assertEquals("Sent 12", name(recent, 0));
		assertEquals("Sent 3", name(recent, 9));
	}

	/** Taps the template's row, then Send in the dialog, and waits for the result's toast. */
	private static ShadowSmsManager send(TemplateBrowserActivity main) throws Exception
	{
		// Robolectric has no SMS service, which divideMessage asks for the subscription: this one answers 0.
		ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createNullProxy(ISms.class));
		// Stops TelephonyManager from reusing a service handle fetched before the stub was added.
		TelephonyManager.disableServiceHandleCaching();
		// The tests that call this store exactly one template, so the all page has one row.
		ListView all = rows(main.findViewById(R.id.pager), R.id.listView, 1);
		clickRow(all, 0);
		// The send dialog is found by its fragment tag; its positive button is Send.
		DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_send_template");
		((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Sending and its toast happen asynchronously, so the test waits for any toast and then
		// checks its text.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Message sent", ShadowToast.getTextOfLatestToast());
		return shadowOf(SmsManager.getDefault());
	}

	/** A row opens the send dialog; Send texts the body, stores last_sent and shows under recent. */
	@Test
	public void sendingTemplateTextsItAndRecordsIt() throws Exception
	{
		Template late = template("Late", "555-0101", "Running late", 0);

		TemplateBrowserActivity main = main();
		ShadowSmsManager sms = send(main);
		// The app sends through the multipart call even for a short body, which arrives as a
		// one-element list.
		assertEquals("555-0101", sms.getLastSentMultipartTextMessageParams().getDestinationAddress());
		assertEquals(Collections.singletonList("Running late"), sms.getLastSentMultipartTextMessageParams().getParts());
		// Read back from the database, which proves last_sent was stored and not only set in
		// memory.
		assertTrue(Template.fromId(database(), late.getId()).getLastSent() > 0);

		main.getSupportActionBar().getTabAt(1).select();
		// One row: the template now counts as sent and appears under Recent.
		ListView recent = rows(main.findViewById(R.id.content_frame), R.id.listView, 1);
		assertEquals("Late", name(recent, 0));
	}

	/** A body longer than one text message (160 characters) is sent whole, in parts. */
	@Test
	public void longBodyIsSentInParts() throws Exception
	{
		// Twenty copies of a 14-character phrase make 280 characters. That is too long for one
		// message but fits in two, so the body is split into two parts that join back to the body.
		String body = String.join("", Collections.nCopies(20, "Running late. "));
		template("Late", "555-0101", body, 0);

		List<String> parts = send(main()).getLastSentMultipartTextMessageParams().getParts();
		assertEquals(2, parts.size());
		assertEquals(body, String.join("", parts));
	}

	/** Leaving the main screen stops its lists' live queries: the database keeps none of them running. */
	@Test
	public void leavingScreenStopsLiveQueries() throws Exception
	{
		Tag work = tag("Work");
		template("Late", "555-0101", "Running late", 0, work.getId());
		acceptTerms();
		// Built with a controller so the test can drive pause, stop and destroy itself.
		ActivityController<TemplateBrowserActivity> screen = Robolectric.buildActivity(TemplateBrowserActivity.class, new Intent()).setup();
		ViewPager pager = (ViewPager) screen.get().findViewById(R.id.pager);
		// Two pages: All and Work.
		waitFor(() -> pager.getAdapter().getCount() == 2);
		// Showing both pages makes each list start its live query.
		rows(page(screen.get(), 0), R.id.listView, 1);
		rows(page(screen.get(), 1), R.id.listView, 1);
		screen.pause().stop().destroy();

		// Reads the database's private listener set by reflection. Any LiveQuery still in it
		// counts as a query left running after destroy.
		Field listeners = Database.class.getDeclaredField("changeListeners");
		listeners.setAccessible(true);
		for(Object listener : (Set<?>) listeners.get(database()))
			assertFalse(listener instanceof LiveQuery);
	}
}
