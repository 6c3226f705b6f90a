/*
 * Deletes a batch of documents off the UI thread inside one database transaction, then strips the
 * deleted ids from template tag lists. doInBackground starts the transaction, and run deletes each
 * document in the SparseArray, collects the ids, and rewrites every template that has tags. A
 * Couchbase error makes run return false, so the deletions and the tag cleanup are kept or rolled
 * back together.
 */
package com.lanvitro.texme.util;

import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Database;
import com.couchbase.lite.Query;
import com.couchbase.lite.QueryEnumerator;
import com.couchbase.lite.TransactionalTask;
import com.lanvitro.texme.database.AbstractDocument;
import com.lanvitro.texme.database.Template;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

class DeleteDocumentsTask extends AsyncTask<Void, Void, Void> implements TransactionalTask {

    /**
     * Values must be AbstractDocument objects that already have a stored document; only the values
     * are used.
     */
    private SparseArray documents;
    private Database database;

    DeleteDocumentsTask(Database database, SparseArray documents) {
        super();

        this.database = database;
        this.documents = documents;
    }

    protected Void deleteDocuments(Void... voids) {
        database.runInTransaction(this);

        return null;
    }

    /**
     * Runs inside the transaction: returning true commits it, false rolls all of it back.
     */
    @Override
    public boolean run() {
        try {
            final HashSet<String> deleted = new HashSet<String>();
            // Walks by index rather than by key, since the keys need not be consecutive.
            for (int i = 0, position; i < documents.size(); ++i) {
                position = documents.keyAt(i);
                AbstractDocument doc = (AbstractDocument) documents.get(position);
                doc.getDocument().delete();

                deleted.add(doc.getId());
            }

            // remove any deleted tags from templates
            Query query = Template.createAllQuery(database);
            QueryEnumerator results = query.run();
            Template t;
            while (results.hasNext()) {
                t = Template.fromDocument(results.next().getDocument());

                List<String> trimmed = null;
                List<String> tags = t.getTags();
                // Every template with a non-empty tag list is saved again, and templates without
                // tags are skipped; e.g. tags [a, b, c] with b deleted become [a, c].
                if (tags != null && tags.size() > 0) {
                    trimmed = new ArrayList<String>();

                    for (String tag : tags) {
                        if (!deleted.contains(tag)) { trimmed.add(tag); }
                    }

                    t.setTags(trimmed);
                    t.save(database);
                }
            }

            return true;
        } catch (CouchbaseLiteException e) {
            // Logs under DocumentDeleter's tag, as this class defines none.
            Log.e(DocumentDeleter.tag, "Error while deleting documents", e);
            return false;
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return deleteDocuments(voids);
    }

}
