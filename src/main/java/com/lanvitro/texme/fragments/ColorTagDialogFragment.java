/*
 * Edits a tag's colour with a colour wheel inside the shared tag dialog. The parent dialog calls
 * setupView when it builds its content. On the positive button it calls isInputValid, which always
 * passes here, and then updateTag, which copies the wheel's colour into the tag before the host
 * activity is told.
 */
package com.lanvitro.texme.fragments;

import android.os.Bundle;
import android.view.View;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.lanvitro.texme.R;
import com.lanvitro.texme.database.Tag;
import com.lanvitro.texme.util.Analytics;

public class ColorTagDialogFragment extends TagEditDialogFragment
{
    final static String TAG = ColorTagDialogFragment.class.getSimpleName();
    private ColorPicker colorPicker;

    public static ColorTagDialogFragment newInstance(String tagId)
    {
        Bundle arguments = new Bundle();
        arguments.putString("tagId", tagId);
        ColorTagDialogFragment fragment = new ColorTagDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    void setupView(View contentView)
    {
        colorPicker = (ColorPicker) contentView.findViewById(R.id.colorPicker);
        // Hides the previous-colour half of the centre circle, so only the colour being picked is
        // shown.
        colorPicker.setShowOldCenterColor(false);

        Tag tag = getCurrentTag();
        // A new tag leaves the wheel at its default colour, and a saved one starts from its stored
        // colour.
        if (tag.isSaved()) colorPicker.setColor(tag.getColor());
    }

    @Override
    void updateTag(Tag tag)
    {
        Analytics.trackClick("tag_set_color");
        tag.setColor(colorPicker.getColor());
    }

    @Override
    int getLayoutId()
    {
        return R.layout.dialog_set_color;
    }

    @Override
    int getTitleRes()
    {
        return R.string.dlg_title_set_color;
    }

    @Override
    int getPositiveButtonRes()
    {
        return R.string.action_save;
    }

    @Override
    protected boolean isInputValid()
    {
        return true;
    }
}
