/*
 * Base for settings objects that mirror SharedPreferences in fields. The constructor uses the
 * given preferences or the context's default ones and loads at once. Subclasses fill fields in
 * readPreferences and put them into an editor in writePreferences. savePreferences commits every
 * field in one edit, and listener registration passes straight through.
 */
package com.lanvitro.texme.util.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class PreferencesBase {

    static final String tag = PreferencesBase.class.getSimpleName();

    private Context context;

    private SharedPreferences preferences;

    public PreferencesBase(Context context) { this(context, null); }

    public PreferencesBase(Context context, SharedPreferences preferences) {
        this.context = context;

        if (preferences == null) { this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context); }
        else { this.preferences = preferences; }

        // Runs inside the constructor, before subclass field initializers; a subclass field that
        // has its own initializer would overwrite the value read here.
        loadPreferences();
    }

    public final void loadPreferences() {
        final SharedPreferences prefs = getPreferences();

        readPreferences(prefs);

        // only on first load of prefs
        if (prefs.getAll() == null || prefs.getAll().isEmpty()) {
            savePreferences();
        }
    }

    protected abstract void writePreferences(SharedPreferences.Editor editor);

    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPreferences().registerOnSharedPreferenceChangeListener(listener);
    }

    protected abstract void readPreferences(SharedPreferences preferences);

    public final void savePreferences() {
        final SharedPreferences.Editor prefs = getPreferences().edit();

        writePreferences(prefs);

        // commit writes to storage synchronously on the calling thread.
        prefs.commit();
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPreferences().unregisterOnSharedPreferenceChangeListener(listener);
    }

    protected SharedPreferences getPreferences() { return preferences; }

}
