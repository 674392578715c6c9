package com.iptv.multi;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.dispatch.DispatchTask;
import fragments.MoviesFragment;
import fragments.SeriesFragment;
import prefs.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The launcher screen: the series categories of the intent's "mode" (default "all", with "query"
 * for "search"), or the movies when the mode is "movies".
 */
public class CategoriesActivity extends Activity {

    public Context context;
    public SharedPreferences preferences;
    /** Runs the screens' jobs off the UI thread, one at a time. */
    public static final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        preferences = getSharedPreferences("com.iptv.multi", 0);
        Settings.init(this);
        worker.execute(new DispatchTask(this, new AdvertisingIdClient.Info[1], new String[1], 18));
        String mode = getIntent().getStringExtra("mode");
        Bundle arguments = new Bundle();
        arguments.putString("mode", mode == null ? "all" : mode);
        arguments.putString("query", getIntent().getStringExtra("query"));
        Fragment fragment = "movies".equals(mode) ? new MoviesFragment() : new SeriesFragment();
        fragment.setArguments(arguments);
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    /** Keeps the device id: the advertising id, or the stored one when that is unavailable. */
    public void onDeviceId(String id) {
        preferences.edit().putString("did", id).apply();
    }
}
