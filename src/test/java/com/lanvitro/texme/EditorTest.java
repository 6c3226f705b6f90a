/*
 * Robolectric tests of the template editor: adding from the main menu, refusing blank fields,
 * editing from a list row, saving twice, and tagging. Fields are filled with setText, which fires
 * the text watchers that copy each field into the selected template. The Save menu item then
 * validates and stores that template. Results are checked by querying the database, not the
 * screen.
 */
package com.lanvitro.texme;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.couchbase.lite.QueryEnumerator;
import com.lanvitro.texme.activity.TemplateBrowserActivity;
import com.lanvitro.texme.activity.TemplateEditorActivity;
import com.lanvitro.texme.database.Tag;
import com.lanvitro.texme.database.Template;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class EditorTest extends AppTest
{
	private static TemplateEditorActivity openEditorForNew()
	{
		return openFromMenu(R.id.menu_template_add, TemplateEditorActivity.class);
	}

	/**
	 * Each setText fires that field's watcher, so the selected template holds all three values
	 * before Save.
	 */
	private static void type(TemplateEditorActivity editor, String name, String phone, String body)
	{
		((TextView) editor.findViewById(R.id.templateName)).setText(name);
		((TextView) editor.findViewById(R.id.phoneNumber)).setText(phone);
		((TextView) editor.findViewById(R.id.messageBody)).setText(body);
	}

	private static int templateCount() throws Exception
	{
		// Runs the all-templates query fresh each time, so the count reflects what is stored now.
		return Template.createAllQuery(database()).run().getCount();
	}

	/** Menu Add opens the editor; Save stores what was typed and closes it. */
	@Test
	public void addingTemplateSavesItAndCloses() throws Exception
	{
		TemplateEditorActivity editor = openEditorForNew();
		type(editor, "Late", "555-0101", "Running late");
		shadowOf(editor).clickMenuItem(R.id.menu_template_save);

		// A finishing editor means the save was accepted; a refused save leaves it open.
		assertTrue(editor.isFinishing());
		QueryEnumerator rows = Template.createAllQuery(database()).run();
		assertEquals(1, rows.getCount());
		// The only row is the saved document.
		Template saved = Template.fromDocument(rows.next().getDocument());
		assertEquals("Late", saved.getName());
		assertEquals("555-0101", saved.getRecipient());
		assertEquals("Running late", saved.getBody());
	}

	/** A blank (spaces only) name, recipient or body keeps the editor open, unsaved, with a toast. */
	@Test
	public void blankFieldKeepsEditorOpenAndUnsaved() throws Exception
	{
		// Each case blanks one field with a different number of spaces, so the check has to ignore
		// whitespace and not only empty text.
		String[][] inputs = {{"  ", "555", "Body"}, {"Name", " ", "Body"}, {"Name", "555", "   "}};
		for(String[] input : inputs)
		{
			// A fresh editor for each case. The count stays 0 across all three, so no case saves
			// anything.
			TemplateEditorActivity editor = openEditorForNew();
			type(editor, input[0], input[1], input[2]);
			shadowOf(editor).clickMenuItem(R.id.menu_template_save);

			assertFalse(editor.isFinishing());
			assertEquals(editor.getString(R.string.error_template_incomplete), ShadowToast.getTextOfLatestToast());
			assertEquals(0, templateCount());
		}
	}

	/** A row's button opens the editor on that template; Save stores the changes. */
	@Test
	public void editingTemplateFromRowSavesChanges() throws Exception
	{
		Template late = template("Late", "555-0101", "Running late", 0);
		acceptTerms();
		TemplateBrowserActivity main = start(TemplateBrowserActivity.class, new Intent());
		ListView all = rows(main.findViewById(R.id.pager), R.id.listView, 1);
		// Despite its id, this row button starts the editor, as startNext below asserts.
		all.getChildAt(0).findViewById(R.id.deleteButton).performClick();

		TemplateEditorActivity editor = startNext(main, TemplateEditorActivity.class);
		TextView body = (TextView) editor.findViewById(R.id.messageBody);
		// The editor is loaded from the stored template that the intent from the row identifies.
		assertEquals("Running late", body.getText().toString());
		body.setText("Very late");
		shadowOf(editor).clickMenuItem(R.id.menu_template_save);

		assertTrue(editor.isFinishing());
		// Still one template: the edit updated the existing document and did not add a new one.
		assertEquals(1, templateCount());
		assertEquals("Very late", Template.fromId(database(), late.getId()).getBody());
	}

	/** A template saved a second time stores the later change over the revision its first save wrote. */
	@Test
	public void savingTemplateAgainStoresLaterChange() throws Exception
	{
		Template late = template("Late", "555-0101", "Running late", 0);
		// The same object is saved again, over the revision its first save wrote; reading it back
		// by id shows the later body.
		late.setBody("Very late");
		late.save(database());

		assertEquals("Very late", Template.fromId(database(), late.getId()).getBody());
	}

	/** Checking tags on the tags tab sets the template's tags; Save stores them. */
	@Test
	public void taggingTemplateStoresCheckedTags() throws Exception
	{
		Tag home = tag("Home");
		Tag work = tag("Work");
		Template late = template("Late", "555-0101", "Running late", 0, home.getId());
		// Opened directly with the templateId extra, without going through the main screen.
		TemplateEditorActivity editor = start(TemplateEditorActivity.class,
				new Intent().putExtra("templateId", late.getId()));
		// Tab 1 holds the tag list.
		editor.getSupportActionBar().getTabAt(1).select();

		// Two rows in name order, Home then Work; Home starts checked because it is the template's
		// current tag.
		ListView tags = rows(editor.findViewById(R.id.content_frame), R.id.tagListView, 2);
		assertTrue(tags.isItemChecked(0));
		assertFalse(tags.isItemChecked(1));
		// Checks Work and then unchecks Home, leaving only Work.
		clickRow(tags, 1);
		clickRow(tags, 0);
		shadowOf(editor).clickMenuItem(R.id.menu_template_save);

		// Tags are stored as ids, and the by-tag view now finds the template under Work and no
		// longer under Home.
		assertEquals(Collections.singletonList(work.getId()), Template.fromId(database(), late.getId()).getTags());
		assertEquals(1, Template.createViewTemplatesByTagQuery(database(), work.getId()).run().getCount());
		assertEquals(0, Template.createViewTemplatesByTagQuery(database(), home.getId()).run().getCount());
	}
}
