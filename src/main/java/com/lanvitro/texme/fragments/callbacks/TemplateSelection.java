/*
 * Lets the caller read the currently selected template or clear the selection.
 */
package com.lanvitro.texme.fragments.callbacks;

import com.lanvitro.texme.database.Template;

public interface TemplateSelection {
    void clearSelection();
    Template getSelectedTemplate();
}
