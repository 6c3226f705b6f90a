/*
 * Map function for view_templates_by_tag: each template emits one row per tag, keyed by [tag,
 * name], so a key range picks out one tag's templates sorted by name. A template tagged a and b
 * emits [a, name] and [b, name]; one with no tags emits nothing.
 */
package com.lanvitro.texme.database;

import com.couchbase.lite.Emitter;
import com.couchbase.lite.Mapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TemplateTagMapper implements Mapper {

    @Override
    public void map(Map document, Emitter emitter) {
        final String type = (String) document.get("type");
        if ("template".equals(type)) {
            final List<String> tags = (List<String>) document.get("tags");
            if (tags != null && tags.size() > 0) {
                for (String tag : tags) {
                    final List key = new ArrayList();
                    key.add(tag);
                    key.add(document.get("name"));
                    emitter.emit(key, document);
                }
            }
        }
    }

}
