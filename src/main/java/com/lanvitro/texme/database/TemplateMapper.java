/*
 * Map function for view_all: emits every document of type template, keyed by name, so the query
 * returns templates in name order.
 */
package com.lanvitro.texme.database;

import com.couchbase.lite.Emitter;
import com.couchbase.lite.Mapper;

import java.util.Map;

final class TemplateMapper implements Mapper {

    @Override
    public void map(Map document, Emitter emitter) {
        final String type = (String) document.get("type");
        if ("template".equals(type)) {
            emitter.emit(document.get("name"), document);
        }
    }

}
