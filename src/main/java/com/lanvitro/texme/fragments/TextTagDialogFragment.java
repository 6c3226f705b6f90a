/*
 * Tag dialog for entering or renaming a tag's name in a single text field. Its title and button
 * read add or edit depending on whether the loaded tag has an id. The positive button only accepts
 * a name that is not blank after trimming.
 */
package com.lanvitro.texme.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanvitro.texme.R;
import com.lanvitro.texme.database.Tag;

public class TextTagDialogFragment extends TagEditDialogFragment
{
    final static String TAG = TextTagDialogFragment.class.getSimpleName();
    private EditText input;

    public static TextTagDialogFragment newInstance(String tagId)
    {
        Bundle arguments = new Bundle();
        arguments.putString("tagId", tagId);
        TextTagDialogFragment fragment = new TextTagDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * No arguments, so the base class starts a new tag; newInstance(null) has the same effect.
     */
    public static TextTagDialogFragment newInstance()
    {
        return new TextTagDialogFragment();
    }

    @Override
    void setupView(View contentView)
    {
        input = (EditText) contentView.findViewById(R.id.input);

        Tag tag = getCurrentTag();
        if (tag.isSaved()) input.setText(tag.getName());
    }

    @Override
    void updateTag(Tag tag)
    {
        // Leading and trailing spaces are dropped, as isInputValid does before its check.
        tag.setName(input.getText().toString().trim());
    }

    @Override
    int getLayoutId()
    {
        return R.layout.dialog_new_tag;
    }

    @Override
    int getTitleRes()
    {
        // Called while the dialog is built, after onCreate has loaded the tag, so the choice
        // reflects that tag.
        return !isTagSaved() ? R.string.dlg_title_add_tag :
                R.string.dlg_title_edit_tag;
    }

    @Override
    int getPositiveButtonRes()
    {
        return !isTagSaved() ? R.string.action_add :
                R.string.action_update;
    }

    @Override
    protected boolean isInputValid()
    {
        // Needs a current tag and at least one character that is not a space.
        boolean result = getCurrentTag() != null;
        String text = input.getText().toString().trim();
        // E.g. three spaces trim to an empty string and fail, while " ab " passes.
        result &= (text != null && text.length() > 0);
        return result;
    }
}
