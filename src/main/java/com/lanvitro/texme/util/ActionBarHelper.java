/*
 * Action bar utilities: a check for API level 11 or newer, and hiding the parent of the platform
 * home view.
 */
package com.lanvitro.texme.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class ActionBarHelper {
    static final String tag = ActionBarHelper.class.getSimpleName();

    public static boolean isHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static void hideHomeContainer(Activity activity) {
        // Hides the parent container, not the home view alone, so its siblings go too; if the home
        // view is not found, getParent fails on null.
        View homeContainer = (View) activity.findViewById(android.R.id.home).getParent();
        homeContainer.setVisibility(View.GONE);
    }

}
