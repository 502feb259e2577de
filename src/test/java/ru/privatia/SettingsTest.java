/*
 * Opens Settings from the button beside the rooms spinner and checks the debug switch. Turning
 * Debug_Mode on sets iCtrl.Debug, and after one idle the rebuilt screen shows Debug_Group. Turning
 * it off hides the group at once.
 */
package ru.privatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.CheckBoxPreference;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void stop() {
        App.Stop();
    }

    @Test
    public void settingsButtonOpensScreenAndDebugModeTogglesDebugGroup() throws Exception {
        MainActivity main = App.Start();
        ((ViewGroup) main.Rooms_Spinner.getParent()).getChildAt(1).performClick();
        // The click only records an intent under Robolectric, so the test builds Settings from the
        // intent the shadow captured.
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class, shadowOf(main).getNextStartedActivity()).setup();
        Settings settings = controller.get();
        assertEquals("Home automation 3.7 (" + BuildConfig.BUILD_TIME + ")", settings.findPreference("Prog_Version").getTitle());
        assertNull(settings.findPreference("SERVHost"));
        assertNull(settings.findPreference("Debug_Group"));

        ((CheckBoxPreference) settings.findPreference("Debug_Mode")).setChecked(true);
        assertTrue(MainActivity.iCtrl.Debug);
        App.Idle(); // the screen is recreated with Debug_Group
        // controller.get() is read again to reach the rebuilt screen.
        settings = controller.get();
        assertNotNull(settings.findPreference("Debug_Group"));

        ((CheckBoxPreference) settings.findPreference("Debug_Mode")).setChecked(false);
        assertFalse(MainActivity.iCtrl.Debug);
        assertNull(settings.findPreference("Debug_Group"));
    }
}
