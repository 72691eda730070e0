/*
 * Opens the question screen with chosen extras and checks its text, which answer views show, the
 * result intent and the container's timed flip. Every test runs the app's launch first, so the
 * bundled test data is in place. The screen is built with its intent and set up, and the main
 * looper is then idled to let timed flips run or not.
 */
package jbk.app.amazingpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// A test's question and its numbered answers
@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

    /**
     * An extra is added only when its value is not 0, so passing 0 leaves that extra out of the
     * intent entirely.
     */
    static ActivityController<AmazingQuestionActivity> controller(int qid, int ntype) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AmazingQuestionActivity.class);
        if (qid != 0)
            intent.putExtra("QID", qid);
        if (ntype != 0)
            intent.putExtra("NTYPE", ntype);
        // setup takes the activity through create, start and resume, as a real start does.
        return Robolectric.buildActivity(AmazingQuestionActivity.class, intent).setup();
    }

    static Activity question(int qid, int ntype) {
        return controller(qid, ntype).get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Before
    public void install() throws Exception {
        // A full launch installs the bundled tests, which the question screen reads by QID and
        // NTYPE.
        Launch.launch();
    }

    @Test
    public void showsTheQuestionAndItsAnswersAndOpensTheChosenResult() {
        // Question 2 of NTYPE 1 fills four answer views. The next answer view and the last button
        // are GONE.
        Activity question = question(2, 1);
        assertEquals("숲 속을 걷다가 처음 마주친 동물은?", text(question, R.id.textView6));
        assertEquals("1. 토끼", text(question, R.id.textView5));
        assertEquals("4. 여우", text(question, R.id.TextView03));
        assertEquals(View.VISIBLE, question.findViewById(R.id.TextView03).getVisibility());
        assertEquals(View.GONE, question.findViewById(R.id.TextView04).getVisibility());
        assertEquals(View.GONE, question.findViewById(R.id.Button04).getVisibility());

        ((Button) question.findViewById(R.id.TextView01)).performClick();
        Intent result = shadowOf(question).getNextStartedActivity();
        assertEquals(AmazingResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("QID", 0));
        assertEquals(2, result.getIntExtra("ANum", 0));
        assertEquals(1, result.getIntExtra("NTYPE", 0));

        // The same QID under NTYPE 2 reads another database and has only two answers, so
        // TextView02 is already GONE.
        Activity love = question(2, 2);
        assertEquals("고백을 받는다면 어떤 말이 좋을까?", text(love, R.id.textView6));
        assertEquals("2. 함께하고 싶어", text(love, R.id.TextView01));
        assertEquals(View.GONE, love.findViewById(R.id.TextView02).getVisibility());
    }

    @Test
    public void closesWithoutItsTestOrDatabase() {
        // Leaving out either QID or NTYPE makes the screen finish at once.
        assertTrue(question(0, 1).isFinishing());
        assertTrue(question(2, 0).isFinishing());
    }

    @Test
    public void flipsTheContainerEveryThreeSeconds() {
        Activity question = question(3, 1);
        View container = question.findViewById(R.id.container);
        // Three seconds of idling fire the first flip, which puts a Rotate3dAnimation on the
        // container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(container.getAnimation() instanceof Rotate3dAnimation);
    }

    @Test
    public void stopsFlippingWhenClosed() {
        ActivityController<AmazingQuestionActivity> question = controller(3, 1);
        View container = question.get().findViewById(R.id.container);
        // Once destroyed, three more seconds pass with no animation set, so the flip timer no
        // longer runs.
        question.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(container.getAnimation());
    }
}
