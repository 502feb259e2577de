/*
 * Checks how state messages are routed into model slots, the room count and picture lookup, using
 * an app launched against port 1 where no broker answers. It also checks command topics against a
 * real local broker, watched by a second client. Each test starts the app itself, and stop() shuts
 * it down afterwards.
 */
package ru.privatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The model's routing of state messages, its room pictures and its commands. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @After
    public void stop() {
        App.Stop();
    }

    @Test
    public void stateTopicsGoToTheirArraysAndSlots() {
        App.Launch("127.0.0.1", "1", "test");
        iCtrl_Data data = MainActivity.iCtrl;
        // AA takes slot 0, BB takes 1, AA's second message reuses slot 0, and the cmd topic is
        // ignored, so slot 2 stays inactive.
        data.MQTT_Parse_BG("switch/AA_0/state", " type_d_switch## num_d_0## mac_d_AA## label_d_Lamp##");
        data.MQTT_Parse_BG("switch/BB_0/state", " type_d_switch## num_d_0## mac_d_BB## label_d_Fan##");
        data.MQTT_Parse_BG("switch/AA_0/state", " type_d_switch## num_d_0## mac_d_AA## label_d_Lamp 2##");
        data.MQTT_Parse_BG("switch/CC_0/cmd", " type_d_switch## num_d_0## mac_d_CC## label_d_Cmd##");
        assertEquals("Lamp 2", data.Switches[0].Label_Real);
        assertEquals("Fan", data.Switches[1].Label_Real);
        assertFalse(data.Switches[2].Active());
        data.MQTT_Parse_BG("sensor/AA_1/state", " type_d_temp## num_d_1## mac_d_AA## label_d_Thermo##");
        data.MQTT_Parse_BG("hardware/AA/state", " type_d_hard## mac_d_AA## label_d_Board##");
        // Hardware and client topics share the Hardwares array, hence slots 0 and 1.
        data.MQTT_Parse_BG("client/phone/state", " type_d_client## mac_d_00:00## label_d_Phone##");
        data.MQTT_Parse_BG("timer/AA_0/state", " type_d_day_timer## num_d_0## mac_d_AA##");
        assertEquals("Thermo", data.Sensors[0].Label_Real);
        assertEquals("Board", data.Hardwares[0].Label_Real);
        assertEquals("Phone", data.Hardwares[1].Label_Real);
        assertTrue(data.Timers[0].Active());

        assertEquals(1, data.Rooms_Count());
        // Describing room 2 makes rooms 0 to 2 count, so the count goes from 1 to 3.
        data.MQTT_Parse_BG("room/2/state", " type_d_room## num_d_2## label_d_Kitchen## image_d_sw_lamp##");
        assertEquals("Kitchen", data.Rooms[2].Label);
        assertEquals(3, data.Rooms_Count());
        assertEquals(Integer.valueOf(R.drawable.sw_lamp), data.Room_Picture_to_Resource(data.Rooms[2].Picture));
        assertEquals(Integer.valueOf(R.drawable.home), data.Room_Picture_to_Resource("kitchen"));
    }

    @Test
    public void commandsGoToTheDeviceTopic() throws Exception {
        App.Start();
        iCtrl_Data data = MainActivity.iCtrl;
        MqttClient watcher = App.Client();
        List<String> sent = Collections.synchronizedList(new ArrayList<>());
        // Subscribed before sending so that no command is missed.
        watcher.subscribe(App.Top + "+/+/cmd", (topic, message) -> sent.add(topic.substring(App.Top.length()) + message));
        data.Hardwares[3].Dev_Mac = "AABBCC";
        data.Timers[4].Dev_Mac = "DDEEFF";
        data.Timers[4].Dev_Num = 2;
        data.Send_CMD_BG(SEND_DEVICE_TYPE.HARDWARE, 3, "reboot", "1");
        // Waiting after each send keeps the list in the order of sending.
        App.Pump(() -> sent.size() == 1);
        data.Send_CMD_BG(SEND_DEVICE_TYPE.TIMER, 4, "at_time", "420");
        App.Pump(() -> sent.size() == 2);
        // Everything before cmd_d_ is added on the publishing path; hardware uses the bare MAC,
        // while the timer's topic carries the MAC with its number, _2.
        assertTrue(sent.get(0), sent.get(0).matches("hardware/AABBCC/cmdid_\\..*\\. uid_\\d+ lvl_d_2  cmd_d_reboot## val_d_1##"));
        assertTrue(sent.get(1), sent.get(1).matches("timer/DDEEFF_2/cmd.* cmd_d_at_time## val_d_420##"));
        watcher.disconnect();
    }
}
