/*
 * Checks what launching does to the installed data and to the stored flags: the first list, the ad
 * counter, the launch counter and the hourly ad gate. Launches go through Launch.launch, as the
 * phone's launcher does. The flags are read and set through Config, and PR's two ad-gate helpers
 * are called directly.
 */
package jbk.app.amazingpt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Start-up from the launcher activity, and the bundled tests installed
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchInstallsTheBundledTestsAndOpensTheList() throws Exception {
        Activity list = Launch.launch();
        assertTrue(list instanceof AmazingListActivity);
        assertArrayEquals(new String[] {"시즌 One", "시즌 Two", "시즌 Three", "시즌 Four", "시즌 Five"}, Launch.rows(list));
    }

    @Test
    public void laterLaunchPassesTheAdGateAndCopiesNothing() throws Exception {
        Launch.launch();
        // The first category is renamed in the installed database. A later launch that copied the
        // bundled data again would put the old name back.
        SQLiteDatabase db = new AmazingDataMgr(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("UPDATE Category SET name = '바뀐 시즌' WHERE _id = 1");
        db.close();
        Config config = new Config(RuntimeEnvironment.getApplication());
        // After one launch, AD_CNT is 1, which lets the second launch go past the ad gate.
        assertEquals(1, config.getFlagData(Config.AD_CNT, 0));

        // the app-open ad is asked for with the application as its context, fails as an unfilled ad does, and the app goes on
        Activity list = Launch.launch();
        assertTrue(list instanceof AmazingListActivity);
        // The renamed season is still there, so the second launch copied nothing.
        assertEquals("바뀐 시즌", Launch.rows(list)[0]);
        // The failed ad leaves no hour stored in FLAG_LAST_AD.
        assertEquals(0, config.getFlagData(Config.FLAG_LAST_AD, 0));
        assertSame(RuntimeEnvironment.getApplication(), PR.myApplication);
    }

    @Test
    public void launchesAreCountedUpToThreeUntilAReviewIsGiven() throws Exception {
        Config config = new Config(RuntimeEnvironment.getApplication());
        // The counter reads 1, 2 and 3 after three launches, then 0 after the fourth and 1 after
        // the fifth.
        for (int expected : new int[] {1, 2, 3, 0, 1}) {
            Launch.launch();
            assertEquals(expected, config.getFlagData(Config.FLAG_APP_EXCUTE_CNT, 0));
        }
        // Once REVIEW_END is 1, a further launch leaves the counter at 1.
        config.setFlagData(Config.FLAG_REVIEW_END, 1);
        Launch.launch();
        assertEquals(1, config.getFlagData(Config.FLAG_APP_EXCUTE_CNT, 0));
    }

    @Test
    public void theAppOpenAdIsShownAtMostOnceAnHour() {
        Config config = new Config(RuntimeEnvironment.getApplication());
        // With nothing stored, the ad is allowed.
        assertTrue(PR.isVailAdToday(config, Config.FLAG_LAST_AD));

        // Storing the current hour blocks a second ad within that same hour.
        PR.setAdToday(config, Config.FLAG_LAST_AD);
        assertFalse(PR.isVailAdToday(config, Config.FLAG_LAST_AD));

        Calendar hourAgo = Calendar.getInstance();
        hourAgo.add(Calendar.HOUR_OF_DAY, -1);
        // The gate keeps the hour as a ten-digit yyyyMMddHH integer. An hour an hour earlier than
        // now allows the ad again.
        config.setFlagData(Config.FLAG_LAST_AD, Integer.parseInt(new SimpleDateFormat("yyyyMMddHH").format(hourAgo.getTime())));
        assertTrue(PR.isVailAdToday(config, Config.FLAG_LAST_AD));

        // An eight-digit stored value also leaves the ad allowed.
        config.setFlagData(Config.FLAG_LAST_AD, 20261211);
        assertTrue(PR.isVailAdToday(config, Config.FLAG_LAST_AD));
    }
}
