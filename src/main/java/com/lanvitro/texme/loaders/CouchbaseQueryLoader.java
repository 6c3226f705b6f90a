package com.lanvitro.texme.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Database;
import com.couchbase.lite.LiveQuery;
import com.couchbase.lite.Query;
import com.couchbase.lite.QueryEnumerator;
import com.lanvitro.texme.activity.CouchbaseActivity;

import java.util.ArrayList;

/**
 * Base loader that runs a Couchbase Lite LiveQuery in the background. Every change to the live
 * query triggers a reload. Converted rows are cached until the loader is reset.
 */
public abstract class CouchbaseQueryLoader extends AsyncTaskLoader<ArrayList>
    implements LiveQuery.ChangeListener {

    static final String TAG = CouchbaseQueryLoader.class.getSimpleName();

    private Database database;
    private LiveQuery liveQuery;
    private QueryEnumerator lastEnumerator;
    private ArrayList cachedResults;

    public CouchbaseQueryLoader(Context ctx) {
        super(ctx);

        // The context must be a CouchbaseActivity. The database is taken from it once, at
        // construction.
        if (!(ctx instanceof CouchbaseActivity)) {
            throw new RuntimeException("Invalid context object, expected a child of CouchbaseActivity");
        }

        database = ((CouchbaseActivity)ctx).getDatabase();
    }

    abstract protected Query createQuery(Database database);

    /**
     * Creates the live query on first use. The change listener is registered only once.
     */
    private void ensureLiveQuery() {
        if (liveQuery == null) {
            liveQuery = createQuery(getDatabase()).toLiveQuery();
            liveQuery.addChangeListener(this);
        }
    }

    public ArrayList runQuery() {
        ensureLiveQuery();

        ArrayList rows = null;
        try {
            QueryEnumerator enumerator = liveQuery.run();
            // A load still running at a reset, or started by a late change, has started the live
            // query again, so it stops it here.
            if (isReset()) { liveQuery.stop(); }
            // Rows are converted again only when the enumerator differs from the last one.
            // Otherwise the cached list is returned. On a CouchbaseLiteException the result is
            // null.
            if (enumerator != null && !enumerator.equals(lastEnumerator)) {
                lastEnumerator = enumerator;
                cachedResults = convertRows(enumerator);
            }

            rows = cachedResults;
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }

        return rows;
    }

    abstract protected ArrayList convertRows(QueryEnumerator enumerator);

    public void deliverResults(ArrayList results) {
        // A reset drops the cache, so the next start runs the query again.
        if (isReset()) {
            lastEnumerator = null;
            cachedResults = null;
        }

        // Results are delivered only while the loader is started.
        if (isStarted()) {
            super.deliverResult(results);
        }
    }

    protected Database getDatabase() {
        return database;
    }

    public void deliverCanceled(ArrayList results) {
        super.onCanceled(results);
    }

    @Override
    public void changed(LiveQuery.ChangeEvent liveQueryEvent) {
        forceLoad();
    }

    @Override
    public void deliverResult(ArrayList data) {
        deliverResults(data);
    }

    @Override
    public ArrayList loadInBackground() {
        return runQuery();
    }

    @Override
    public void onCanceled(ArrayList data) {
        deliverCanceled(data);
    }

    @Override
    protected void onStartLoading() {
        if (cachedResults != null) {
            deliverResults(cachedResults);
        }

        // Reloads when nothing is cached yet or the cached enumerator is stale. Otherwise the
        // cached list just delivered is enough.
        if (cachedResults == null || (lastEnumerator != null && lastEnumerator.isStale())) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Stopping cancels any load in progress but keeps the cache.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();

        // The running live query is what the database holds, so stopping it releases this loader.
        // If the loader is started again, runQuery starts the same live query, with its listener.
        if (liveQuery != null) {
            liveQuery.stop();
        }
    }
}
