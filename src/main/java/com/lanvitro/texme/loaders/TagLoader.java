/*
 * Loads all tags through Tag.createTagsQuery and turns each row's document into a Tag. The base
 * loader runs the query live and calls convertRows only when an enumerator arrives that differs
 * from the last one.
 */
package com.lanvitro.texme.loaders;

import android.content.Context;

import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.Query;
import com.couchbase.lite.QueryEnumerator;
import com.couchbase.lite.QueryRow;
import com.lanvitro.texme.database.Tag;

import java.util.ArrayList;

public class TagLoader extends CouchbaseQueryLoader {

    public TagLoader(Context ctx) {
        super(ctx);
    }

    @Override
    protected Query createQuery(Database database) {
        return Tag.createTagsQuery(database);
    }

    @Override
    protected ArrayList convertRows(QueryEnumerator enumerator) {
        ArrayList<Tag> tags = new ArrayList<>();

        // A null enumerator gives an empty list rather than null.
        if (enumerator != null) {
            while (enumerator.hasNext()) {
                QueryRow row = enumerator.next();
                Document doc = row.getDocument();

                // One Tag is made per row, in the order the query returns the rows.
                Tag tag = Tag.fromDocument(doc);
                tags.add(tag);
            }
        }

        return tags;
    }
}
