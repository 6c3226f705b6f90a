package com.lanvitro.texme.fragments;

import com.lanvitro.texme.database.Template;

/**
 * Callbacks for a template that was picked, or whose edit button was tapped.
 */
public interface OnTemplateActionListener
{
    void onTemplateSelected(Template template);
    void onTemplateEdit(Template template);
}
