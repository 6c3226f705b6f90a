package com.lanvitro.texme.fragments;

import com.lanvitro.texme.database.Template;

/**
 * Callbacks for a template that was picked or deleted.
 */
public interface OnTemplateActionListener
{
    void onTemplateSelected(Template template);
    void onTemplateDeleted(Template template);
}
