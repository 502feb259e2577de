/*
 * Drives the whole app under Robolectric through the App helper. Each test starts the main
 * activity and feeds device states in with App.Publish on topics below App.Top. It then hands
 * App.Pump the condition it must wait for, and reads the device rows back through App.Shown. The
 * tests check the rooms spinner, the switch and alert dialogs, the commands the app publishes and
 * a state read over HTTP. The app is reached through statics such as MainActivity.iCtrl, and
 * App.Stop runs after every test.
 */
package ru.privatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Tagged-string state of a dimmer with mac AABBCC and number 0, matching the topic
     * switch/AABBCC_0/state it is published on. The tests rely on its label Lamp, its on state,
     * its night level 20 and place_0_1_1. By the reading SwitchTest and SensorTest check,
     * place_0_1_1 puts room 1 and place 1 in slot 0.
     */
    static final String LAMP = "id_.dev. uid_1 lvl_d_2 type_d_dimmer## num_d_0## mac_d_AABBCC## label_d_Lamp## switch_s_on dim_night_d_20## place_0_1_1";

    @After
    public void stop() {
        App.Stop();
    }

    @Test
    public void launcherStartsMainActivityConnected() throws Exception {
        MainActivity main = App.Start();
        // The launched activity must be the one MainActivity keeps in its static, and the MQTT
        // client must already be connected when Start returns.
        assertEquals(main, MainActivity.mMainActivity);
        assertTrue(MainActivity.iCtrl.MQTT.MQTT_Client.isConnected());
    }

    @Test
    public void connectsOnceBrokerComesUpAfterFailedFirstConnect() throws Exception {
        // The only check is that Device_Info_Sent is set on what App.Start(true) returns.
        assertTrue(App.Start(true).Device_Info_Sent);
    }

    @Test
    public void deviceStateShowsInList() throws Exception {
        App.Start();
        App.Publish("switch/AABBCC_0/state", LAMP);
        // The expected row joins the label, (guest) and On with a trailing space, so contains
        // needs that exact text.
        App.Pump(() -> App.Shown().contains("Lamp(guest) On "));
    }

    @Test
    public void pickingRoomListsOnlyItsDevices() throws Exception {
        MainActivity main = App.Start();
        App.Publish("room/1/state", "id_.dev. uid_3 lvl_d_2 type_d_room## num_d_1## label_d_Kitchen## image_d_kitchen##");
        App.Publish("switch/AABBCC_0/state", LAMP);
        App.Publish("switch/DDEEFF_0/state", "id_.dev. uid_2 lvl_d_2 type_d_switch## num_d_0## mac_d_DDEEFF## label_d_Fan##");
        // Waits for both switches and the room. With one room published, a count of 2 means one
        // more entry sits ahead of Kitchen, which the last assert places at index 1.
        App.Pump(() -> main.Rooms_Spinner.getCount() == 2 && App.Shown().contains("Fan(guest) Off ") && App.Shown().contains("Lamp(guest) On "));
        // Picking Kitchen must hide Fan, whose state has no place tag, and keep Lamp, whose
        // place_0_1_1 names room 1, the number Kitchen's state carries.
        main.Rooms_Spinner.setSelection(1);
        App.Pump(() -> !App.Shown().contains("Fan(guest) Off ") && App.Shown().contains("Lamp(guest) On "));
        assertEquals("Kitchen", main.Rooms_Spinner.getAdapter().getItem(1));
    }

    @Test
    public void ownClientInfoComesBackAsClientHardware() throws Exception {
        App.Start();
        // The app's own device info is expected back as a row named after iCtrl.Server.Dev_Name
        // with the text Client Weak.
        App.Pump(() -> App.Shown().contains(MainActivity.iCtrl.Server.Dev_Name + "(guest) Client Weak"));
    }

    @Test
    public void nightLevelPickedInSwitchDialogIsSent() throws Exception {
        MainActivity main = App.Start();
        MqttClient watcher = App.Client();
        // Paho calls the listener on its own thread, so the list is synchronized before the test
        // thread reads it.
        List<String> sent = Collections.synchronizedList(new ArrayList<>());
        // Cutting App.Top off the topic and appending the payload gives entries that start with
        // switch/AABBCC_0/cmd followed by the message text, the form the regex below matches.
        watcher.subscribe(App.Top + "switch/+/cmd", (topic, message) -> sent.add(topic.substring(App.Top.length()) + message));
        App.Publish("switch/AABBCC_0/state", LAMP);
        App.Pump(() -> main.Devices_List.getChildCount() > 1);
        main.Devices_List.getChildAt(0).performClick();
        // A fixed 20 idle rounds, not a pumped condition, lets the click open the dialog and gives
        // any unwanted command time to arrive before sent is checked empty.
        for (int i = 0; i < 20; i++) App.Idle();
        assertTrue(main.Switch_Dialog.is_Open);
        assertTrue(sent.isEmpty()); // the dialog opens at the switch's own level: nothing to send
        ((Spinner) main.Switch_Dialog.Layout_Line[0].getChildAt(0)).setSelection(3);
        App.Pump(() -> !sent.isEmpty());
        // Index 3 is expected to send val_d_30, so the levels step by 10 from 0: 3 × 10 = 30,
        // while the lamp's own 20 sits at index 2.
        assertTrue(sent.get(0), sent.get(0).matches("switch/AABBCC_0/cmd.* cmd_d_dimmer_night_ns## val_d_30##"));
        watcher.disconnect();
    }

    @Test
    public void ipRefreshReadsSwitchStateOverHttp() throws Exception {
        MainActivity main = App.Start();
        // Port 0 lets the system pick a free port, read back later through getAddress.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/state", exchange -> {
            // Only the query num=0, the lamp's number, gets a body, and it differs from LAMP only
            // in the night level 50, so reading 50 shows the value came over HTTP; any other query
            // gets an empty body.
            byte[] body = (exchange.getRequestURI().getQuery().equals("num=0") ? LAMP.replace("dim_night_d_20", "dim_night_d_50") : "").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        App.Publish("switch/AABBCC_0/state", LAMP);
        // Waits until the MQTT state has filled Switches[0] before pointing its IP_Addr at the
        // local server and raising the refresh flag.
        App.Pump(() -> MainActivity.iCtrl.Switches[0].Active());
        MainActivity.iCtrl.Switches[0].IP_Addr = "127.0.0.1:" + http.getAddress().getPort();
        MainActivity.iCtrl.is_Time_To_IP_Device_Switch_Update = true;
        App.Pump(() -> MainActivity.iCtrl.Switches[0].Dimmer_Night == 50);
        http.stop(0);
    }

    @Test
    public void pushMessageOpensAlertDialog() throws Exception {
        MainActivity main = App.Start();
        App.Push(null, "Data only"); // no notification part: passed over
        App.Push("Door", "Front door opened");
        App.Pump(() -> main.Alert_Dialog.is_Open);
        // The alert text is expected as the title, a colon and the body.
        assertEquals("Door: Front door opened", ((TextView) main.Alert_Dialog.Layout_Line[0].getChildAt(0)).getText().toString());
    }
}
