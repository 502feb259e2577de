/*
 * Checks the device timer, the log line, the device base, the room, the color, the group action
 * and the alert options directly, each test under the rule App.Offline returns. The timer tests
 * feed both message formats: a tagged string and JSON that App.Json builds from a key list and
 * values. They check which fields are kept. The other tests check code-to-text maps and what empty
 * input and DeInit leave behind.
 */
package ru.privatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Day timers, log lines and the small data classes. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    @Rule
    public TestRule app = App.Offline();

    @Test
    public void timerTaggedString() {
        iCtrl_Device_Timer timer = new iCtrl_Device_Timer();
        // A tagged string of another type is refused.
        assertFalse(timer.Parse(" type_d_switch## num_d_2## mac_d_AA##"));
        String morning = " type_d_day_timer## num_d_2## mac_d_AA## at_day_d_3## at_time_d_1230## cmd_to_relay_d_44##";
        assertTrue(timer.Parse(morning));
        // at_time_d_1230 is read back as 20:30, that is 1230 minutes: 1230 / 60 = 20 and 1230 % 60
        // = 30.
        assertEquals(Integer.valueOf(20), timer.At_Time_Hour());
        assertEquals(Integer.valueOf(30), timer.At_Time_Min());
        assertEquals(Integer.valueOf(44), timer.Cmd_Action);
        // The same text a second time returns false.
        assertFalse(timer.Parse(morning));
        // A message with only type and number is still taken. Dev_Mac and At_Time keep the earlier
        // message's values, since this one names neither.
        assertTrue(timer.Parse(" type_d_day_timer## num_d_3##"));
        assertEquals("AA", timer.Dev_Mac);
        assertEquals(Integer.valueOf(1230), timer.At_Time);
    }

    @Test
    public void timerJson() throws Exception {
        String keys = "json_data from_cloud mac dev_num at_day at_time cmd_action cmd_value to_relay";
        iCtrl_Device_Timer timer = new iCtrl_Device_Timer();
        // at_time 420 stays a raw minute count. A taken JSON message sets UIUpdate and stamps
        // Local_Last_Seen_Time.
        timer.Parse(App.Json(keys, "mac", "AA", "at_time", "420", "from_cloud", "off"));
        assertTrue(timer.UIUpdate);
        assertEquals(Integer.valueOf(420), timer.At_Time);
        assertTrue(timer.Local_Last_Seen_Time > 0);
        iCtrl_Device_Timer broken = new iCtrl_Device_Timer();
        // A null value for to_relay, the last key in the list, still leaves the mac stored but
        // UIUpdate false.
        broken.Parse(App.Json(keys, "mac", "AA", "to_relay", null));
        assertEquals("AA", broken.Dev_Mac);
        assertFalse(broken.UIUpdate);
    }

    @Test
    public void timerSelectorMapsBothWays() {
        iCtrl_Device_Timer timer = new iCtrl_Device_Timer();
        // Cmd_Action 44 maps to selector 10, shown as Lock. A code with no selector, such as 7,
        // gives selector 0.
        timer.Cmd_Action = 44;
        assertEquals(Integer.valueOf(10), timer.Type_to_Selector());
        assertEquals("Lock", timer.Type_to_Selector_String());
        timer.Cmd_Action = 7;
        assertEquals(Integer.valueOf(0), timer.Type_to_Selector());
        // Selectors map back as well: 6 gives 9 and 11 gives 45, while 12 and -1, outside the
        // list, give 0.
        timer.Type_from_Selector(6);
        assertEquals(Integer.valueOf(9), timer.Cmd_Action);
        timer.Type_from_Selector(12);
        assertEquals(Integer.valueOf(0), timer.Cmd_Action);
        assertEquals(Integer.valueOf(0), iCtrl_Device_Timer.Type_from_Selector_Static(-1));
        assertEquals(Integer.valueOf(45), iCtrl_Device_Timer.Type_from_Selector_Static(11));
    }

    @Test
    public void logLineTypes() {
        iCtrl_Device_Log_Line line = new iCtrl_Device_Log_Line();
        // Type 3 has both a text and an icon. An unlisted type such as 99 falls back to Unknown
        // event and the settings icon.
        line.Type = 3;
        assertEquals("Armed", line.Type_to_String());
        assertEquals(Integer.valueOf(R.drawable.top_arm_yellow), line.Type_to_Icon());
        line.Type = 99;
        assertEquals("Unknown event", line.Type_to_String());
        assertEquals(Integer.valueOf(R.drawable.top_settings), line.Type_to_Icon());
    }

    @Test
    public void deviceBaseSetCodes() {
        iCtrl_Device_Base base = new iCtrl_Device_Base();
        base.Set(5, 2);
        assertTrue(base.is_Sensor());
        // The calls with type 0 and DEV_BASE_TYPE.NO leave Dev_Number at 5. Set(7, 9) does store 7
        // yet leaves Exist false.
        base.Set(6, 0);
        base.Set(6, DEV_BASE_TYPE.NO);
        assertEquals(Integer.valueOf(5), base.Dev_Number);
        base.Set(7, 9);
        assertEquals(Integer.valueOf(7), base.Dev_Number);
        assertFalse(base.Exist());
    }

    @Test
    public void labelAndPictureFallbacks() {
        iCtrl_Device_Room room = new iCtrl_Device_Room();
        // An empty label and picture are replaced by fixed fallbacks, and DeInit puts Cell entries
        // back to -1.
        room.set_Label("");
        room.set_Picture("");
        assertEquals("нет", room.Label);
        assertEquals("home", room.Picture);
        room.Cell[0] = 4;
        room.DeInit();
        assertEquals(Integer.valueOf(-1), room.Cell[0]);
        iCtrl_Device_Color color = new iCtrl_Device_Color();
        // For a color an empty label falls back the same way and Label_w_Num prefixes the number
        // 0; an empty HEX becomes 000000.
        color.set_Label("");
        color.set_HEX("");
        assertEquals("0 - нет", color.Label_w_Num());
        assertEquals("000000", color.HEX);
    }

    @Test
    public void groupActionAndAlertOptionsReset() {
        iCtrl_Device_Group_Aciton group = new iCtrl_Device_Group_Aciton();
        // Any label makes a group action active. DeInit clears it but keeps every Actions entry
        // non-null, so loops over them need no null check.
        group.Label = "Evening";
        assertTrue(group.Active());
        group.DeInit();
        assertFalse(group.Active());
        for (iCtrl_Device_Group_Aciton_Action action : group.Actions) assertNotNull(action);
        iCtrl_Dialog_Alert_Options options = new iCtrl_Dialog_Alert_Options();
        options.Open("Door");
        options.Close_Time = 5;
        // Close resets the message to empty and Close_Time to 60, whatever Close_Time was set to
        // while open.
        options.Close();
        assertTrue(options.Close);
        assertFalse(options.Open);
        assertEquals("", options.Msg);
        assertEquals(Integer.valueOf(60), options.Close_Time);
    }
}
