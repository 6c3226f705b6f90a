/*
 * Loads templates through Template.createRecentQuery. Turning rows into Template objects and the
 * live-query handling come from the superclasses.
 */
package com.lanvitro.texme.loaders;

import android.content.Context;

import com.couchbase.lite.Database;
import com.couchbase.lite.Query;
import com.lanvitro.texme.database.Template;

public class RecentTemplateLoader extends TemplateQueryLoader {
    public RecentTemplateLoader(Context ctx) {
        super(ctx);
    }

    @Override
    protected Query createQuery(Database database) {
        return Template.createRecentQuery(database);
    }
}
