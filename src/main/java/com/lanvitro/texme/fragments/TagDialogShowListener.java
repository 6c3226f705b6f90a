package com.lanvitro.texme.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * Attached when the dialog is shown, because the positive button only exists after the dialog is
 * shown.
 */
class TagDialogShowListener implements DialogInterface.OnShowListener
{
    final TagEditDialogFragment fragment;

    TagDialogShowListener(TagEditDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onShow(final DialogInterface dialog)
    {
        // Replaces the default handler so the dialog stays open when the input is invalid
        Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new TagDialogClickListener(this, dialog));
    }
}
