/*
 * Robolectric tests of the tag manager: listing by name, adding, refusing an empty name, renaming,
 * colouring, and selecting and deleting tags. Each test opens the manager from the main menu and
 * keeps it in a field that the helpers read. Dialogs are found by fragment tag after idling the
 * main looper. Row checks read laid-out children, so positions assume every row is visible.
 * Deletions and colour changes reach the list through its query, which is why those checks wait.
 */
package com.lanvitro.texme;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.ActionBarContextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.lanvitro.texme.activity.TagManagerActivity;
import com.lanvitro.texme.database.Tag;
import com.lanvitro.texme.database.Template;
import com.lanvitro.texme.view.ColorizedImageButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TagManagerTest extends AppTest
{
	/**
	 * Set by openManager and read by tagRows, dialog and selectionBar, so each test opens the
	 * manager first.
	 */
	private TagManagerActivity manager;

	private TagManagerActivity openManager()
	{
		return manager = openFromMenu(R.id.menu_tag_manager, TagManagerActivity.class);
	}

	private ListView tagRows(int count) throws Exception
	{
		return rows(manager.findViewById(R.id.content_frame), R.id.listView, count);
	}

	private AlertDialog dialog(String tag)
	{
		// Showing a DialogFragment commits a fragment transaction; idling runs it so the fragment
		// can be found by tag.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return (AlertDialog) ((DialogFragment) manager.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
	}

	private static String name(ListView list, int position)
	{
		// Reads the row's text view, so it checks what is displayed and not the adapter item.
		return ((TextView) list.getChildAt(position).findViewById(R.id.tagName)).getText().toString();
	}

	private ActionBarContextView selectionBar()
	{
		// The appcompat action-mode bar, which holds the selection count and the Delete item.
		return (ActionBarContextView) manager.findViewById(android.support.v7.appcompat.R.id.action_context_bar);
	}

	/** Menu Tag manager lists the tags by name, each with its colour button. */
	@Test
	public void tagManagerListsTagsByName() throws Exception
	{
		tag("Work");
		tag("Home");
		openManager();

		ListView list = tagRows(2);
		// Rows sort by name: Home comes before Work even though it was created after.
		assertEquals("Home", name(list, 0));
		assertEquals("Work", name(list, 1));
		// Each row's filterToggle view is its colour button.
		assertTrue(list.getChildAt(0).findViewById(R.id.filterToggle) instanceof ColorizedImageButton);
	}

	/** Menu Add opens the tag dialog; its Add button stores the new tag, trimmed. */
	@Test
	public void addingTagStoresIt() throws Exception
	{
		openManager();
		shadowOf(manager).clickMenuItem(R.id.menu_tag_add);
		AlertDialog dialog = dialog("dialog_edit_tag");
		assertEquals("Add", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		((EditText) dialog.findViewById(R.id.input)).setText(" Family ");
		// The input had spaces around the name, and the row shows it trimmed.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertFalse(dialog.isShowing());
		ListView list = tagRows(1);
		assertEquals("Family", name(list, 0));
	}

	/** Empty input keeps the tag dialog open with a toast and stores nothing. */
	@Test
	public void emptyTagNameKeepsDialogOpen() throws Exception
	{
		openManager();
		shadowOf(manager).clickMenuItem(R.id.menu_tag_add);
		AlertDialog dialog = dialog("dialog_edit_tag");
		// Clicked with the input left empty.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertTrue(dialog.isShowing());
		assertEquals(manager.getString(R.string.validation_title_required), ShadowToast.getTextOfLatestToast());
		assertEquals(0, Tag.createTagsQuery(database()).run().getCount());
	}

	/** Tapping a row opens the dialog on that tag; Update renames it. */
	@Test
	public void tappingTagRenamesIt() throws Exception
	{
		Tag work = tag("Work");
		openManager();
		clickRow(tagRows(1), 0);
		AlertDialog dialog = dialog("dialog_edit_tag");
		EditText input = (EditText) dialog.findViewById(R.id.input);
		assertEquals("Work", input.getText().toString());
		// The button reads Update when editing an existing tag and Add when creating one.
		assertEquals("Update", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		input.setText("Office");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertEquals("Office", Tag.fromId(database(), work.getId()).getName());
		// Still one tag: it was renamed in place, not copied.
		assertEquals(1, Tag.createTagsQuery(database()).run().getCount());
	}

	/** A row's colour button opens the colour picker; Save stores the colour, shown on the row. */
	@Test
	public void colouringTagStoresAndShowsColour() throws Exception
	{
		Tag work = tag("Work");
		openManager();
		ListView list = tagRows(1);
		ColorizedImageButton button = (ColorizedImageButton) list.getChildAt(0).findViewById(R.id.filterToggle);
		// A tag with no colour set shows white, which under MULTIPLY leaves the icon unchanged.
		assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY), button.getColorFilter());
		button.performClick();
		AlertDialog dialog = dialog("dialog_select_color");
		ColorPicker picker = (ColorPicker) dialog.findViewById(R.id.colorPicker);
		picker.setColor(Color.RED);
		// The test compares against the picker's own value, not Color.RED.
		int picked = picker.getColor();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertEquals(picked, Tag.fromId(database(), work.getId()).getColor());
		// The row refreshes through the list's query, so the test waits until a freshly looked-up
		// row carries the new filter.
		waitFor(() -> new PorterDuffColorFilter(picked, PorterDuff.Mode.MULTIPLY)
				.equals(((ColorizedImageButton) tagRows(1).getChildAt(0).findViewById(R.id.filterToggle)).getColorFilter()));
	}

	/** Long-press starts a selection with a count; Delete, confirmed, deletes the tags and strips them from templates. */
	@Test
	public void deletingTagsRemovesThemAndStripsTemplates() throws Exception
	{
		Tag home = tag("Home");
		Tag work = tag("Work");
		// Late carries both tags and Call only Work, so deleting Work should leave Late with Home
		// and Call with an empty list.
		Template late = template("Late", "555-0101", "Running late", 0, work.getId(), home.getId());
		Template call = template("Call", "555-0102", "Call me", 0, work.getId());
		openManager();
		ListView list = tagRows(2);
		// Row 1 is Work, second by name; the long-press starts a selection with it checked.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		assertEquals("1 selected", selectionBar().getSubtitle().toString());

		// Delete asks first, with a plain AlertDialog rather than a tagged fragment, so the latest
		// dialog is read.
		selectionBar().findViewById(R.id.menu_item_delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(manager.getString(R.string.dialog_delete_confirm_tag), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Deletion finishes off the main thread, so the test waits until one tag remains.
		waitFor(() -> Tag.createTagsQuery(database()).run().getCount() == 1);
		assertEquals(Collections.singletonList(home.getId()), Template.fromId(database(), late.getId()).getTags());
		assertEquals(Collections.emptyList(), Template.fromId(database(), call.getId()).getTags());
		assertEquals("Home", name(tagRows(1), 0));
	}

	/** Unchecking the last selected tag ends the selection mode; more checks raise the count. */
	@Test
	public void uncheckingLastSelectedTagEndsSelection() throws Exception
	{
		tag("Home");
		tag("Work");
		openManager();
		ListView list = tagRows(2);
		// The long-press on Home starts the selection; taps after that toggle checks instead of
		// opening the edit dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		// Counts: 2 after checking Work, 1 after unchecking it, and 0 after unchecking Home, which
		// ends the mode.
		clickRow(list, 1);
		assertEquals("2 selected", selectionBar().getSubtitle().toString());
		clickRow(list, 1);
		assertEquals("1 selected", selectionBar().getSubtitle().toString());
		clickRow(list, 0);

		assertNotEquals(View.VISIBLE, selectionBar().getVisibility());
		assertEquals(ListView.CHOICE_MODE_NONE, list.getChoiceMode());
		// No edit dialog appeared, so the taps during selection only toggled checks.
		assertNull(manager.getSupportFragmentManager().findFragmentByTag("dialog_edit_tag"));
	}
}
