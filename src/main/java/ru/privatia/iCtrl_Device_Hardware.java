/*
 * Holds what the app knows about one networked device and fills it from three kinds of report:
 * JSON objects, key-value text strings whose keys end in suffixes such as label_d_, and UDP
 * announcement strings. Parse is the main entry: it sends a string with braces and json_data to
 * JSON_Parse and reads the text format itself otherwise; MQTT_Parse and both IP_Parse overloads
 * set Number or the topic and then call Parse. Both parsers skip a report whose nonzero change
 * time equals Change_Time, and set UIUpdate when they accept data. Reachability lives in
 * Local_Last_Seen_Time (seconds) and the cloud flags, which is_Online and the label and status
 * helpers read. DeInit empties the slot again, and the image helpers pick artwork by matching the
 * hardware version text.
 */
package ru.privatia;

import org.json.JSONException;
import org.json.JSONObject;

public class iCtrl_Device_Hardware {

    /**
     * Set once any accepted JSON report comes with from_cloud true or absent; Label and is_Online
     * treat it as proof the cloud has seen the device.
     */
    public Boolean is_Cloud_Get_Once;
    /**
     * Taken from the lost field of cloud JSON reports only; while true, is_Online depends on the
     * local sighting alone.
     */
    public Boolean is_Cloud_Lost_State;
    public Boolean is_Local_Get_Once;
    public Boolean is_Local_Lost_Now_Old;
    public Boolean is_Local_See_Now_Old;

    /**
     * Change time of the last accepted report; a later report with the same nonzero value is
     * ignored by both parsers.
     */
    public Long Change_Time;
    /**
     * Candidate change time read from the incoming report, falling back to UTime when it is below
     * 1, before it is compared with Change_Time.
     */
    public Long Change_Time_New;

    public Long UTime;

    /**
     * Seconds since the epoch of the last local sighting; 0 means never, so is_Local_See_Now is
     * false until an update.
     */
    public Long Local_Last_Seen_Time;

    public HARDWARE_TYPE Type;
    public Integer Number;
    public String Label_Real;
    public String Brand;
    public String Model;

    public Boolean UIUpdate;

    public Integer Case_Button_To_Relay;
    public Integer[] To_Switch;
    public Integer[] To_Sensor;

    public String User;
    public String Pass;
    public String IP_Addr;
    public String HW_Version;
    public String Version;
    public String RSSI;

    public String Heap;
    public String SDK;

    public Float Version_Num;

    /**
     * Starts every slot empty: 32 switch and sensor links set to -1, 16 hardware modes set to NONE
     * with mode codes 0, and HW_Mode_Max at -1 so no mode counts as read.
     */
    public iCtrl_Device_Hardware(){
        Cloud = false;
        Guest = false;
        Local_Last_Seen_Time = 0L;
        UTime = 0L;
        Change_Time = 0L;
        Change_Time_New = 0L;
        is_Local_Get_Once = false;
        is_Cloud_Get_Once = false;
        is_Cloud_Lost_State = false;
        is_Local_Lost_Now_Old = false;
        is_Local_See_Now_Old = false;

        Brand = "Privatia";
        Model = "";

        Number = 0;
        Label_Real = "";
        Type = HARDWARE_TYPE.NO;
        Case_Button_To_Relay = -1;

        To_Switch = new Integer[32];
        To_Sensor = new Integer[32];
        HW_Mode_Max = -1;
        HW_Mode = new HW_MODE[16];
        HW_Mode_Int = new Integer[16];

        User = "admin";
        Pass = "admin";
        IP_Addr = "0.0.0.0";
        HW_Version = "unknown";
        Version = "0";
        Version_Num = 0f;

        RSSI = "0";
        Dev_Mac = "";
        UDP_Full_String = "";
        Full_String = "";
        Full_Locate = "";
        SDK = "";
        Heap = "";

        UIUpdate = false;
        Max_Sensors = 0;
        Max_Switches = 0;
        Max_Timers = 0;
        Data = new byte[3];
        Need_FW_Update = false;
        MQTT_Enable =false;

        for(int i = 0; i < 32; i++){
            To_Switch[i] = -1;
            To_Sensor[i] = -1;
        }
        for(int i = 0; i < 16; i++){
            HW_Mode[i] = HW_MODE.NONE;
            HW_Mode_Int[i] = 0;
        }
    }

    public  Boolean Guest;
    public String UDP_Full_String;
    public String Full_String;
    public String Dev_Mac;
    public String Full_Locate;


    public Integer Max_Sensors;
    public Integer Max_Switches;
    public Integer Max_Timers;

    public byte[] Data;

    public Boolean Need_FW_Update;

    public Boolean MQTT_Enable;

    /**
     * Marks the device as non-guest and keeps the topic in Full_Locate before parsing; unlike
     * IP_Parse it does not refresh the local sighting time.
     */
    public void MQTT_Parse(Integer number, String full_String,String Topic){

        Guest = false;
        Full_Locate = Topic;
        Number = number;

        Parse(full_String);
    }

    public void IP_Parse(Integer number, String full_String){

        Number = number;

        IP_Parse(full_String);
    }

    /**
     * The sighting time is refreshed even when Parse returns false, so a repeated, unchanged IP
     * report still keeps the device counted as locally visible.
     */
    public void IP_Parse(String full_String){

        Parse(full_String);

        Local_Last_Seen_Update_Time();
    }

    public void Local_Last_Seen_Update_Time(){
        Local_Last_Seen_Time = System.currentTimeMillis()/1000;
    }

    /**
     * Seconds since the last local sighting; with the default of 0 this is the whole current epoch
     * time.
     */
    public Long IP_Last_Seen_Delta(){
        return (System.currentTimeMillis()/1000) - Local_Last_Seen_Time;
    }


    public Boolean Cloud;

    /**
     * Reads the JSON report format. Optional keys are only read when their quoted string form
     * appears in the raw text; required ones use getString, which throws JSONException when
     * missing, and that is caught at the end, so fields set before the failing key keep their new
     * values.
     */
    public void JSON_Parse(String full_string){
        if((full_string.length() < 0)||(!full_string.contains("{"))||(!full_string.contains("}"))){
            System.out.println("Get wrong json hardware data");
            return;
        }

        JSONObject devicesjo = null;
        try {
            devicesjo = new JSONObject(full_string);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        try {

            // change_time and utime are read only as quoted strings; a missing or unquoted value
            // leaves 0, and then utime stands in for the change time.
            if(full_string.contains("\"change_time\":\"")){Change_Time_New = iCtrl_Strings.atol(devicesjo.getString("change_time"));}else{Change_Time_New = 0L;}
            if(full_string.contains("\"utime\":\"")){UTime = iCtrl_Strings.atol(devicesjo.getString("utime"));}else{UTime = 0L;}
            if(Change_Time_New < 1){Change_Time_New = UTime;}
            // A repeated nonzero timestamp means nothing changed, so the whole report is skipped;
            // a value of 0 is never treated as a repeat.
            if ((Change_Time_New > 0) && (Change_Time_New.equals(Change_Time))) {
                return;
            }
            if ((devicesjo.getString("label").length() < 1)) {
                return;
            }

            Boolean from_cloud = true;
            // A report without a from_cloud string counts as coming from the cloud.
            if(full_string.contains("\"from_cloud\":\"")){from_cloud = iCtrl_Strings.String_to_Bool(devicesjo.getString("from_cloud"));}

            // A local JSON report also counts as a sighting for the 90-second visibility window.
            if(from_cloud){is_Cloud_Get_Once = true;}else{is_Local_Get_Once = true;Local_Last_Seen_Update_Time();}

            // Stored only after the label check passes, so a report with an empty label does not
            // block a later one with the same time.
            Change_Time = Change_Time_New;

            Dev_Mac = devicesjo.getString("mac");
            if(from_cloud){is_Cloud_Lost_State = iCtrl_Strings.String_to_Bool(devicesjo.getString("lost"));}
            if(IP_Addr.length() < 9){
                IP_Addr = devicesjo.getString("ip_addr");
            }

            Label_Real = devicesjo.getString("label");

            // Brand and model are replaced together, and only when both appear as strings, so one
            // without the other is never stored.
            if (full_string.contains("\"brand\":\"") && full_string.contains("\"model\":\"")) {
                Brand = devicesjo.getString("brand");
                Model = devicesjo.getString("model");
            }

            Version = devicesjo.getString("version");
            // The brand prefix and any parenthesised suffix are dropped, e.g. "Privatia 1.23(beta)"
            // gives "1.23".
            Version = Version.replace("Privatia ", "");
            if(Version.contains("(")) {
                Version = Version.substring(0, Version.indexOf("("));
            }

            Version_Num = iCtrl_Strings.atof(Version);
            HW_Version = devicesjo.getString("hw_version");
            RSSI = devicesjo.getString("rssi");

            // Counts of switches and sensors the device reports; JSON reports do not touch Type,
            // Full_String or the hardware modes.
            Max_Switches = iCtrl_Strings.atoi(devicesjo.getString("max_sw"));
            Max_Sensors = iCtrl_Strings.atoi(devicesjo.getString("max_sens"));

            UIUpdate = true;

        } catch (JSONException e) {
            MainActivity.iCtrl.log("HW JSON Parse error");
            e.printStackTrace();
        }
    }

    public String OnLine_State_String_Full(){
        return  " CLOUD:" + iCtrl_Strings.Bool_to_Strings(is_Cloud_Get_Once) +
                " Lost: " + iCtrl_Strings.Bool_to_Strings(is_Cloud_Lost_State) +
                " IP:" + iCtrl_Strings.Bool_to_Strings(is_Local_See_Now());
    }

    /**
     * Online means a local sighting within 90 seconds, or a cloud report received at least once
     * whose latest lost state is false.
     */
    public Boolean is_Online(){
        return is_Local_See_Now() || (is_Cloud_Get_Once && !is_Cloud_Lost_State);
    }

    public String OnLine_Time_String_Full(){
        return " IP_Uptime is " + iCtrl_Strings.Digit_Long_to_String(Local_Last_Seen_Time) + " now time: " + iCtrl_Strings.Digit_Long_to_String(System.currentTimeMillis()/1000);
    }

    /**
     * Visible while fewer than 90 seconds have passed: last seen at 1000 gives true at 1089 and
     * false at 1090.
     */
    public Boolean is_Local_See_Now(){
        if((Local_Last_Seen_Time + 90) > (System.currentTimeMillis()/1000)) return true;
        return false;
    }

    public Boolean is_Local_Lost_Now(){
        return !is_Local_See_Now();
    }

    /**
     * Compares only with Full_String, which the text format of Parse sets; JSON and UDP reports
     * never change it.
     */
    public Boolean is_Exist(String Full_String_With_ID){
        if (Full_String.equals(Full_String_With_ID)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when a JSON report was handed on, even if JSON_Parse then skips it, and for the
     * text format true only when the string was accepted.
     */
    public Boolean Parse(String Full_String_With_ID){

        if((Full_String_With_ID.length() > 0)&&(Full_String_With_ID.contains("{"))&&(Full_String_With_ID.contains("}"))&&(Full_String_With_ID.contains("json_data"))){
            JSON_Parse(Full_String_With_ID);
            return true;
        }else {

            // An identical string was already applied, so nothing is read again.
            if (Full_String.equals(Full_String_With_ID)) {
                return false;
            }


            Change_Time_New = iCtrl_Strings.Get_String_Value_Long(Full_String_With_ID, "change_time_d_");
            UTime = iCtrl_Strings.Get_String_Value_Long(Full_String_With_ID, "utime_m_d_");
            if (Change_Time_New < 1) {
                Change_Time_New = UTime;
            }
            if ((Change_Time_New > 0) && (Change_Time_New.equals(Change_Time))) {
                return false;
            }


            // Stored before the label and type checks, so a text string that fails them still sets
            // the change time and a later string with the same time is skipped.
            Change_Time = Change_Time_New;

            if (iCtrl_Strings.Get_String_Value(Full_String_With_ID, "label_d_").length() < 1) {
                return false;
            }

            // The type tag is required; a string with neither tag leaves the other fields as they
            // were.
            if (Full_String_With_ID.contains("type_d_hard")) {
                Type = HARDWARE_TYPE.HARD;
            } else if (Full_String_With_ID.contains("type_d_client")) {
                Type = HARDWARE_TYPE.CLIENT;
            } else {
                return false;
            }

            // Kept so is_Exist and the duplicate check above can compare later strings against it.
            Full_String = Full_String_With_ID;

            is_Local_Get_Once = true;
            Local_Last_Seen_Update_Time();

            Label_Real = iCtrl_Strings.Get_String_Value(Full_String, "label_d_");

            RSSI = iCtrl_Strings.Get_String_Value(Full_String, "rssi_d_");

            HW_Version = iCtrl_Strings.Get_String_Value(Full_String, "version_hw_d_");

            Version = iCtrl_Strings.Get_String_Value(Full_String, "version_d_");
            // Trimmed the same way as in JSON_Parse, but Version_Num is not recalculated here.
            Version = Version.replace("Privatia ", "");
            if (Version.contains("(")) {
                Version = Version.substring(0, Version.indexOf("("));
            }

            // Colons are stripped, so aa:bb:cc becomes aabbcc; an empty value keeps the MAC
            // already known.
            String temp_mac = iCtrl_Strings.Get_String_Value(Full_String, "mac_d_");
            temp_mac = temp_mac.replace(":", "");
            if (temp_mac.length() > 0) {
                Dev_Mac = temp_mac;
            }


            String temp_ip = iCtrl_Strings.Get_String_Value(Full_String, "ip_d_");
            // Addresses of 5 characters or fewer are ignored and the old one is kept.
            if (temp_ip.length() > 5) {
                IP_Addr = temp_ip;
            }


            Max_Sensors = iCtrl_Strings.Get_String_Value_Integer(Full_String, "max_sens_d_");
            Max_Switches = iCtrl_Strings.Get_String_Value_Integer(Full_String, "max_sw_d_");

            Case_Button_To_Relay = iCtrl_Strings.Get_String_Value_Integer(Full_String, "case_but_to_rel_d_");

            SDK = iCtrl_Strings.Get_String_Value(Full_String, "sdk_d_");
            Heap = iCtrl_Strings.Get_String_Value(Full_String, "heap_d_");

            // Firmware update and MQTT flags come only from HARD devices; CLIENT strings leave the
            // previous values.
            if (Type == HARDWARE_TYPE.HARD) {
                Need_FW_Update = Full_String.contains("fw_up_s_on");
                MQTT_Enable = Full_String.contains("mqtt_s_on");
            }

            // Capped at the 16-slot array, so a reported count of 20 reads only modes 0 to 15; a
            // negative or zero count reads none.
            HW_Mode_Max = Math.min(iCtrl_Strings.Get_String_Value_Integer(Full_String, "hw_mode_max_d_"), HW_Mode.length);
            for (Integer i = 0; i < HW_Mode_Max; i++) {
                // Each mode is read from the key hw_mode_d_ plus its index plus an underscore,
                // e.g. hw_mode_d_3_, and is kept both as the raw code and as the enum.
                HW_Mode_Int[i] = iCtrl_Strings.Get_String_Value_Integer(Full_String, "hw_mode_d_" + i.toString() + "_");
                HW_Mode_from_Int(i, HW_Mode_Int[i]);
            }

            UIUpdate = true;

            return true;

        }

    }

    /**
     * Reads a UDP announcement; an identical string is ignored. Unlike Parse, it always replaces
     * the label, address and MAC, even with empty values, and it has no change-time check.
     */
    public void Init_UDP(String full_string){
        if (UDP_Full_String.equals(full_string)) {
            return;
        }
        UDP_Full_String = full_string;
        Label_Real = iCtrl_Strings.Get_String_Value(UDP_Full_String, "label_d_");
        IP_Addr = iCtrl_Strings.Get_String_Value(UDP_Full_String, "ip_d_");
        Version = iCtrl_Strings.Get_String_Value(UDP_Full_String, "version_d_");
        Version = Version.replace("Privatia ", "");
        if(Version.contains("(")) {
            Version = Version.substring(0, Version.indexOf("("));
        }

        Version_Num = iCtrl_Strings.atof(Version);

        Dev_Mac = iCtrl_Strings.Get_String_Value(UDP_Full_String, "mac_d_");
        Dev_Mac = Dev_Mac.replace(":","");

        // Guest comes from the UDP string. With no guest_s_ key there, the device counts as guest.
        if(UDP_Full_String.contains("guest_s_"))
            Guest = UDP_Full_String.contains("guest_s_on");
        else
            Guest = true;


        UIUpdate = true;
    }

    /**
     * A device counts as active once any report has supplied a MAC.
     */
    public Boolean Active(){
        if(Dev_Mac.length() > 0) return true;
        return false;
    }

    /**
     * Empties the slot for reuse; Change_Time, the cloud and local flags and HW_Mode_Int are left
     * as they were, so a report repeating the old change time is still skipped after this.
     */
    public void DeInit(){
        Number = 0;
        Label_Real = MainActivity.mMainActivity.getResources().getString(R.string.label_no);
        Type = HARDWARE_TYPE.NO;
        Local_Last_Seen_Time = 0L;
        Guest = false;

        // -1 with every mode at NONE marks the modes as not yet read.
        HW_Mode_Max = -1;
        for(int i = 0; i < 16; i++){
            HW_Mode[i] = HW_MODE.NONE;
        }

        UDP_Full_String = "";
        Full_String = "";
        Dev_Mac = "";
        IP_Addr = "0.0.0.0";
        Version = "";
        Max_Sensors = 0;
        Max_Switches = 0;

        Case_Button_To_Relay = -1;

        UIUpdate = false;
    }

    public String Label_w_Num(){
        return Number + " - " + Label_Real;
    }

    /**
     * Uses the magnitude, so -40 and 40 both give good: 1 to 35 excellent, 36 to 49 good, 50 to 75
     * average, anything else, including 0, weak.
     */
    public String RSSI_Text(){
        int rssi = Math.abs(iCtrl_Strings.atoi(RSSI));
        if((rssi > 0) && (rssi < 36)) return MainActivity.mMainActivity.getResources().getString(R.string.label_excelent);
        if((rssi > 35) && (rssi < 50)) return MainActivity.mMainActivity.getResources().getString(R.string.label_good);
        if((rssi > 49) && (rssi < 76)) return MainActivity.mMainActivity.getResources().getString(R.string.label_average);
        return MainActivity.mMainActivity.getResources().getString(R.string.label_weak);
    }

    public Boolean is_Hard(){
        if(Type == HARDWARE_TYPE.HARD) return true;
        return false;
    }

    public Boolean is_Client(){
        if(Type == HARDWARE_TYPE.CLIENT) return true;
        return false;
    }

    public String Type_String(){
        if(is_Hard()) return "Hard";
        if(is_Client()) return "Client";
        return "unknown";
    }

    public Integer HW_Mode_Max;
    public HW_MODE[] HW_Mode;
    public Integer[] HW_Mode_Int;

    /**
     * Codes 1 to 8 map to their modes; any other code, such as 0 or a negative one, gives NONE.
     */
    public void HW_Mode_from_Int(Integer mode_number, Integer mode_type){
        switch (mode_type){
            default:
                HW_Mode[mode_number] = HW_MODE.NONE;
                break;
            case 1:
                HW_Mode[mode_number] = HW_MODE.BUTTON;
                break;
            case 2:
                HW_Mode[mode_number] = HW_MODE.MOTION;
                break;
            case 3:
                HW_Mode[mode_number] = HW_MODE.TEMP;
                break;
            case 4:
                HW_Mode[mode_number] = HW_MODE.TEMP_HUMI;
                break;
            case 5:
                HW_Mode[mode_number] = HW_MODE.COUNTER;
                break;
            case 6:
                HW_Mode[mode_number] = HW_MODE.RELAY;
                break;
            case 7:
                HW_Mode[mode_number] = HW_MODE.RF_RECIVER;
                break;
            case 8:
                HW_Mode[mode_number] = HW_MODE.SWITCHER;
                break;
        }
    }

    /**
     * The first match wins, so specific names are tested before generic words: Uni Base V4
     * lowercases to uni base v4 and gets the uni base picture, while Super Base only matches base
     * later on. A version with no known word falls back to the base picture.
     */
    public Integer Image(){
        String image_hw = HW_Version.toLowerCase();
        if(image_hw.indexOf("drivent auto window") > -1) return R.drawable.hw_drivent_window_opener;
        if((image_hw.indexOf("uni base v3") > -1)||(image_hw.indexOf("uni base v4") > -1)||(image_hw.indexOf("uni base v5") > -1)||(image_hw.indexOf("uni base rf") > -1)) return R.drawable.hw_uni_base;
        if((image_hw.indexOf("uni thermostat v3") > -1)||(image_hw.indexOf("uni thermostat v4") > -1)||(image_hw.indexOf("uni thermostat v5") > -1)) return R.drawable.hw_uni_thermostat;
        if((image_hw.indexOf("uni dimmer v3") > -1)||(image_hw.indexOf("uni dimmer v4") > -1)||(image_hw.indexOf("uni dimmer v5") > -1)||(image_hw.indexOf("uni dimmer rf") > -1)) return R.drawable.hw_uni_dimmer;
        if((image_hw.indexOf("uni rgb v3") > -1)||(image_hw.indexOf("uni rgb v4") > -1)||(image_hw.indexOf("uni rgb v5") > -1)||(image_hw.indexOf("uni rgb rf") > -1)) return R.drawable.hw_uni_rgb;
        if((image_hw.indexOf("uni safe v3") > -1)||(image_hw.indexOf("uni safe v4") > -1)||(image_hw.indexOf("uni safe v5") > -1)||(image_hw.indexOf("uni safe rf") > -1)) return R.drawable.hw_uni_safe;
        if((image_hw.indexOf("uni access v3") > -1)||(image_hw.indexOf("uni access v4") > -1)||(image_hw.indexOf("uni access v5") > -1)||(image_hw.indexOf("uni access rf") > -1)) return R.drawable.hw_uni_access;
        if(image_hw.indexOf("home base") > -1) return R.drawable.hw_home_base;
        if(image_hw.indexOf("home rgb") > -1) return R.drawable.hw_home_rgb;
        if(image_hw.indexOf("home dimmer") > -1) return R.drawable.hw_home_dimmer;
        if(image_hw.indexOf("base") > -1) return R.drawable.hw_base;
        if(image_hw.indexOf("home") > -1) return R.drawable.hw_home;
        if(image_hw.indexOf("din") > -1) return R.drawable.hw_home;
        if(image_hw.indexOf("dim") > -1) return R.drawable.hw_dim;
        if(image_hw.indexOf("dual") > -1) return R.drawable.hw_dual;
        // lv is a plain substring test, so any version text containing those two letters in a row
        // lands here unless an earlier test matched.
        if((image_hw.indexOf("low volt") > -1) || (image_hw.indexOf("lv") > -1)) return R.drawable.hw_lv;
        if(image_hw.indexOf("rgb") > -1) return R.drawable.hw_rgb;
        if(image_hw.indexOf("uni") > -1) return R.drawable.hw_uni;
        if(image_hw.indexOf("beam") > -1) return R.drawable.hw_beam;
        if(image_hw.indexOf("uni") > -1) return R.drawable.hw_uni_safe;
        return R.drawable.hw_base;
    }

    /**
     * Picks from the shared picture table by index, again first match wins; home base+ is tested
     * before the v4 and v5 names, which reach the same picture 10. Unknown text gives picture 0.
     */
    public iCtrl_Image Image_Dev(){
        String image_hw = HW_Version.toLowerCase();
        if(image_hw.indexOf("home base+") > -1) return iCtrl_Data.All_Hardwares_Pictures[10];
        if((image_hw.indexOf("home controller v4") > -1)||(image_hw.indexOf("home controller v5") > -1)) return iCtrl_Data.All_Hardwares_Pictures[9];
        if((image_hw.indexOf("home base v4") > -1)||(image_hw.indexOf("home base v5") > -1)) return iCtrl_Data.All_Hardwares_Pictures[10];
        if((image_hw.indexOf("home dimmer v4") > -1)||(image_hw.indexOf("home dimmer v5") > -1)) return iCtrl_Data.All_Hardwares_Pictures[11];
        if((image_hw.indexOf("home rgb v4") > -1)||(image_hw.indexOf("home rgb v5") > -1)) return iCtrl_Data.All_Hardwares_Pictures[12];
        if((image_hw.indexOf("home led v4") > -1)||(image_hw.indexOf("home led v5") > -1)) return iCtrl_Data.All_Hardwares_Pictures[12];
        if((image_hw.indexOf("home thermostat v4") > -1)||(image_hw.indexOf("home thermostat v5") > -1)) return iCtrl_Data.All_Hardwares_Pictures[13];
        if((image_hw.indexOf("home safe v4") > -1)||(image_hw.indexOf("home safe v5") > -1)) return iCtrl_Data.All_Hardwares_Pictures[14];
        if((image_hw.indexOf("home flat v4") > -1)||(image_hw.indexOf("home flat v5") > -1)) return iCtrl_Data.All_Hardwares_Pictures[15];
        if((image_hw.indexOf("home village v4") > -1)||(image_hw.indexOf("home village v5") > -1)) return iCtrl_Data.All_Hardwares_Pictures[16];
        if(image_hw.indexOf("base") > -1) return iCtrl_Data.All_Hardwares_Pictures[0];
        if(image_hw.indexOf("home") > -1) return iCtrl_Data.All_Hardwares_Pictures[1];
        if(image_hw.indexOf("din") > -1) return iCtrl_Data.All_Hardwares_Pictures[1];
        if(image_hw.indexOf("dim") > -1) return iCtrl_Data.All_Hardwares_Pictures[2];
        if(image_hw.indexOf("dual") > -1) return iCtrl_Data.All_Hardwares_Pictures[3];
        if(image_hw.indexOf("low volt") > -1) return iCtrl_Data.All_Hardwares_Pictures[4];
        if(image_hw.indexOf("lv") > -1) return iCtrl_Data.All_Hardwares_Pictures[4];
        if(image_hw.indexOf("rgb") > -1) return iCtrl_Data.All_Hardwares_Pictures[5];
        if(image_hw.indexOf("uni") > -1) return iCtrl_Data.All_Hardwares_Pictures[6];
        if(image_hw.indexOf("beam") > -1) return iCtrl_Data.All_Hardwares_Pictures[7];
        if(image_hw.indexOf("drivent auto window") > -1) return iCtrl_Data.All_Hardwares_Pictures[8];
        return iCtrl_Data.All_Hardwares_Pictures[0];
    }

    /**
     * Until a cloud report has arrived, the label gets the localized guest word in parentheses.
     */
    public String Label(){
        if(is_Cloud_Get_Once) return Label_Real;
        return Label_Real + "(" + MainActivity.mMainActivity.getResources().getString(R.string.label_guest) + ")";
    }
}
