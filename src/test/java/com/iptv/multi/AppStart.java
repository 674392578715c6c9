package com.iptv.multi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, from its launcher intent, with the extras "mode" and "query"
 * taken from the system properties of those names, and prints what its screen lists. Not a test:
 * run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** The started activity, once its jobs are done. */
    public static Activity start(String mode, String query) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mode != null) {
            intent.putExtra("mode", mode);
        }
        if (query != null) {
            intent.putExtra("query", query);
        }
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // A job's UI follow-up may start one more job: let the worker and the UI thread settle twice.
        for (int i = 0; i < 3; i++) {
            CategoriesActivity.worker.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** The rows that each list on the screen shows, in screen order. */
    public static List<List<String>> lists(View view) {
        List<List<String>> lists = new ArrayList<>();
        if (view instanceof ListView) {
            ListView listView = (ListView) view;
            ListAdapter adapter = listView.getAdapter();
            List<String> rows = new ArrayList<>();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                rows.add(((TextView) adapter.getView(i, null, listView)).getText().toString());
            }
            lists.add(rows);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists.addAll(lists(((ViewGroup) view).getChildAt(i)));
            }
        }
        return lists;
    }

    @Test
    public void start() throws Exception {
        Activity activity = start(System.getProperty("mode"), System.getProperty("query"));
        System.out.println("Started " + activity.getComponentName().getClassName());
        for (List<String> rows : lists(activity.getWindow().getDecorView())) {
            System.out.println("List of " + rows.size() + ":");
            for (String row : rows) {
                System.out.println("  " + row);
            }
        }
    }
}
