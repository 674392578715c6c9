/*
 * Creates the catalogue's SQLite tables and runs every read through list(). list() turns each
 * cursor row into a column-name-to-string map and hands it to a factory such as Series::new,
 * Movie::new or Category::new. It closes the database after each query, so later calls reopen it.
 * SeriesLoader reuses SERIES_COLUMNS, so its SELECT names the same columns this schema creates.
 */
package db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import model.Category;
import model.Movie;
import model.Series;
import model.WatchEntry;

/** The catalogue database. Its columns are named as the app's row maps are keyed. */
public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * "cast" is quoted because CAST is an SQL keyword. The cursor still reports the column as
     * cast, which is the key Series reads.
     */
    public static final String SERIES_COLUMNS = "num, name, series_id, cover, plot, \"cast\", director, genre,"
            + " releaseDate, last_modified, rating, rating_5based, backdrop_path, youtube_trailer, episode_run_time, category_id";

    public DatabaseHelper(Context context) {
        // Schema version 1. onUpgrade is empty, so raising this number would leave the existing
        // tables unchanged.
        super(context, "iptv.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns other than mode are declared without types, so SQLite stores each value as it is
        // given. list() reads every value back as a string.
        db.execSQL("CREATE TABLE series (" + SERIES_COLUMNS + ", profile_id)");
        db.execSQL("CREATE TABLE movies (num, name, stream_type, stream_id, stream_icon, rating, rating_5based, added,"
                + " category_id, container_extension, custom_sid, direct_source, profile_id)");
        db.execSQL("CREATE TABLE series_categories (category_id, category_name, parent_id)");
        db.execSQL("CREATE TABLE watch_history (profile_key, series_ref)");
        db.execSQL("CREATE TABLE favourites (series_id, profile_id)");
        // mode 1: lock state of a category id for a profile; mode 0: filter state of a category name
        db.execSQL("CREATE TABLE category_states (mode INTEGER, category, type, profile_id, state)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The rows the query gives, each made from a map of column name to value. Closes the database after. */
    public <T> ArrayList<T> list(String sql, String[] args, Function<Map<String, String>, T> make) {
        ArrayList<T> rows = new ArrayList<>();
        // The try-with-resources closes the cursor first. The finally block then closes the helper
        // even when the query or the factory throws.
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                // Every column is read with getString, so numbers arrive as text, and a NULL cell
                // becomes a null map value.
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.add(make.apply(row));
            }
        } finally {
            close();
        }
        return rows;
    }

    public ArrayList<Series> getSeries(String order, String profileId) {
        // The order text is appended after "ORDER BY name". For example, "DESC" lists the names
        // from Z to A, and an empty string keeps the default ascending order.
        return list("SELECT * FROM series WHERE profile_id = ? ORDER BY name " + order, new String[]{profileId}, Series::new);
    }

    public ArrayList<Movie> getMovies(String order, String profileId) {
        return list("SELECT * FROM movies WHERE profile_id = ? ORDER BY name " + order, new String[]{profileId}, Movie::new);
    }

    public ArrayList<Category> getSeriesCategories() {
        return list("SELECT * FROM series_categories", null, Category::new);
    }

    public int countInCategory(String type, String categoryId) {
        // "SERIES" selects the series table, and any other type selects movies. COUNT(*) yields
        // one row even for an unknown id, so get(0) finds "0" there, and parseInt turns it into 0.
        return Integer.parseInt(list("SELECT COUNT(*) AS count FROM " + (type.equals("SERIES") ? "series" : "movies")
                + " WHERE category_id = ?", new String[]{categoryId}, row -> row.get("count")).get(0));
    }

    public ArrayList<WatchEntry> getWatchHistory() {
        return list("SELECT * FROM watch_history", null, WatchEntry::new);
    }
}
