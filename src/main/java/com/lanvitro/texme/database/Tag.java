/*
 * A tag document holding a name and a color, with factories that load one by id or from a
 * document. createTagsQuery lists tags through the list_tags view, keyed by name. Only the name
 * crosses a Parcel.
 */
package com.lanvitro.texme.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.Query;
import com.couchbase.lite.View;

public class Tag extends AbstractDocument {

    public static final Parcelable.Creator CREATOR = new TagCreator();

    public Tag() { }

    /**
     * Reads the single string writeToParcel writes; color stays unset, so getColor gives 0.
     */
    Tag(Parcel p) { this.setName(p.readString()); }

    public static Tag fromId(Database db, String id) { return fromDocument(db.getDocument(id)); }

    public static Tag fromDocument(Document document) { return new Tag(document); }

    public static Query createTagsQuery(Database db) {
        View view = db.getView("list_tags");
        // The map function is set only when the view has none, so later calls reuse it.
        if (view.getMap() == null) {
            view.setMap(new TagMapper(), null);
        }

        return view.createQuery();
    }

    protected Tag(Document document) { super(document); }

    @Override
    protected String getType() { return "tag"; }

    public void setColor(int color) { put("color", color); }

    @Override
    public int describeContents() { return 0; }

    public String getName() { return getString("name"); }

    public void setName(String name) { put("name", name); }

    public int getColor() { return getInt("color"); }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Tag{");
        sb.append("name='").append(getName()).append('\'');
        sb.append(", color=").append(getColor());
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel p, int i) {
        p.writeString(getName());
    }

}
