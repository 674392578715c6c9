/*
 * Holds one series_categories row by copying category_id, category_name and parent_id from a
 * column-keyed map. A key missing from the map leaves its field null.
 */
package model;

import java.util.Map;

/** A series category row. */
public final class Category {

    public final String id;
    public final String name;
    public final String parentId;

    public Category(Map<String, String> row) {
        id = row.get("category_id");
        name = row.get("category_name");
        parentId = row.get("parent_id");
    }
}
