/*
 * Click handler for a tag dialog's positive button that forwards to the owning fragment's
 * onPositiveClick, passing the dialog so that only valid input closes it.
 */
package com.lanvitro.texme.fragments;

import android.content.DialogInterface;
import android.view.View;

class TagDialogClickListener implements View.OnClickListener
{
    final TagDialogShowListener listener;
    final DialogInterface dialog;

    TagDialogClickListener(TagDialogShowListener listener, DialogInterface dialog)
    {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        listener.fragment.onPositiveClick(dialog);
    }
}
