/*
 * Shows the current profile's movies in one ListView. onCreateView creates a database helper and
 * the list, then hands a DispatchTask carrying this fragment to CategoriesActivity.worker. The
 * public fields and getHostActivity expose the fragment's database, list and activity to code
 * outside the class.
 */
package fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.dispatch.DispatchTask;
import com.iptv.multi.CategoriesActivity;
import db.DatabaseHelper;

import java.util.ArrayList;

/** The profile's movies. */
public class MoviesFragment extends Fragment {

    /** Any job type above 20 lists the movies. */
    static final int LIST_MOVIES = 21;

    /**
     * Both fields are null until onCreateView has run.
     */
    public DatabaseHelper database;
    public ListView movieList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        database = new DatabaseHelper(getActivity());
        movieList = new ListView(getActivity());
        // The job gets this fragment, a one-slot ArrayList array, and a one-element array holding
        // an empty list. The view is returned once the job has been handed to the worker.
        CategoriesActivity.worker.execute(new DispatchTask(this, new ArrayList[1], new ArrayList[]{new ArrayList<>()}, LIST_MOVIES));
        return movieList;
    }

    public Activity getHostActivity() {
        return getActivity();
    }
}
