/*
 * Shows series categories beside a list of series, split across one horizontal layout.
 * onCreateView reads "mode" and "query" from the fragment arguments and queues a job of type 20.
 * listSeries queues a job of type 19. Both jobs go through run() to CategoriesActivity.worker. The
 * public lists start empty and are reachable from outside, together with the host activity and
 * context.
 */
package fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.dispatch.DispatchTask;
import com.iptv.multi.CategoriesActivity;
import db.DatabaseHelper;
import model.WatchEntry;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/** Series categories beside the series of the mode ("all", "search", "fav", "continue" or another). */
public class SeriesFragment extends Fragment {

    public DatabaseHelper database;
    /**
     * Read from the arguments in onCreateView. getArguments() must be non-null, or the getString
     * call throws a NullPointerException.
     */
    public String mode;
    public ArrayList<HashMap<String, String>> categories = new ArrayList<>();
    public ArrayList<HashMap<String, String>> searchResults = new ArrayList<>();
    public ArrayList<HashMap<String, String>> allSeries = new ArrayList<>();
    public ArrayList<HashMap<String, String>> favorites = new ArrayList<>();
    public ArrayList<WatchEntry> watchHistory = new ArrayList<>();
    public ArrayList<HashMap<String, String>> continueWatching = new ArrayList<>();
    public ListView categoryList;
    public ListView seriesList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        database = new DatabaseHelper(activity);
        mode = getArguments().getString("mode");
        categoryList = new ListView(activity);
        seriesList = new ListView(activity);
        LinearLayout layout = new LinearLayout(activity);
        // With zero widths and weights 1 and 2, the category list takes one third of the width and
        // the series list takes two thirds.
        layout.addView(categoryList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        layout.addView(seriesList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
        // The query argument may be absent, in which case getString passes null. The one-slot
        // JSONArray array is handed to the job empty.
        run(new DispatchTask(this, getArguments().getString("query"), new JSONArray[1], 20));
        return layout;
    }

    /** Lists all the profile's series, for a mode that gave none. */
    public void listSeries() {
        run(new DispatchTask(this, new ArrayList[1], new ArrayList<HashMap<String, String>>(), 19));
    }

    /**
     * Every job this fragment starts goes to the same shared worker.
     */
    private void run(Runnable job) {
        CategoriesActivity.worker.execute(job);
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Returns the same object as getHostActivity, typed as a Context.
     */
    public Context getHostContext() {
        return getActivity();
    }
}
