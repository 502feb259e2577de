/*
 * Keeps 99 switches, sensors, hardware boards and timers and 10 rooms, all filled in the
 * constructor, so no slot is ever null. MQTT_Parse_BG routes incoming state topics to a slot found
 * by topic. Send_CMD_BG publishes commands through the MQTT link, and IP_Device_Switch_Update
 * polls switches over HTTP when its flag is raised. MainActivity's loop reads the devices'
 * UIUpdate flags and the alert options that this model holds.
 */
package ru.privatia;

import java.io.IOException;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Scanner;
import java.util.function.IntFunction;

/**
 * The model: every device, room and setting the screens and the MQTT link share.
 */
public class iCtrl_Data {

    public static iCtrl_Image[] All_Switches_Pictures = Pictures(new String[] {"lamp"}, R.drawable.sw_lamp);
    // Same names and drawables, in the same order, as iCtrl_Device_Sensor.Image()
    public static iCtrl_Image[] All_Sensors_Pictures = Pictures(
            new String[] {"temp", "humi", "toggler", "motion", "water", "fire", "light", "adc", "counter_water", "counter_wire"},
            R.drawable.sens_temp, R.drawable.sens_humi, R.drawable.sens_toggler, R.drawable.sens_motion, R.drawable.sens_water,
            R.drawable.sens_fire, R.drawable.sens_light, R.drawable.sens_adc, R.drawable.sens_counter_water, R.drawable.sens_counter_wire);
    // Indexes as iCtrl_Device_Hardware.Image_Dev() reads them; kinds without a drawable of their own take the nearest one
    public static iCtrl_Image[] All_Hardwares_Pictures = Pictures(
            new String[] {"base", "home", "dim", "dual", "lv", "rgb", "uni", "beam", "drivent_window_opener", "home_controller",
                    "home_base", "home_dimmer", "home_rgb", "home_thermostat", "home_safe", "home_flat", "home_village"},
            R.drawable.hw_base, R.drawable.hw_home, R.drawable.hw_dim, R.drawable.hw_dual, R.drawable.hw_lv, R.drawable.hw_rgb,
            R.drawable.hw_uni, R.drawable.hw_beam, R.drawable.hw_drivent_window_opener, R.drawable.hw_home, R.drawable.hw_home_base,
            R.drawable.hw_home_dimmer, R.drawable.hw_home_rgb, R.drawable.hw_uni_thermostat, R.drawable.hw_uni_safe,
            R.drawable.hw_home, R.drawable.hw_home);

    /**
     * These sizes match the literal 99 and 10 in the loops here and in MainActivity, so any change
     * must be made in both places.
     */
    public iCtrl_Device_Switch[] Switches = new iCtrl_Device_Switch[99];
    public iCtrl_Device_Sensor[] Sensors = new iCtrl_Device_Sensor[99];
    public iCtrl_Device_Hardware[] Hardwares = new iCtrl_Device_Hardware[99];
    public iCtrl_Device_Timer[] Timers = new iCtrl_Device_Timer[99];
    public iCtrl_Device_Room[] Rooms = new iCtrl_Device_Room[10];

    public Integer Selected_Switch = 0;
    /**
     * Raised outside this class and cleared by IP_Device_Switch_Update.
     */
    public Boolean is_Time_To_IP_Device_Switch_Update = false;
    public iCtrl_Dialog_Alert_Options Alert_Dialog_Options = new iCtrl_Dialog_Alert_Options();
    public boolean is_Night_Mode_Now = false;
    public boolean is_First_Run = false;
    public Boolean Debug = false;
    public boolean SHOW_PARSE_SENSOR_JSON = false;
    public iCtrl_Server Server = new iCtrl_Server();
    public iCtrl_MQTT MQTT = new iCtrl_MQTT();

    public iCtrl_Data() {
        for (int i = 0; i < 99; i++) {
            Switches[i] = new iCtrl_Device_Switch();
            Sensors[i] = new iCtrl_Device_Sensor();
            Hardwares[i] = new iCtrl_Device_Hardware();
            Timers[i] = new iCtrl_Device_Timer();
        }
        for (int i = 0; i < 10; i++) {
            Rooms[i] = new iCtrl_Device_Room();
            Rooms[i].Number = i;
        }
    }

    /**
     * Pairs names and drawables by index, so ids needs at least as many entries as names.
     */
    static iCtrl_Image[] Pictures(String[] names, int... ids) {
        iCtrl_Image[] pictures = new iCtrl_Image[names.length];
        for (int i = 0; i < names.length; i++) {
            pictures[i] = new iCtrl_Image();
            pictures[i].Init(names[i], ids[i]);
        }
        return pictures;
    }

    public static Integer Day_In_Month(Integer YY, Integer MM) {
        // MM is 1-based and Calendar months are 0-based, hence MM - 1; MM 2 in a leap year gives
        // 29.
        return new GregorianCalendar(YY, MM - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public void log(String text) {
        System.out.println(text);
    }

    public void Sleep(long ms) {
        // An interrupt only ends the sleep early; the loop thread keeps running.
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    public Integer Room_Picture_to_Resource(String Picture) {
        int id = MainActivity.mMainActivity.getResources().getIdentifier(Picture, "drawable", MainActivity.mMainActivity.getPackageName());
        // getIdentifier gives 0 for a name that is not a drawable in this package, and then the
        // home picture is used instead.
        return id != 0 ? id : R.drawable.home;
    }

    /**
     * Rooms 0 up to the highest one a room description has set.
     */
    public int Rooms_Count() {
        // Room 0 is always counted; if only room 2 has been described, the result is 3.
        int count = 1;
        for (int i = 1; i < Rooms.length; i++) if (Rooms[i].State) count = i + 1;
        return count;
    }

    /**
     * State topics are <Top_Locate><kind>/<id>/state; each goes to the slot that already holds its topic, else to the
     * first free one. Command topics are ignored.
     */
    public synchronized void MQTT_Parse_BG(String topic, String msg) {
        // The device kind is the first path segment after the prefix; unknown kinds and non-state
        // topics are dropped. Synchronized so two messages cannot claim the same free slot at
        // once.
        if (!topic.startsWith(MQTT.Top_Locate) || !topic.endsWith("/state")) return;
        int n;
        switch (topic.substring(MQTT.Top_Locate.length()).split("/")[0]) {
            case "switch":
                n = Slot(topic, i -> Switches[i].Full_Locate);
                Switches[n].MQTT_Parse(n, msg, topic);
                break;
            case "sensor":
                n = Slot(topic, i -> Sensors[i].Full_Locate);
                Sensors[n].MQTT_Parse(n, msg, topic);
                break;
            case "hardware":
            case "client":
                n = Slot(topic, i -> Hardwares[i].Full_Locate);
                Hardwares[n].MQTT_Parse(n, msg, topic);
                break;
            case "timer":
                n = Slot(topic, i -> Timers[i].Full_Locate);
                Timers[n].MQTT_Parse(n, msg, topic);
                break;
            case "room":
                // The num_d_ value indexes Rooms directly, so only 0 to 9 fit.
                iCtrl_Device_Room room = Rooms[iCtrl_Strings.Get_String_Value_Integer(msg, "num_d_")];
                room.set_Label(iCtrl_Strings.Get_String_Value(msg, "label_d_"));
                room.set_Picture(iCtrl_Strings.Get_String_Value(msg, "image_d_"));
                room.State = true;
                break;
        }
    }

    /**
     * Scans from 98 down to 0: a slot whose topic matches returns at once, while free ends as the
     * lowest empty slot. With slot 0 holding AA's topic, BB gets 1. The result is -1 when no slot
     * matches and none is empty.
     */
    int Slot(String topic, IntFunction<String> Full_Locate) {
        int free = -1;
        for (int i = 98; i >= 0; i--) {
            if (Full_Locate.apply(i).equals(topic)) return i;
            if (Full_Locate.apply(i).isEmpty()) free = i;
        }
        return free;
    }

    public void Send_CMD_BG(SEND_DEVICE_TYPE type, Integer number, String cmd, String value) {
        String uid;
        // Hardware is addressed by its MAC, the other kinds by Dev_UID; the topic's kind is the
        // enum name in lower case.
        if (type == SEND_DEVICE_TYPE.SWITCH) uid = Switches[number].Dev_UID();
        else if (type == SEND_DEVICE_TYPE.SENSOR) uid = Sensors[number].Dev_UID();
        else if (type == SEND_DEVICE_TYPE.TIMER) uid = Timers[number].Dev_UID();
        else uid = Hardwares[number].Dev_Mac;
        MQTT.Publish(type.name().toLowerCase() + "/" + uid + "/cmd", " cmd_d_" + cmd + "## val_d_" + value + "##");
    }

    /**
     * Serves a raised IP refresh request: each active switch with a known address is asked for its state.
     */
    public void IP_Device_Switch_Update() {
        if (!is_Time_To_IP_Device_Switch_Update) return;
        // Cleared before polling, so a request raised during the poll is served on the next call.
        is_Time_To_IP_Device_Switch_Update = false;
        for (iCtrl_Device_Switch Switch : Switches) {
            if (!Switch.Active() || Switch.IP_Addr.equals("0.0.0.0")) continue;
            // The \A delimiter makes next() return the whole body; an IOException skips only this
            // switch after logging.
            try (Scanner body = new Scanner(new URL("http://" + Switch.IP_Addr + "/state?num=" + Switch.Dev_Num).openStream(), "UTF-8")) {
                Switch.IP_Parse(body.useDelimiter("\\A").next());
            } catch (IOException e) {
                log("IP update failed : " + Switch.IP_Addr);
            }
        }
    }
}
