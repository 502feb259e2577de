package ru.privatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void stop() {
        App.Stop();
    }

    @Test
    public void launcherStartsMainActivityConnected() throws Exception {
        MainActivity main = App.Start();
        assertEquals(main, MainActivity.mMainActivity);
        assertTrue(main.iCtrl.MQTT.MQTT_Client.isConnected());
    }

    @Test
    public void deviceStateShowsInList() throws Exception {
        App.Start();
        App.Publish("switch/AABBCC_0/state", "id_.dev. uid_1 lvl_d_2 type_d_switch## num_d_0## mac_d_AABBCC## label_d_Lamp## switch_s_on");
        App.Pump(() -> App.Shown().contains("Lamp(guest) On "));
    }
}
