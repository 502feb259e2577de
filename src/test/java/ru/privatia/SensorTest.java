/*
 * Checks how iCtrl_Device_Sensor reads its two message formats, tagged strings and JSON from
 * App.Json. It also checks how the sensor turns its fields into display text, a thermostat mode
 * and an image. Parse returns whether a message was taken. The tests pin down the refusal of
 * unknown types, of repeats and of copies with an unchanged change time, and which fields survive
 * a refused or partial message.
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
public class SensorTest {
    /**
     * Field names handed to App.Json together with each test's values.
     */
    static final String KEYS = "json_data change_time label from_cloud lost to_relay to_relay_mac image alarm_type_msg mac ip_addr"
            + " temp_on humi_on temp_off humi_off motion_time dev_num type send_msg telegram_control inverted hidden temp humi adc"
            + " arm_auto block arm motion trap group cell";
    /**
     * JUnit builds a new test object for each test method, so every test gets a fresh sensor.
     */
    iCtrl_Device_Sensor sensor = new iCtrl_Device_Sensor();

    @Rule
    public TestRule app = App.Offline();

    @Test
    public void taggedString() {
        // Type pressure is not taken, so Parse returns false.
        assertFalse(sensor.Parse(" type_d_pressure## num_d_1## mac_d_AA## label_d_P##"));
        String thermo = " type_d_temp## num_d_1## mac_d_AA## label_d_Thermo## temp_d_21.6## humi_d_40## change_time_d_9## place_2_3_4";
        assertTrue(sensor.Parse(thermo));
        assertEquals(21.6f, sensor.Temp_I, 0.001);
        // place_2_3_4 stores room 3 and place 4 in slot 2.
        assertEquals(Integer.valueOf(3), sensor.Room[2]);
        assertEquals(Integer.valueOf(4), sensor.Place[2]);
        // A repeat is refused, and so is the relabelled copy, which keeps change_time_d_9, so
        // Label_Real stays Thermo.
        assertFalse(sensor.Parse(thermo));
        assertFalse(sensor.Parse(thermo.replace("Thermo", "Other")));
        assertEquals("Thermo", sensor.Label_Real);
        // With no mac and no change time the message is taken, and the earlier mac stays.
        assertTrue(sensor.Parse(" type_d_temp## num_d_1## label_d_Thermo 2##"));
        assertEquals("AA", sensor.Dev_Mac);
    }

    @Test
    public void json() throws Exception {
        // group 30000000 is expected to give room 3 in slot 0. from_cloud off marks the sensor as
        // seen locally and not as fetched from the cloud.
        sensor.Parse(App.Json(KEYS, "label", "Thermo", "type", "temp", "temp", "21.6", "from_cloud", "off", "group", "30000000",
                "change_time", "1700000000"));
        assertTrue(sensor.UIUpdate);
        assertEquals(SENSOR_TYPE.TEMP, sensor.Type);
        assertEquals(21.6f, sensor.Temp_I, 0.001);
        assertEquals(Integer.valueOf(3), sensor.Room[0]);
        assertTrue(sensor.is_Local_See_Now());
        assertFalse(sensor.is_Cloud_Get_Once);
        sensor.Parse(App.Json(KEYS, "label", "Thermo", "type", "temp", "temp", "25", "from_cloud", "off", "change_time", "1700000000"));
        assertEquals(21.6f, sensor.Temp_I, 0.001); // same change time: nothing changed

        iCtrl_Device_Sensor cloud = new iCtrl_Device_Sensor();
        // A null from_cloud with lost on flags the sensor as fetched from the cloud and lost, and
        // not as seen locally.
        cloud.Parse(App.Json(KEYS, "label", "Thermo", "from_cloud", null, "lost", "on"));
        assertTrue(cloud.is_Cloud_Get_Once && cloud.is_Cloud_Lost_State);
        assertFalse(cloud.is_Local_See_Now());

        iCtrl_Device_Sensor broken = new iCtrl_Device_Sensor();
        // A null arm value still leaves the type stored, but no UI update follows.
        broken.Parse(App.Json(KEYS, "type", "motion", "arm", null));
        assertEquals(SENSOR_TYPE.MOTION, broken.Type);
        assertFalse(broken.UIUpdate);
        // A message with an empty label is dropped whole, so the type stays MOTION.
        broken.Parse(App.Json(KEYS, "label", "", "type", "temp"));
        assertEquals(SENSOR_TYPE.MOTION, broken.Type);
    }

    @Test
    public void motionAndArmedText() {
        sensor.Dev_Mac = "AA";
        sensor.Type = SENSOR_TYPE.MOTION;
        // The motion text stays empty until Motion is set. Arm adds armed, and Trap turns the full
        // text into an alarm.
        assertEquals("", sensor.Data_Str());
        sensor.Motion = true;
        assertEquals("Action", sensor.Data_Str());
        assertEquals("Motion", sensor.Data_Str_Full());
        sensor.Arm = true;
        assertEquals("Action armed", sensor.Data_Str());
        assertEquals("Motion armed", sensor.Data_Str_Full());
        sensor.Trap = true;
        assertEquals("Motion alarm", sensor.Data_Str_Full());
    }

    @Test
    public void temperatureText() {
        sensor.Dev_Mac = "AA";
        sensor.Type = SENSOR_TYPE.TEMP;
        sensor.Temp_I = 21.6f;
        sensor.Humi_I = 40;
        // 21.6 is shown rounded to 22. Zero humidity drops the humidity part from the full text.
        // -30 blanks both texts, the three-argument form too.
        assertEquals("22° 40%", sensor.Data_Str());
        assertEquals("t° 22°,  h 40%", sensor.Data_Str_Full());
        sensor.Humi_I = 0;
        assertEquals("Temperature 22°", sensor.Data_Str_Full());
        sensor.Temp_I = -30f;
        assertEquals("", sensor.Data_Str());
        assertEquals("", sensor.Data_Str_Full("<", " ", ">"));
    }

    @Test
    public void thermostatMode() {
        sensor.Humi_On = 50;
        // Expected modes: humidity 50 gives 2 when not inverted and 0 when inverted. Temperature
        // 22 with zero humidity gives 1 when inverted and 0 when not.
        assertEquals(Integer.valueOf(2), sensor.Thermostat_Mode());
        sensor.Inverted = true;
        assertEquals(Integer.valueOf(0), sensor.Thermostat_Mode());
        sensor.Humi_On = 0;
        sensor.Temp_On = 22;
        assertEquals(Integer.valueOf(1), sensor.Thermostat_Mode());
        sensor.Inverted = false;
        assertEquals(Integer.valueOf(0), sensor.Thermostat_Mode());
    }

    @Test
    public void imagesFallBack() {
        sensor.Alarm_Type_Msg = "water";
        // With no Image_Str, the alarm type water picks the water picture. An Image_Str such as
        // humi.png takes over with its extension dropped. An unknown name falls back to the
        // temperature picture and to the very first entry of All_Sensors_Pictures.
        assertEquals(Integer.valueOf(R.drawable.sens_water), sensor.Image());
        assertEquals("water", sensor.Image_Dev().Name);
        sensor.Image_Str = "humi.png";
        assertEquals(Integer.valueOf(R.drawable.sens_humi), sensor.Image());
        assertEquals("humi", sensor.Image_Dev().Name);
        sensor.Image_Str = "pressure";
        assertEquals(Integer.valueOf(R.drawable.sens_temp), sensor.Image());
        assertSame(iCtrl_Data.All_Sensors_Pictures[0], sensor.Image_Dev());
    }
}
