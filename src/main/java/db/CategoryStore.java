/*
 * Looks up a category's state in the category_states table. Each query is filtered by the mode
 * given at construction, so one store reads only lock rows or only filter rows. Both public
 * getters go through state(), which returns "no" when no row matches.
 */
package db;

import android.content.Context;

import java.util.ArrayList;

/** Category states: mode 1 keeps parental lock states, mode 0 filter states. A state is "yes" or "no". */
public final class CategoryStore {

    /**
     * A helper made for this store's context; each query reopens it, because list() closes it
     * afterwards.
     */
    private final DatabaseHelper database;
    private final int mode;

    public CategoryStore(Context context, int mode) {
        database = new DatabaseHelper(context);
        this.mode = mode;
    }

    public String getLockState(String categoryId, String type, String profileId) {
        return state(" AND profile_id = ?", categoryId, type, profileId);
    }

    public String getFilterState(String categoryName, String type) {
        return state("", categoryName, type);
    }

    /**
     * Puts the mode first and the caller's values after it, in the order of the placeholders. For
     * example, mode 1 with getLockState("5", "SERIES", "p1") gives ["1", "5", "SERIES", "p1"].
     */
    private String state(String profileClause, String... args) {
        String[] values = new String[args.length + 1];
        values[0] = String.valueOf(mode);
        System.arraycopy(args, 0, values, 1, args.length);
        // The query has no ORDER BY, so when several rows match, SQLite decides which state comes
        // first and is returned.
        ArrayList<String> states = database.list("SELECT state FROM category_states WHERE mode = ? AND category = ?"
                + " AND type = ?" + profileClause, values, row -> row.get("state"));
        return states.isEmpty() ? "no" : states.get(0);
    }
}
