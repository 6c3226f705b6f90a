/*
 * Public entry point that starts a DeleteDocumentsTask for the given documents and returns at
 * once, while the work runs in the background.
 */
package com.lanvitro.texme.util;

import android.util.SparseArray;

import com.couchbase.lite.Database;

public class DocumentDeleter {

    static final String tag = DocumentDeleter.class.getSimpleName();

    public static void deleteDocuments(Database database, SparseArray documents) {
        new DeleteDocumentsTask(database, documents).execute();
    }

}
