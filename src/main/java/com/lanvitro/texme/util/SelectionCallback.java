/*
 * Action mode callback that also hears when a row is checked or unchecked, with its position and
 * adapter id.
 */
package com.lanvitro.texme.util;

import android.support.v7.view.ActionMode;

public interface SelectionCallback extends ActionMode.Callback {

    void onItemSelectionChanged(ActionMode mode, int position, long itemId, boolean selected);

}
