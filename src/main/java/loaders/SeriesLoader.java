package loaders;

import android.content.Context;

import db.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

import prefs.Settings;

/** Reads the current profile's series from the catalogue database as row maps. */
public final class SeriesLoader {

    private SeriesLoader() {
    }

    /**
     * Series of the profile: query "all" means every name, else names containing it; category "0"
     * means every category and "99999" the profile's favourites; sort "NEW" puts the newest first.
     * The flag and the extra are not used.
     */
    public static ArrayList<HashMap<String, String>> loadSeries(Context context, boolean flag, String query,
            String sort, String categoryId, String extra) {
        String profile = Settings.getInstance().getString("ORT_PROFILE_ID", "");
        ArrayList<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        if (!query.equals("all")) {
            where.append(" AND name LIKE ?");
            args.add("%" + query + "%");
        }
        if (categoryId.equals("99999")) {
            where.append(" AND series_id IN (SELECT series_id FROM favourites WHERE profile_id = ?)");
            args.add(profile);
        } else if (!categoryId.equals("0")) {
            where.append(" AND category_id = ?");
            args.add(categoryId);
        }
        if (sort.equals("NEW")) {
            where.append(" ORDER BY CAST(last_modified AS INTEGER) DESC");
        }
        return query(context, profile, where.toString(), args);
    }

    /** The profile's series with the given id. */
    public static ArrayList<HashMap<String, String>> findSeries(Context context, String seriesId) {
        ArrayList<String> args = new ArrayList<>();
        args.add(seriesId);
        return query(context, Settings.getInstance().getString("ORT_PROFILE_ID", ""), " AND series_id = ?", args);
    }

    private static ArrayList<HashMap<String, String>> query(Context context, String profile, String where,
            ArrayList<String> args) {
        args.add(0, profile);
        return new DatabaseHelper(context).list("SELECT " + DatabaseHelper.SERIES_COLUMNS
                + " FROM series WHERE profile_id = ?" + where, args.toArray(new String[0]), HashMap::new);
    }
}
