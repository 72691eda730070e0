/*
 * Drives the two ways out of the list screen and checks the stored counters, any store intent and
 * whether the process was killed. The review tests first reach a launch count of 3 through real
 * launches. Each later case sets the counters through Config and launches again. The exit tests
 * use a fresh launch, whose count of 1 brings the custom exit popup instead.
 */
package jbk.app.amazingpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

// Leaving the app from the list, with the review prompt or the exit popup
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    // Presses back on the list and answers the review prompt with the given button
    private static Activity answerReview(Activity list, int button) {
        // Back on the list screen is what opens the prompt, which is then read back as the most
        // recent AlertDialog.
        list.onBackPressed();
        AlertDialog review = ShadowAlertDialog.getLatestAlertDialog();
        review.getButton(button).performClick();
        // Idling runs work that the click posted to the main looper before the caller checks its
        // results.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void reviewPromptAfterThreeLaunches() throws Exception {
        // Config reads the same stored flags that the app writes, so the test sees the counters
        // the launches left.
        Config config = new Config(RuntimeEnvironment.getApplication());
        Launch.launch();
        Launch.launch();
        Activity list = Launch.launch();
        // Three real launches bring the counter to 3, which is the state in which back brings up
        // the review prompt.
        assertEquals(3, config.getFlagData(Config.FLAG_APP_EXCUTE_CNT, 0));

        // Later: the launches are counted again from 0
        answerReview(list, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(0, config.getFlagData(Config.FLAG_APP_EXCUTE_CNT, 0));
        // The neutral answer does not mark the app as reviewed.
        assertEquals(0, config.getFlagData(Config.FLAG_REVIEW_END, 0));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // No, thanks: reviewed, nothing opened
        ShadowProcess.clearKilledProcesses();
        // Setting the counter to 3 restores the prompt state without three more launches.
        config.setFlagData(Config.FLAG_APP_EXCUTE_CNT, 3);
        list = answerReview(Launch.launch(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, config.getFlagData(Config.FLAG_REVIEW_END, 0));
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // OK: reviewed, the app's store page opened
        ShadowProcess.clearKilledProcesses();
        // REVIEW_END goes back to 0 so this case starts from the same flags as the first one.
        config.setFlagData(Config.FLAG_REVIEW_END, 0);
        config.setFlagData(Config.FLAG_APP_EXCUTE_CNT, 3);
        list = answerReview(Launch.launch(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, config.getFlagData(Config.FLAG_REVIEW_END, 0));
        Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is a market URI built on the package name.
        assertEquals("market://details?id=jbk.app.amazingpt", store.getDataString());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // OK on a phone with no store app: still exits
        ShadowProcess.clearKilledProcesses();
        config.setFlagData(Config.FLAG_APP_EXCUTE_CNT, 3);
        // Robolectric now throws ActivityNotFoundException for an intent that no activity
        // resolves, so the market intent fails. The app must still exit.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        answerReview(Launch.launch(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void exitPopupClosesOrExits() throws Exception {
        Activity list = Launch.launch();

        list.onBackPressed();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The exit popup is a plain Dialog with its own layout, not the AlertDialog used for the
        // review prompt.
        assertFalse(popup instanceof AlertDialog);
        // button2 only closes the popup. The activity stays and the process lives.
        popup.findViewById(R.id.button2).performClick();
        assertFalse(popup.isShowing());
        assertFalse(list.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        list.onBackPressed();
        popup = ShadowDialog.getLatestDialog();
        // button1 finishes the list and kills the process.
        popup.findViewById(R.id.button1).performClick();
        assertTrue(list.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
