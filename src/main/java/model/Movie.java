/*
 * Holds one movies row as final strings. Each field is copied from the column of the same meaning
 * in the row map, and profile_id is the only column not kept.
 */
package model;

import java.util.Map;

/** A movie row. */
public final class Movie {

    public final String num, name, streamType, streamId, streamIcon, rating, rating5Based, added, categoryId,
            containerExtension, customSid, directSource;

    /**
     * A column missing from the map makes its field null through Map.get. No value is parsed or
     * checked, so rating and added stay text.
     */
    public Movie(Map<String, String> row) {
        num = row.get("num");
        name = row.get("name");
        streamType = row.get("stream_type");
        streamId = row.get("stream_id");
        streamIcon = row.get("stream_icon");
        rating = row.get("rating");
        rating5Based = row.get("rating_5based");
        added = row.get("added");
        categoryId = row.get("category_id");
        containerExtension = row.get("container_extension");
        customSid = row.get("custom_sid");
        directSource = row.get("direct_source");
    }
}
