/*
 * Process-wide holder of three boolean settings kept in the default shared preferences: first
 * launch, analytics opt-out and legal terms acceptance. The base constructor loads them into
 * fields on creation. Setters change only the fields, and nothing is stored until savePreferences
 * writes all three back.
 */
package com.lanvitro.texme.util.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences extends PreferencesBase {

    static final String tag = AppPreferences.class.getSimpleName();

    private static AppPreferences instance = null;
    private boolean firstLaunch;
    private boolean analyticsOptedOut;
    private boolean legalTermsAccepted;

    private AppPreferences(Context context) { super(context); }

    public static AppPreferences getInstance(Context context) {
        // The lock keeps creation to one instance, and it holds the application context rather
        // than the caller's context.
        synchronized (AppPreferences.class) {
            if (instance == null) {
                instance = new AppPreferences(context.getApplicationContext());
            }
        }

        return instance;
    }

    /**
     * Returns this so the call can chain into savePreferences().
     */
    public AppPreferences setLegalTermsAccepted(boolean legalTermsAccepted) {
        this.legalTermsAccepted = legalTermsAccepted;
        return this;
    }

    @Override
    protected void writePreferences(SharedPreferences.Editor editor) {
        editor.putBoolean("first_launch", firstLaunch);
        editor.putBoolean("analytics_opted_out", analyticsOptedOut);
        editor.putBoolean("legal_terms_accepted", legalTermsAccepted);
    }

    @Override
    protected void readPreferences(SharedPreferences preferences) {
        // Defaults apply when a key is absent: first launch is true, the others false.
        firstLaunch = preferences.getBoolean("first_launch", true);
        analyticsOptedOut = preferences.getBoolean("analytics_opted_out", false);
        legalTermsAccepted = preferences.getBoolean("legal_terms_accepted", false);
    }

    public void setAnalyticsOptedOut(boolean analyticsOptedOut) { this.analyticsOptedOut = analyticsOptedOut; }

    public boolean isLegalTermsAccepted() { return legalTermsAccepted; }

    public boolean isAnalyticsOptedOut() { return analyticsOptedOut; }
}
