/*
 * Hooks around a save: edit the property map before the write, inspect the document after it.
 */
package com.lanvitro.texme.database;

import com.couchbase.lite.Document;

import java.util.Map;

public interface SaveCallback {

    void beforeSave(Map attributes);

    void afterSave(Document document);

}
