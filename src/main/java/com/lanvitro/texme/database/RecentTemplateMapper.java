/*
 * Map function for the recent view: each template that has a last_sent value is emitted keyed by
 * that value, so rows sort by send time.
 */
package com.lanvitro.texme.database;

import com.couchbase.lite.Emitter;
import com.couchbase.lite.Mapper;

import java.util.Map;

final class RecentTemplateMapper implements Mapper {

    @Override
    public void map(Map document, Emitter emitter) {
        final String type = (String) document.get("type");
        if ("template".equals(type) && document.containsKey("last_sent")) {
            emitter.emit(document.get("last_sent"), document);
        }
    }
}
