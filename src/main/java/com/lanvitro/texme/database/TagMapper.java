/*
 * Map function for list_tags: emits each document of type tag, keyed by its name, with the whole
 * document as the value.
 */
package com.lanvitro.texme.database;

import com.couchbase.lite.Emitter;
import com.couchbase.lite.Mapper;

import java.util.Map;

final class TagMapper implements Mapper {

    @Override
    public void map(Map document, Emitter emitter) {
        final String type = (String) document.get("type");
        if ("tag".equals(type)) { emitter.emit(document.get("name"), document); }
    }
}
