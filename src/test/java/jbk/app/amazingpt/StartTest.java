package jbk.app.amazingpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Job 1: start-up, from the launcher activity
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchOpensTheListAndLaterLaunchesPassTheAdGate() throws Exception {
        assertTrue(Launch.launch() instanceof AmazingListActivity);
        Config config = new Config(RuntimeEnvironment.getApplication());
        assertEquals(1, config.getFlagData(Config.AD_CNT, 0));

        // the app-open ad is asked for with the application as its context, fails as an unfilled ad does, and the app goes on
        assertTrue(Launch.launch() instanceof AmazingListActivity);
        assertEquals(0, config.getFlagData(Config.FLAG_LAST_AD, 0));
        assertSame(RuntimeEnvironment.getApplication(), PR.myApplication);
    }
}
