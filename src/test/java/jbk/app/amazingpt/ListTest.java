/*
 * Checks that the list's season headers fold their tests in and out and that a test row opens the
 * question screen. Rows are read back through Launch.rows after each tap. Row positions shift as
 * seasons open, so each tap index depends on the folds before it.
 */
package jbk.app.amazingpt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The test list, its season headers and its tests
@RunWith(RobolectricTestRunner.class)
public class ListTest {

    /**
     * Builds the row's view and clicks it, passing the position as both the position and the row
     * id.
     */
    private static void tap(ListView listView, int position) {
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
    }

    /**
     * Returns the drawable resource that the row's icon was inflated from, through Robolectric's
     * drawable shadow.
     */
    private static int icon(ListView listView, int position) {
        ImageView icon = listView.getAdapter().getView(position, null, listView).findViewById(R.id.imageView1);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void headersOpenAndCloseTheirSeasonAndTestsOpenTheQuestion() throws Exception {
        Activity list = Launch.launch();
        ListView listView = list.findViewById(R.id.listView1);

        // Tapping season One (row 0) inserts its two tests right under it and switches its icon to
        // the on state.
        tap(listView, 0);
        assertArrayEquals(new String[] {"시즌 One", "숲 속의 동물", "커피 한 잔", "시즌 Two", "시즌 Three", "시즌 Four", "시즌 Five"},
                Launch.rows(list));
        assertEquals(R.drawable.monk_item60_on, icon(listView, 0));

        // A second tap folds the season back and restores the plain icon.
        tap(listView, 0);
        assertArrayEquals(new String[] {"시즌 One", "시즌 Two", "시즌 Three", "시즌 Four", "시즌 Five"}, Launch.rows(list));
        assertEquals(R.drawable.monk_item60, icon(listView, 0));

        // season 4 holds LovePT.db's tests
        tap(listView, 3);
        assertArrayEquals(new String[] {"시즌 One", "시즌 Two", "시즌 Three", "시즌 Four", "첫 데이트 장소", "고백의 순간", "시즌 Five"},
                Launch.rows(list));
        // With season Four open at row 3, its tests sit at rows 4 and 5. Row 5 is the second one,
        // which opens with QID 2 and NTYPE 2.
        tap(listView, 5);
        Intent love = shadowOf(list).getNextStartedActivity();
        assertEquals(AmazingQuestionActivity.class.getName(), love.getComponent().getClassName());
        assertEquals(2, love.getIntExtra("QID", 0));
        assertEquals(2, love.getIntExtra("NTYPE", 0));

        // Opening season Two at row 1 puts its tests at rows 2 and 3, while season Four stays open
        // below. Row 2 opens with QID 5 and NTYPE 1.
        tap(listView, 1);
        assertEquals("비 오는 날", Launch.rows(list)[2]);
        tap(listView, 2);
        Intent test = shadowOf(list).getNextStartedActivity();
        assertEquals(5, test.getIntExtra("QID", 0));
        assertEquals(1, test.getIntExtra("NTYPE", 0));
    }
}
