/*
 * Checks how iCtrl_Device_Switch reads tagged and JSON states, which fields survive refused
 * messages, the priority of its status texts, its one-shot auto on and off, and its image
 * fallback.
 */
package ru.privatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwitchTest {
    static final String KEYS = "json_data change_time label from_cloud lost get_time from_sensor_mac from_sensor mac image ip_addr"
            + " dev_num state color_auto telegram_control send_msg on_boot block_sensor block_aoff block_manual block_auto inverted"
            + " hidden type power energy current sup_ct color_temp dimmer night_dimmer dimmer_min auto_off_once auto_on_once"
            + " auto_off_time auto_on_time auto_off_once_time auto_on_once_time auto_off_once_time_start auto_on_once_time_start group cell";

    @Rule
    public TestRule app = App.Offline();

    @Test
    public void taggedString() {
        iCtrl_Device_Switch sw = new iCtrl_Device_Switch();
        // Type fan is refused and leaves the switch inactive.
        assertFalse(sw.Parse(" type_d_fan## num_d_1## mac_d_AA## label_d_Fan##"));
        assertFalse(sw.Active());
        String lamp = " type_d_dimmer## num_d_1## mac_d_AA## label_d_Lamp## change_time_d_7## place_3_2_5 switch_s_on";
        assertTrue(sw.Parse(lamp));
        assertEquals(SWITCH_TYPE.DIMMER, sw.Type);
        // place_3_2_5 fills slot 3 with room 2 and place 5; slot 0 stays 0.
        assertEquals(Integer.valueOf(2), sw.Room[3]);
        assertEquals(Integer.valueOf(5), sw.Place[3]);
        assertEquals(Integer.valueOf(0), sw.Room[0]);
        // The repeat is refused, and so is the relabelled copy, which keeps change_time_d_7, so
        // Label_Real stays Lamp.
        assertFalse(sw.Parse(lamp));
        assertFalse(sw.Parse(lamp.replace("Lamp", "Other")));
        assertEquals("Lamp", sw.Label_Real);
        // A message with neither mac nor change time is taken, and the earlier mac stays.
        assertTrue(sw.Parse(" type_d_switch## num_d_1## label_d_Lamp 2##"));
        assertEquals("AA", sw.Dev_Mac);
    }

    @Test
    public void json() throws Exception {
        iCtrl_Device_Switch sw = new iCtrl_Device_Switch();
        // group 12000000 is expected to give room 2 in slot 1, its second digit; night_dimmer 30
        // lands in Dimmer_Night.
        sw.Parse(App.Json(KEYS, "label", "Hall", "type", "dimmer", "from_cloud", "off", "night_dimmer", "30", "group", "12000000"));
        assertTrue(sw.UIUpdate);
        assertEquals("Hall", sw.Label_Real);
        assertEquals(SWITCH_TYPE.DIMMER, sw.Type);
        assertEquals(Integer.valueOf(30), sw.Dimmer_Night);
        assertEquals(Integer.valueOf(2), sw.Room[1]);
        assertTrue(sw.is_Local_See_Now());
        assertFalse(sw.is_Cloud_Get_Once);

        iCtrl_Device_Switch cloud = new iCtrl_Device_Switch();
        cloud.Parse(App.Json(KEYS, "label", "Hall", "from_cloud", null, "lost", "on"));
        assertTrue(cloud.is_Cloud_Get_Once);
        assertTrue(cloud.is_Cloud_Lost_State);
        assertFalse(cloud.is_Local_See_Now());

        iCtrl_Device_Switch broken = new iCtrl_Device_Switch();
        // With night_dimmer null the dimmer value is still stored, but no UI update follows.
        broken.Parse(App.Json(KEYS, "dimmer", "40", "night_dimmer", null));
        assertEquals(Integer.valueOf(40), broken.Dimmer);
        assertFalse(broken.UIUpdate);

        // An empty label drops the message whole: even the change time stays 0.
        broken.Parse(App.Json(KEYS, "label", "", "change_time", "9"));
        assertFalse(broken.UIUpdate);
        assertEquals(Long.valueOf(0), broken.Change_Time);

        // The leading number of a percent label is read, whether it has one digit or three.
        sw.Dimmer_From_String("100 %");
        assertEquals(Integer.valueOf(100), sw.Dimmer);
        sw.Dimmer_From_String("5 %");
        assertEquals(Integer.valueOf(5), sw.Dimmer);
    }

    @Test
    public void stateTextPriorities() {
        iCtrl_Device_Switch sw = new iCtrl_Device_Switch();
        // The status text shows the first case that applies, from highest to lowest: power above
        // 0, lost state, a running one-shot auto off, then a blocked button.
        sw.Block_Manual_Mode = true;
        assertEquals("Button blocked", sw.Data_Str_Full());
        sw.Auto_Off_Once = true;
        sw.Auto_Off_Once_Time = 600;
        sw.Get_Time = System.currentTimeMillis() / 1000;
        // 600 seconds from Get_Time reads as 10:00, or 09:5x if the clock ticked before the check.
        assertTrue(sw.Data_Str_Full(), sw.Data_Str_Full().matches("Auto off in (10:00|09:5.)"));
        sw.is_Cloud_Lost_State = true;
        assertEquals("Offline", sw.Data_Str_Full());
        sw.Power = 5;
        assertEquals("Power 5 W", sw.Data_Str_Full());
    }

    @Test
    public void oneShotAutoOnAndOffFireOnce() {
        iCtrl_Device_Switch sw = new iCtrl_Device_Switch();
        sw.Auto_On_Once = true;
        sw.Auto_On_Once_Time = 0;
        sw.Get_Time = System.currentTimeMillis() / 1000 - 5;
        // A one-shot whose time has run out (0 seconds, started 5 s ago) switches the state, sets
        // UIUpdate and returns false; auto off does the same the other way.
        assertFalse(sw.is_Auto_On_Once());
        assertTrue(sw.State && sw.UIUpdate);
        sw.Auto_Off_Once = true;
        sw.Auto_Off_Once_Time = 0;
        assertFalse(sw.is_Auto_Off_Once());
        assertFalse(sw.State);
        sw.State = true;
        sw.UIUpdate = false;
        // A second call of each changes neither State nor UIUpdate, so each one-shot fires once.
        sw.is_Auto_On_Once();
        sw.is_Auto_Off_Once();
        assertTrue(sw.State);
        assertFalse(sw.UIUpdate);
    }

    @Test
    public void unknownImageFallsBackToLamp() {
        iCtrl_Device_Switch sw = new iCtrl_Device_Switch();
        sw.Image_Str = "fan.png";
        // An image name with no switch picture falls back to the lamp picture, and Image_Dev
        // returns the very first entry of All_Switches_Pictures.
        assertEquals(Integer.valueOf(R.drawable.sw_lamp), sw.Image());
        assertSame(iCtrl_Data.All_Switches_Pictures[0], sw.Image_Dev());
    }
}
