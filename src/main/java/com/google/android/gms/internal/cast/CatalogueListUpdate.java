/*
 * Runs on the UI thread after a catalogue DispatchTask finishes and fills the target fragment's
 * ListViews from the task's fields: thirdArg is the fragment, and secondArg holds the results in a
 * form that depends on kind. Each list gets a one-line SimpleAdapter showing one key of each row
 * map. Other kinds do nothing.
 */
package com.google.android.gms.internal.cast;

import android.widget.ListView;
import android.widget.SimpleAdapter;

import app.dispatch.DispatchTask;
import fragments.MoviesFragment;
import fragments.SeriesFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The UI follow-up of a catalogue job, run on the UI thread: puts the job's results into its
 * fragment's lists. 17: the series maps; 18: the categories and the mode's series; 20: the movie maps.
 */
public final class CatalogueListUpdate implements Runnable {

    private final Object task;
    private final int kind;

    public CatalogueListUpdate(Object task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        DispatchTask task = (DispatchTask) this.task;
        switch (kind) {
            case 17:
                showRows(((SeriesFragment) task.thirdArg).seriesList, (List<Map<String, ?>>) task.secondArg, "name");
                break;
            case 18: {
                SeriesFragment fragment = (SeriesFragment) task.thirdArg;
                showRows(fragment.categoryList, fragment.categories, "category_name");
                JSONArray series = ((JSONArray[]) task.secondArg)[0];
                // When the task left the slot null, the fragment's listSeries runs instead of
                // filling the list here.
                if (series == null) {
                    fragment.listSeries();
                    break;
                }
                List<Map<String, ?>> rows = new ArrayList<>();
                for (int i = 0; i < series.length(); i++) {
                    // Each row maps "name" to the item's name, or to an empty string when the item
                    // has no such key.
                    rows.add(Collections.singletonMap("name", series.optJSONObject(i).optString("name")));
                }
                showRows(fragment.seriesList, rows, "name");
                break;
            }
            case 20:
                showRows(((MoviesFragment) task.thirdArg).movieList, ((ArrayList[]) task.secondArg)[0], "name");
                break;
            default:
                break;
        }
    }

    private static void showRows(ListView list, List<? extends Map<String, ?>> rows, String key) {
        // simple_list_item_1 has one TextView, text1, which shows the value under key from each
        // row map.
        list.setAdapter(new SimpleAdapter(list.getContext(), rows, android.R.layout.simple_list_item_1,
                new String[]{key}, new int[]{android.R.id.text1}));
    }
}
