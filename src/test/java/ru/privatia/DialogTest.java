package ru.privatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Checks that the open callback runs once per opening, that Close hides the dialog, empties its
 * lines and triggers the close callback from the dialog's 100 ms timer, and that Auto_Close_Time
 * closes the dialog by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {

    @Rule
    public TestRule app = App.Offline();

    @Test
    public void openOnceCloseEmptiesAndAutoClose() throws Exception {
        MainActivity main = MainActivity.mMainActivity;
        iCtrl_Dialog dialog = new iCtrl_Dialog(main, "Test", 2);
        int[] opened = {0}, closed = {0};
        dialog.Set_Open(() -> {
            opened[0]++;
            dialog.Layout_Line[0].addView(new TextView(main));
        });
        dialog.Set_Close(() -> closed[0]++);
        dialog.Open();
        assertTrue(dialog.Dialog_Main.isShowing());
        assertEquals(2, dialog.Layout_Plate[0].getChildCount());
        assertEquals(1, dialog.Layout_Line[0].getChildCount());
        // Opening an open dialog again does not rerun the callback or add children.
        dialog.Open();
        assertEquals(1, opened[0]);
        assertEquals(1, dialog.Layout_Line[0].getChildCount());
        dialog.Close();
        assertFalse(dialog.Dialog_Main.isShowing() || dialog.is_Open);
        assertEquals(0, dialog.Layout_Line[0].getChildCount());
        Thread.sleep(300);
        App.Idle(); // the 100 ms timer has seen the dialog closed
        assertEquals(1, closed[0]);

        iCtrl_Dialog auto = new iCtrl_Dialog(main, "Auto", 1);
        // The test below expects at least 1000 ms for a value of 1, so the unit is seconds.
        auto.Auto_Close_Time = 1;
        App.Idle(); // Android's clock, which the dialog's start time reads, catches up with the real one
        auto.Open();
        long start = System.currentTimeMillis();
        App.Pump(() -> !auto.is_Open);
        assertTrue(System.currentTimeMillis() - start >= 1000);
        assertFalse(auto.Dialog_Main.isShowing());
    }
}
