/*
 * Loads the templates carrying one tag, or every template when the tag id is null. Only the query
 * choice lives here; TemplateQueryLoader turns the rows into Template objects.
 */
package com.lanvitro.texme.loaders;

import android.content.Context;

import com.couchbase.lite.Database;
import com.couchbase.lite.Query;
import com.lanvitro.texme.database.Template;

public class FilteredTemplateLoader extends TemplateQueryLoader {

    private String tagId;

    public FilteredTemplateLoader(Context ctx, String tagId) {
        super(ctx);
        this.tagId = tagId;
    }

    @Override
    protected Query createQuery(Database database) {
        return (tagId != null ? Template.createViewTemplatesByTagQuery(database, tagId) : Template.createAllQuery(database));
    }
}
