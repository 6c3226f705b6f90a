/*
 * A message template document with a name, recipient, body, last-sent time and a list of tag ids,
 * plus factories and three queries over views that are registered on first use. The queries return
 * all templates by name, the ten most recently sent, and the templates carrying one tag. Setters
 * write through put into the shared property map, and getters read it back with the defaults from
 * AbstractDocument. A Parcel carries the name, recipient, body and last-sent time.
 */
package com.lanvitro.texme.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.Query;
import com.couchbase.lite.View;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Template extends AbstractDocument {

    public static final Parcelable.Creator CREATOR = new TemplateCreator();

    public Template() { }

    /**
     * Reads fields in the same order writeToParcel writes them, so the two must change together.
     */
    Template(Parcel p) {
        this.setName(p.readString());
        this.setRecipient(p.readString());
        this.setBody(p.readString());
        this.setLastSent(p.readLong());
    }

    protected Template(Document document) { super(document); }

    public void setLastSent(long lastSent) {
        // Boxed as a Long, which getLong casts back to; the recent view sorts on this key.
        put("last_sent", lastSent);
    }

    /**
     * Entries are tag document ids; DeleteDocumentsTask removes ids of deleted tags from this
     * list.
     */
    public void setTags(List tags) { put("tags", tags); }

    @Override
    public int describeContents() { return 0; }

    public static Query createViewTemplatesByTagQuery(Database db, String tagId) {
        View view = db.getView("view_templates_by_tag");
        if (view.getMap() == null) {
            view.setMap(new TemplateTagMapper(), null);
        }

        final Query query = view.createQuery();
        // Keys here are [tagId, name] pairs. In Couchbase collation null sorts before any string
        // and a map after it, so this range spans every name under one tag, e.g. t1 matches [t1,
        // Alpha] and [t1, Zulu] but not [t2, Alpha].
        query.setStartKey(Arrays.asList(tagId, null));
        query.setEndKey(Arrays.asList(tagId, new HashMap()));

        return query;
    }

    public String getName() { return getString("name"); }

    public void setName(String name) { put("name", name); }

    public String getBody() { return getString("body"); }

    public void setBody(String body) { put("body", body); }

    public String getRecipient() { return getString("recipient"); }

    public void setRecipient(String recipient) { put("recipient", recipient); }

    public long getLastSent() { return getLong("last_sent"); }

    public List getTags() { return getList("tags", String.class); }

    public static Template fromDocument(Document document) { return new Template(document); }

    public static Query createAllQuery(Database db) {
        View view = db.getView("view_all");
        if (view.getMap() == null) {
            view.setMap(new TemplateMapper(), null);
        }

        return view.createQuery();
    }

    public static Template fromId(Database db, String id) { return fromDocument(db.getDocument(id)); }

    public static Query createRecentQuery(Database db) {
        View view = db.getView("view_recent");
        if (view.getMap() == null) {
            view.setMap(new RecentTemplateMapper(), null);
        }

        // Keys are last_sent times, so descending order starts from the highest time.
        final Query query = view.createQuery();
        query.setLimit(10); // limit to last 10
        query.setDescending(true); // start from latest
        return query;
    }

    @Override
    protected String getType() { return "template"; }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Template{");
        sb.append("name='").append(getName()).append('\'');
        sb.append(", recipient='").append(getRecipient()).append('\'');
        sb.append(", body='").append(getBody()).append('\'');
        sb.append(", lastSent=").append(getLastSent());
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel p, int i) {
        p.writeString(getName());
        p.writeString(getRecipient());
        p.writeString(getBody());
        p.writeLong(getLastSent());
    }
}
