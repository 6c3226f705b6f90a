/*
 * Wraps a Couchbase Lite document in a property map that typed getters read and put writes, and
 * saves that map back as a new revision. A new object starts with only its type key, while one
 * built from a stored document copies that document's properties. saveWithCallback creates the
 * underlying document on first save and lets an optional SaveCallback edit the map before the
 * write and see the document after it.
 */
package com.lanvitro.texme.database;

import android.os.Parcelable;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Database;
import com.couchbase.lite.Document;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractDocument implements Parcelable {

    private Document document;
    /**
     * Working copy of the document's fields: every getter and put goes through it, and it reaches
     * the database only on save.
     */
    private Map properties;

    private boolean dirty;

    protected AbstractDocument() {
        properties = new HashMap();
        // getType runs here before subclass fields are set, so an override must not read them; the
        // type key is what the mapper classes filter on.
        properties.put("type", getType());
    }

    protected AbstractDocument(Document document) {
        this.document = document;
        if (this.document != null) {
            properties = new HashMap();
            properties.putAll(this.document.getProperties());
        }
    }

    public int getInt(String key) {
        final Integer result = getInteger(key);
        // A missing key gives 0, e.g. a tag with no color reports 0.
        return result != null ? result : 0;
    }

    protected abstract String getType();

    public List getList(String key, Class type) {
        return (List) properties.get(key);
    }

    public final void save(Database database) throws CouchbaseLiteException { saveWithCallback(database, null); }

    public final void saveWithCallback(Database database, SaveCallback callback) throws CouchbaseLiteException {
        if (callback != null) { callback.beforeSave(properties); }

        // The first save creates the document; later saves reuse it and add revisions.
        if (document == null) { document = database.createDocument(); }

        // The new revision id goes back into the map, so the next save updates this revision.
        properties.put("_rev", document.putProperties(properties).getId());

        if (callback != null) { callback.afterSave(document); }
    }

    public void put(String key, Object value) {
        properties.put(key, value);
        dirty = true;
    }

    public Integer getInteger(String key) { return (Integer) properties.get(key); }

    /**
     * True only after a save has attached a document that has an id.
     */
    public boolean isSaved() { return this.document != null && this.document.getId() != null; }

    public Document getDocument() { return document; }

    public long getLong(String key) {
        final Long result = (Long) properties.get(key);
        // Values must be stored as Long, as setLastSent does; a missing key gives 0.
        return result != null ? result : 0;
    }

    public String getString(String key) {
        return (String) properties.get(key);
    }

    public String getId() { return document != null ? document.getId() : null; }

}
