/*
 * Lets a host activity receive a tag once a tag dialog accepts it.
 */
package com.lanvitro.texme.fragments;

import com.lanvitro.texme.database.Tag;

public interface OnEditTagDialogListener
{
    void onTagSaved(Tag tag);
}
