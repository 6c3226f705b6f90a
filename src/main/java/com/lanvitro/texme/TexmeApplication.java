/*
 * Starts app-wide services when the process is created: onCreate opens the local Couchbase Lite
 * database "texme" and then runs initReporting, which fills the static reportManager and tracker
 * fields and installs a q as the default uncaught-exception handler. Because those fields are
 * static, getTracker returns null until onCreate has run. The database and its Manager are
 * instance state, and getDatabase returns null if opening failed.
 */
package com.lanvitro.texme;

import android.app.Application;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Database;
import com.couchbase.lite.Manager;
import com.couchbase.lite.android.AndroidContext;
import com.couchbase.lite.util.Log;
import com.google.a.a.a.am;
import com.google.a.a.a.ar;
import com.google.a.a.a.bb;
import com.google.a.a.a.q;
import com.google.a.a.a.t;
import com.lanvitro.texme.util.preferences.AppPreferences;

import java.io.IOException;

public class TexmeApplication extends Application
{
	final static String TAG = TexmeApplication.class.getSimpleName();

	private static am reportManager;

	private static bb tracker;

	private Manager manager;

	private Database database;

	public static bb getTracker()
	{
		return TexmeApplication.tracker;
	}

	private void openDatabase()
	{
		try
		{
			// If the Manager cannot be created, manager and database both stay null, and
			// onTerminate's null check depends on that.
			manager = new Manager(new AndroidContext(getApplicationContext()), Manager.DEFAULT_OPTIONS);
		}
		catch (IOException e)
		{
			Log.e(TAG, "Cannot create Manager object", e);
			return;
		}

		try
		{
			// A failure here leaves the Manager open but database null.
			database = manager.getDatabase("texme");
		}
		catch (CouchbaseLiteException e)
		{
			Log.e(TAG, "Cannot get Database", e);
		}
	}

   private void initReporting()
   {
      reportManager = am.a(this);

      reportManager.d().a(ar.ERROR);
      reportManager.a(false);

      // tracker must be set before the handler below captures it, so keep this step ahead of that
      // one.
      tracker = reportManager.a(getString(R.string.connection_uuid));

      // The opt-out flag is read from preferences on every start and handed to reportManager.b.
      AppPreferences store = AppPreferences.getInstance(getApplicationContext());
      boolean optedOut = store.isAnalyticsOptedOut();
      reportManager.b(optedOut);

      // Wrap the previous handler so uncaught exceptions are reported before it runs.
      Thread.UncaughtExceptionHandler handle = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler(new q(tracker, t.a(), handle, this));
   }

	public Database getDatabase()
	{
		return database;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		openDatabase();
      initReporting();
	}

	@Override
	public void onTerminate()
	{
		super.onTerminate();
		if(manager != null)
			manager.close();
	}
}
