/*
 * Public entry that adds multi-select to a ListView by delegating to
 * MultiChoiceModeListener.create.
 */
package com.lanvitro.texme.util;

import android.support.v7.app.ActionBarActivity;
import android.widget.ListView;

public class MultiChoiceModeAttacher {

    public static MultiChoiceModeListener attach(ListView list, ActionBarActivity activity, SelectionCallback callback) {
        return MultiChoiceModeListener.create(list, activity, callback);
    }

}
