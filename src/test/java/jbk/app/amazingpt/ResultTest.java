/*
 * Opens the result screen with chosen extras and checks its text, its back button and its share
 * intent. The app is launched before each test, so the result databases exist. Extras set to 0 are
 * left out, which lets one helper test every missing-extra case.
 */
package jbk.app.amazingpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Read a result and share it
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    /**
     * Any argument given as 0 is left out of the intent, as in the question screen tests.
     */
    private static Activity result(int qid, int aNum, int ntype) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AmazingResultActivity.class);
        if (qid != 0)
            intent.putExtra("QID", qid);
        if (aNum != 0)
            intent.putExtra("ANum", aNum);
        if (ntype != 0)
            intent.putExtra("NTYPE", ntype);
        return Robolectric.buildActivity(AmazingResultActivity.class, intent).setup().get();
    }

    private static String text(Activity result) {
        return ((TextView) result.findViewById(R.id.textView3)).getText().toString();
    }

    @Before
    public void install() throws Exception {
        Launch.launch();
    }

    @Test
    public void showsTheAnswersResultFromItsDatabaseAndGoesBack() {
        // NTYPE 1 reads answer 3 of test 2 from one database, and NTYPE 2 reads answer 2 of test 1
        // from the other.
        assertEquals("곰을 고른 당신은 든든하고 믿음직한 사람입니다.", text(result(2, 3, 1)));
        Activity love = result(1, 2, 2);
        assertEquals("놀이공원: 설렘이 가득한 연애를 원합니다.", text(love));

        // button1 closes the result screen.
        love.findViewById(R.id.button1).performClick();
        assertTrue(love.isFinishing());
    }

    @Test
    public void closesWithAMissingExtra() {
        // Without any one of QID, ANum or NTYPE, the screen finishes.
        assertTrue(result(0, 1, 1).isFinishing());
        assertTrue(result(2, 0, 1).isFinishing());
        assertTrue(result(2, 1, 0).isFinishing());
    }

    @Test
    public void sharesTheResultWithTheAppsName() {
        Activity result = result(7, 2, 1);
        // button3 starts a chooser around an ACTION_SEND intent. Its text carries both the app's
        // name and the result.
        result.findViewById(R.id.button3).performClick();
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("놀라운 심리테스트"));
        assertTrue(text.contains("책상 위: 계획적이고 꼼꼼한 사람입니다."));
    }
}
