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

/**
 * Checks how a hardware board parses tagged strings and JSON, including when a repeated or
 * incomplete message is ignored. It also covers the UDP guest flag, the RSSI text bands and the
 * choice between specific and generic images. The offline app rule supplies the context that image
 * lookup needs.
 */
@RunWith(RobolectricTestRunner.class)
public class HardwareTest {
    /**
     * App.Json fills each of these keys with "00000000" unless a pair overrides it.
     */
    static final String KEYS = "json_data change_time label from_cloud lost mac ip_addr version hw_version rssi max_sw max_sens";
    iCtrl_Device_Hardware hw = new iCtrl_Device_Hardware();

    @Rule
    public TestRule app = App.Offline();

    @Test
    public void taggedString() {
        // A relay type is not taken as hardware.
        assertFalse(hw.Parse(" type_d_relay## label_d_R## mac_d_AA:BB##"));
        String board = " type_d_hard## label_d_Board## mac_d_AA:BB:CC## ip_d_127.0.0.1## change_time_d_3## version_d_2.1(x)##";
        assertTrue(hw.Parse(board));
        // Colons are stripped from the MAC, and the version keeps only the part before "(".
        assertEquals("AABBCC", hw.Dev_Mac);
        assertEquals("2.1", hw.Version);
        // The same string again, or a new label with the same change time, reports no change.
        assertFalse(hw.Parse(board));
        assertFalse(hw.Parse(board.replace("Board", "Other")));
        // A client message is accepted but leaves the earlier MAC and IP address in place.
        assertTrue(hw.Parse(" type_d_client## label_d_Phone## ip_d_1.2##"));
        assertEquals("AABBCC", hw.Dev_Mac);
        assertEquals("127.0.0.1", hw.IP_Addr);
        assertEquals("Client", hw.Type_String());
    }

    @Test
    public void json() throws Exception {
        // A null value drops from_cloud from the JSON.
        hw.Parse(App.Json(KEYS, "label", "Board", "version", "1.23(beta)", "from_cloud", null, "lost", "off"));
        assertTrue(hw.UIUpdate);
        assertEquals("1.23", hw.Version);
        assertTrue(hw.is_Cloud_Get_Once);
        assertFalse(hw.is_Cloud_Lost_State);
        assertTrue(hw.is_Online());
        hw.Parse(App.Json(KEYS, "label", "Board", "from_cloud", null, "lost", "on", "change_time", "5"));
        assertTrue(hw.is_Cloud_Lost_State);
        hw.Parse(App.Json(KEYS, "label", "Board", "from_cloud", "off", "change_time", "6"));
        hw.Parse(App.Json(KEYS, "label", "Board", "from_cloud", "off", "change_time", "7"));
        assertTrue(hw.is_Cloud_Lost_State);
        assertTrue(hw.is_Local_See_Now());
        hw.Parse(App.Json(KEYS, "label", "Board", "from_cloud", "off", "change_time", "1700000000", "version", "2.0"));
        hw.Parse(App.Json(KEYS, "label", "Board", "from_cloud", "off", "change_time", "1700000000", "version", "3.0"));
        // The second message has the same change time, so its version is ignored.
        assertEquals("2.0", hw.Version); // same change time: nothing changed

        iCtrl_Device_Hardware broken = new iCtrl_Device_Hardware();
        // With max_sens missing, the label is still taken, but no UI update is flagged.
        broken.Parse(App.Json(KEYS, "label", "Board", "max_sens", null));
        assertEquals("Board", broken.Label_Real);
        assertFalse(broken.UIUpdate);
        broken.Parse(App.Json(KEYS, "label", "", "mac", "FF"));
        // An empty label leaves the MAC from the earlier message's filler in place.
        assertEquals("00000000", broken.Dev_Mac);
    }

    @Test
    public void udpGuestFlagComesFromUdpString() {
        // guest_s_off clears Guest; a string without it sets Guest.
        hw.Init_UDP(" guest_s_off label_d_Board## mac_d_AA:BB##");
        assertFalse(hw.Guest);
        assertEquals("AABB", hw.Dev_Mac);
        hw.Init_UDP(" label_d_Board## mac_d_AA:BB##");
        assertTrue(hw.Guest);
    }

    @Test
    public void rssiBands() {
        // The band depends on the size of the value, not its sign: -20 and 40 are Excellent and
        // Good, while 0 and text that is not a number fall to Weak.
        String[][] bands = {{"-20", "Excellent"}, {"40", "Good"}, {"-60", "Average"}, {"80", "Weak"}, {"0", "Weak"}, {"x", "Weak"}};
        for (String[] band : bands) {
            hw.RSSI = band[0];
            assertEquals(band[0], band[1], hw.RSSI_Text());
        }
    }

    @Test
    public void specificImagesWinOverGenericOnes() {
        // The specific names win over the generic ones: Home Base maps to its own drawable and
        // table entry 10, and Uni Dimmer maps to hw_uni_dimmer but to the generic dim entry, 2.
        hw.HW_Version = "Home Base v4";
        assertEquals(Integer.valueOf(R.drawable.hw_home_base), hw.Image());
        assertSame(iCtrl_Data.All_Hardwares_Pictures[10], hw.Image_Dev());
        hw.HW_Version = "Uni Dimmer v4";
        assertEquals(Integer.valueOf(R.drawable.hw_uni_dimmer), hw.Image());
        assertSame(iCtrl_Data.All_Hardwares_Pictures[2], hw.Image_Dev());
        hw.HW_Version = "Base";
        assertEquals(Integer.valueOf(R.drawable.hw_base), hw.Image());
        assertSame(iCtrl_Data.All_Hardwares_Pictures[0], hw.Image_Dev());
    }
}
