/*
 * Keeps the selected template's recipient in step with the phone field. Only afterTextChanged
 * acts, and it copies the whole current text into whatever template the fragment's listener
 * returns at that moment. Nothing is stored here; Save persists the template later.
 */
package com.lanvitro.texme.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Writes the edited text into the selected template, so Save stores what was typed.
 */
class PhoneTextWatcher implements TextWatcher
{
    /**
     * Held only to reach the listener when a change happens, so the template that gets updated is
     * the one selected at that time.
     */
    final TemplateHolderFragment fragment;

    PhoneTextWatcher(TemplateHolderFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        fragment.listener.getSelectedTemplate().setRecipient(s.toString());
    }
}
