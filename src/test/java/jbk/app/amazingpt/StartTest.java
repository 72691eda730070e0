package jbk.app.amazingpt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Jobs 1 and 2: start-up from the launcher activity, and the bundled tests installed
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
        SQLiteDatabase db = new AmazingDataMgr(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("UPDATE Category SET name = '바뀐 시즌' WHERE _id = 1");
        db.close();
        Config config = new Config(RuntimeEnvironment.getApplication());
        assertEquals(1, config.getFlagData(Config.AD_CNT, 0));

        // the app-open ad is asked for with the application as its context, fails as an unfilled ad does, and the app goes on
        Activity list = Launch.launch();
        assertTrue(list instanceof AmazingListActivity);
        assertEquals("바뀐 시즌", Launch.rows(list)[0]);
        assertEquals(0, config.getFlagData(Config.FLAG_LAST_AD, 0));
        assertSame(RuntimeEnvironment.getApplication(), PR.myApplication);
    }
}
