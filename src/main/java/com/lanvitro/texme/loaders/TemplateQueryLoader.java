/*
 * Base for template loaders. Subclasses supply only the query, and convertRows here builds one
 * Template per row document, keeping row order. A null enumerator gives an empty list rather than
 * null.
 */
package com.lanvitro.texme.loaders;

import android.content.Context;

import com.couchbase.lite.Document;
import com.couchbase.lite.QueryEnumerator;
import com.couchbase.lite.QueryRow;
import com.lanvitro.texme.database.Template;

import java.util.ArrayList;

public abstract class TemplateQueryLoader extends CouchbaseQueryLoader {
    public TemplateQueryLoader(Context ctx) {
        super(ctx);
    }

    @Override
    protected ArrayList convertRows(QueryEnumerator enumerator) {
        ArrayList<Template> templates = new ArrayList<>();

        if (enumerator != null) {
            while (enumerator.hasNext()) {
                QueryRow row = enumerator.next();
                Document doc = row.getDocument();

                Template template = Template.fromDocument(doc);
                templates.add(template);
            }
        }

        return templates;
    }
}
