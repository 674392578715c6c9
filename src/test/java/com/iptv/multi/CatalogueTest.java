/*
 * Checks the series and movie catalogue screens under Robolectric. Before each test, the database
 * is seeded with three categories and four series rows: three belong to profile "3" and one to
 * profile "4". Each test launches the screen with a mode and an optional query through
 * AppStart.start, then compares the text lists read back from its view tree. Tests may add
 * category_states, favourites, watch_history or movies rows first. The active profile is always
 * "3", and the database is closed after each test.
 */
package com.iptv.multi;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import app.dispatch.DispatchTask;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.iptv.multi.util.Config;
import db.DatabaseHelper;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The catalogue jobs, through the launched screen, over rows inserted into the app's database. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = context.getSharedPreferences("com.iptv.multi", 0);
    private SQLiteDatabase db;

    @Before
    public void insertCatalogue() {
        // commit writes synchronously, so the screen launched later in the test already sees
        // profile "3".
        preferences.edit().putString("ORT_PROFILE_ID", "3").commit();
        // filterSetting is static and one test sets it to "no", so it is reset here to keep tests
        // independent.
        Config.filterSetting = "";
        db = new DatabaseHelper(context).getWritableDatabase();
        insert("series_categories", "category_id", "1", "category_name", "Drama");
        insert("series_categories", "category_id", "2", "category_name", "Comedy");
        // Category 5 has no series, and the expected lists never show "Empty", so categories
        // without series are left out.
        insert("series_categories", "category_id", "5", "category_name", "Empty");
        insert("series", "series_id", "101", "name", "Beta", "category_id", "1", "last_modified", "200", "profile_id", "3");
        insert("series", "series_id", "102", "name", "Alpha", "category_id", "1", "last_modified", "100", "profile_id", "3");
        insert("series", "series_id", "103", "name", "Gamma", "category_id", "2", "last_modified", "300", "profile_id", "3");
        // Series 103 appears again under profile 4 with the newest last_modified of 400. It never
        // shows in any series list, yet the expected "Comedy (2)" counts it alongside profile 3's
        // row.
        insert("series", "series_id", "103", "name", "Other profile", "category_id", "2", "last_modified", "400", "profile_id", "4");
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Arguments alternate column and value, so the count must be even; an odd count throws at
     * columnsAndValues[i + 1].
     */
    private void insert(String table, String... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        db.insert(table, null, values);
    }

    /**
     * Returns the lists of row texts that AppStart.lists reads from the launched window's decor
     * view.
     */
    private List<List<String>> screen(String mode, String query) throws Exception {
        return AppStart.lists(AppStart.start(mode, query).getWindow().getDecorView());
    }

    @Test
    public void allListsNonEmptyCategoriesWithCountsAndTheProfilesSeriesNewestFirst() throws Exception {
        // Series are ordered by last_modified, newest first: Gamma 300, then Beta 200, then Alpha
        // 100.
        assertEquals(List.of(List.of("Drama (2)", "Comedy (2)"), List.of("Gamma", "Beta", "Alpha")), screen(null, null));
    }

    @Test
    public void allShowsThePlaceholderOnlyWithoutCategories() throws Exception {
        // Mode "1" rows lock categories 1 and 2 for profile 3, which hides both of them. The
        // placeholder only appears once the categories table itself is empty.
        insert("category_states", "mode", "1", "category", "1", "type", "SERIES", "profile_id", "3", "state", "yes");
        insert("category_states", "mode", "1", "category", "2", "type", "SERIES", "profile_id", "3", "state", "yes");
        assertEquals(List.of(), screen("all", null).get(0));
        db.delete("series_categories", null, null);
        assertEquals(List.of("NO SERIES FOUND! (0)"), screen("all", null).get(0));
    }

    @Test
    public void parentalLockHidesLockedCategoriesAndTheFilterKeepsOnlyYes() throws Exception {
        insert("category_states", "mode", "1", "category", "1", "type", "SERIES", "profile_id", "3", "state", "yes");
        // This lock belongs to profile 4, so only Drama is hidden.
        insert("category_states", "mode", "1", "category", "2", "type", "SERIES", "profile_id", "4", "state", "yes");
        assertEquals(List.of("Comedy (2)"), screen("all", null).get(0));

        Config.filterSetting = "no";
        // The setting "no" alone leaves the lock result unchanged.
        assertEquals(List.of("Comedy (2)"), screen("all", null).get(0));
        // With filtering on and parental control off, the mode "0" rows are keyed by category
        // name. Drama "yes" is kept despite its lock, and Comedy "no" is dropped.
        preferences.edit().putString("filter_status", "Yes").putString("ORT_PARENTAL_CONTROL_STATUS", "off").commit();
        insert("category_states", "mode", "0", "category", "Drama", "type", "SERIES", "state", "yes");
        insert("category_states", "mode", "0", "category", "Comedy", "type", "SERIES", "state", "no");
        assertEquals(List.of("Drama (2)"), screen("all", null).get(0));
    }

    @Test
    public void searchFavouritesAndContinueShowTheirHeaderAndTheProfilesSeries() throws Exception {
        // Only "Alpha" contains "ph".
        assertEquals(List.of(List.of("SEARCH RESULT"), List.of("Alpha")), screen("search", "ph"));

        insert("favourites", "series_id", "101", "profile_id", "3");
        insert("favourites", "series_id", "103", "profile_id", "4");
        assertEquals(List.of(List.of("FAVORITES"), List.of("Beta")), screen("fav", null));

        // watch_history keys embed the profile, for example "3-102"; the profile 4 entry is
        // ignored.
        insert("watch_history", "profile_key", "3-1", "series_ref", "3-102");
        insert("watch_history", "profile_key", "4-1", "series_ref", "4-103");
        assertEquals(List.of(List.of("CONTINUE WATCHING"), List.of("Alpha")), screen("continue", null));
    }

    @Test
    public void anotherModeListsAllTheProfilesSeriesByName() throws Exception {
        // This mode shows no header and sorts by name instead of by date.
        assertEquals(List.of(List.of(), List.of("Alpha", "Beta", "Gamma")), screen("latest", null));
    }

    @Test
    public void moviesListsTheProfilesMoviesByName() throws Exception {
        insert("movies", "name", "Zed", "profile_id", "3");
        insert("movies", "name", "Ace", "profile_id", "3");
        insert("movies", "name", "Not mine", "profile_id", "4");
        assertEquals(List.of(List.of("Ace", "Zed")), screen("movies", null));
    }

    @Test
    public void deviceIdIsTheStoredOneWithoutPlayServices() throws Exception {
        preferences.edit().putString("did", "stored").commit();
        String[] ids = new String[1];
        // One-slot arrays receive the results; the task writes the device id into ids[0].
        DispatchTask task = new DispatchTask(AppStart.start(null, null), new AdvertisingIdClient.Info[1], ids, 18);
        // get() blocks until the worker has run the task, so ids[0] is set before the assertion.
        CategoriesActivity.worker.submit(task).get();
        assertEquals("stored", ids[0]);
    }
}
