package jbk.app.amazingpt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The app's start under the host (Robolectric plays the phone): `mvn -q test -Dtest=Launch`.
// Starts the manifest's launcher activity, lets its loading delay pass, starts the screen it asks for
// and prints that screen's rows.
@RunWith(RobolectricTestRunner.class)
public class Launch {

    // Launches the app as the phone does and returns the activity that the launcher starts
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent the manifest's launcher entry answers, as a home screen would send it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // If the launcher's delay outlasts this wait, next() finds no started activity and
        // launch() returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return next(launcher);
    }

    // Starts the activity that `from` asked for, as the phone would
    static Activity next(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        // Nothing was started, so callers get null back.
        if (started == null)
            return null;
        Activity activity = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        // Runs work the new activity posted while it was being set up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // The text of each row of the list screen
    static String[] rows(Activity list) {
        ListView listView = list.findViewById(R.id.listView1);
        ListAdapter adapter = listView.getAdapter();
        // One entry per adapter row; an empty list gives an empty array.
        String[] rows = new String[adapter.getCount()];
        for (int i = 0; i < rows.length; i++)
            rows[i] = ((TextView) adapter.getView(i, null, listView).findViewById(R.id.textView1)).getText().toString();
        return rows;
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        System.out.println(screen.getClass().getSimpleName() + ": " + screen.getString(R.string.app_name));
        for (String row : rows(screen))
            System.out.println("  " + row);
    }
}
