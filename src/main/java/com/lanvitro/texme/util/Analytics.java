/*
 * Static helpers that send analytics hits through the tracker held by TexmeApplication. Each
 * category and action helper funnels into sendEvent, which builds an event from category, action,
 * label and value; label and value may be null. trackScreen sets a screen name from the activity's
 * class before sending the same hit as sendAppView.
 */
package com.lanvitro.texme.util;

import android.app.Activity;

import com.google.a.a.a.as;
import com.google.a.a.a.bb;
import com.lanvitro.texme.TexmeApplication;

public class Analytics {

    public static void trackClick(String clickTarget) { trackUserAction("click", clickTarget); }

    public static void trackUserAction(String action, String label) {
        trackEvent("user_action", action, label);
        // After the event, this sends the same hit as sendAppView, so one user action makes two
        // sends.
        tracker().a(as.b().a());
    }

    public static void trackEvent(String category, String action, String label) {
        sendEvent(category, action, label, null);
    }

    public static void trackEulaRefused() { trackCategoryAction("user_preference", "eula_refused"); }

    public static void sendEvent(String category, String action, String label, Long value) {
        tracker().a(as.a(category, action, label, value).a());
    }

    public static void trackOptIn() { trackCategoryAction("user_preference", "tracking_opt_in"); }

    public static void trackOptOut() { trackCategoryAction("user_preference", "tracking_opt_out"); }

    public static void trackEulaAccepted() { trackCategoryAction("user_preference", "eula_accepted"); }

    public static void trackCategoryAction(String category, String action) { sendEvent(category, action, null, null); }

    public static void trackScreen(Activity activity) {
        // The screen name is the activity's simple class name, e.g. an activity class
        // SettingsActivity is sent as SettingsActivity.
        tracker().a("&cd", activity.getClass().getSimpleName());
        sendAppView();
    }

    public static void sendAppView() { tracker().a(as.b().a()); }

    private static bb tracker() { return TexmeApplication.getTracker(); }
}
