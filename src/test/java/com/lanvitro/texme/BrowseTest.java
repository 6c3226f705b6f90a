package com.lanvitro.texme;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitro.texme.activity.TemplateBrowserActivity;
import com.lanvitro.texme.database.Tag;
import com.lanvitro.texme.database.Template;
import com.lanvitro.texme.fragments.TemplateListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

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
		pager.setCurrentItem(position);
		TemplateListFragment page = (TemplateListFragment) pager.getAdapter().instantiateItem(pager, position);
		waitFor(() -> page.getView() != null);
		return page.getView();
	}

	private static String name(ListView list, int position)
	{
		return ((Template) list.getAdapter().getItem(position)).getName();
	}

	/** Job 3: one page per tag after the leading "all" page, each listing that tag's templates. */
	@Test
	public void browserShowsAllPageThenOnePagePerTag() throws Exception
	{
		Tag work = tag("Work");
		tag("Home");
		template("Late", "555-0101", "Running late", 0, work.getId());
		template("Call", "555-0102", "Call me", 0);

		TemplateBrowserActivity main = main();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		waitFor(() -> pager.getAdapter().getCount() == 3);
		assertEquals("ALL", pager.getAdapter().getPageTitle(0));
		assertEquals("HOME", pager.getAdapter().getPageTitle(1));
		assertEquals("WORK", pager.getAdapter().getPageTitle(2));

		ListView all = rows(page(main, 0), R.id.listView, 2);
		assertEquals("Call", name(all, 0));
		assertEquals("Late", name(all, 1));
		ListView onWork = rows(page(main, 2), R.id.listView, 1);
		assertEquals("Late", name(onWork, 0));
		ListView onHome = rows(page(main, 1), R.id.listView, 0);
		assertEquals(View.VISIBLE, onHome.getEmptyView().getVisibility());
		assertEquals(main.getString(R.string.empty_template_list_filtered), ((TextView) onHome.getEmptyView()).getText().toString());
	}

	/** Job 4: the recent tab lists the last ten sent, newest first. */
	@Test
	public void recentTabListsLastTenSentNewestFirst() throws Exception
	{
		for(int i = 1; i <= 12; i++)
			template("Sent " + i, "555-01" + i, "Body", i * 1000L);
		template("Never sent", "555-0100", "Body", 0);

		TemplateBrowserActivity main = main();
		main.getSupportActionBar().getTabAt(1).select();
		ListView recent = rows(main.findViewById(R.id.content_frame), R.id.listView, 10);
		assertEquals("Sent 12", name(recent, 0));
		assertEquals("Sent 3", name(recent, 9));
	}

	/** Job 8: a row opens the send dialog; Send texts the body, stores last_sent and shows under recent. */
	@Test
	public void sendingTemplateTextsItAndRecordsIt() throws Exception
	{
		Template late = template("Late", "555-0101", "Running late", 0);

		TemplateBrowserActivity main = main();
		ListView all = rows(main.findViewById(R.id.pager), R.id.listView, 1);
		clickRow(all, 0);
		DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_send_template");
		((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Message sent", ShadowToast.getTextOfLatestToast());
		assertEquals("555-0101", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("Running late", sms.getLastSentTextMessageParams().getText());
		assertTrue(Template.fromId(database(), late.getId()).getLastSent() > 0);

		main.getSupportActionBar().getTabAt(1).select();
		ListView recent = rows(main.findViewById(R.id.content_frame), R.id.listView, 1);
		assertEquals("Late", name(recent, 0));
	}
}
