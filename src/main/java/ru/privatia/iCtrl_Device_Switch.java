/*
 * Holds the latest known state of one remote switch device (plain switch, dimmer, RGB or timer)
 * and turns it into display text, countdowns and flags. Messages come in as either JSON or a flat
 * string of marker tokens. MQTT_Parse and IP_Parse both call Parse, which hands brace-wrapped
 * strings containing "json_data" to JSON_Parse and reads the rest by substring search. Both
 * parsers drop a message whose change time equals the last accepted Change_Time; otherwise they
 * overwrite the public fields and set UIUpdate. The is_Auto_*_Once methods recompute the hour,
 * minute and second fields that the matching get_*_String methods read, so they must run first.
 */
package ru.privatia;

import org.json.JSONException;
import org.json.JSONObject;

public class iCtrl_Device_Switch {
    @FunctionalInterface
    public interface Callback {
        /**
         * setCallback stores the listener in the private callback field.
         */
        void Switch_After_Parse(iCtrl_Device_Switch Switch, Integer state);
    }

    /**
     * Sets every delay and auto time to 60 seconds, zeroes the split hour, minute and second
     * fields, and fills all eight Room and Place slots with 0.
     */
    public iCtrl_Device_Switch() {
        int D;
        // The chained assignment gives all five fields the same value, 60.
        Delay = Auto_On_Once_Time = Auto_Off_Once_Time = Auto_On_Time = Auto_Off_Time = 60;
        Auto_Off_Once_Hour = 0; Auto_Off_Once_Minutes = 0; Auto_Off_Once_Seconds = 0;
        Auto_On_Once_Hour = 0; Auto_On_Once_Minutes = 0; Auto_On_Once_Seconds = 0;
        Auto_On_Hour = 0; Auto_On_Minutes = 0; Auto_On_Seconds = 0;
        Auto_Off_Hour = 0; Auto_Off_Minutes = 0; Auto_Off_Seconds = 0;
        for (D = 0; D< 8; D++){Room[D] = 0; Place[D] = 0; }
    }
    /**
     * Sets the same timing defaults and State false; number is used only in the printed line.
     */
    public iCtrl_Device_Switch(int number) {
        Delay = Auto_On_Once_Time = Auto_Off_Once_Time = Auto_On_Time = Auto_Off_Time = 60;
        Auto_Off_Once_Hour = 0; Auto_Off_Once_Minutes = 0; Auto_Off_Once_Seconds = 0;
        Auto_On_Once_Hour = 0; Auto_On_Once_Minutes = 0; Auto_On_Once_Seconds = 0;
        Auto_On_Hour = 0; Auto_On_Minutes = 0; Auto_On_Seconds = 0;
        Auto_Off_Hour = 0; Auto_Off_Minutes = 0; Auto_Off_Seconds = 0;

        State = false;
        System.out.println("test : " + number);

    }
    /**
     * Scans all eight Room slots and returns true at the first one where Room[i] == num holds;
     * returns false only after the full scan.
     */
    public boolean is_Room (Integer num) {
        for (int i = 0; i < 8; i++) {
            if (Room[i] == num) return true;
        }
        return false;
    }
    public void setCallback (Callback callback){
        this.callback = callback;
    }

    /**
     * Stores the current epoch time in whole seconds (milliseconds / 1000).
     */
    public void Local_Last_Seen_Update_Time(){
        Local_Last_Seen_Time = System.currentTimeMillis()/1000L;
    }
    public Boolean is_Local_See_Now(){
        // A device counts as seen for 90 seconds after the last update; stamped at 1000, this is
        // true up to 1089 and false from 1090.
        return Local_Last_Seen_Time + 90 > System.currentTimeMillis()/1000L;
    }
    public Boolean is_Local_Lost_Now() {
        return ! is_Local_See_Now();
    }
    public String From_Sensor_Mac(){
        // Any reported sensor MAC shorter than six characters, including the empty default, falls
        // back to the device's own MAC.
        if (From_Sensor_Mac_Real.length() < 6) return Dev_Mac;
        return From_Sensor_Mac_Real;
    }
    public boolean Get_to_Sensor(){
        // Only 0..98 counts as a link; the default -1 and anything 99 or above mean none.
        return to_Sensor < 99 && to_Sensor > -1;
    }
    public boolean Get_to_Hardware(){
        return to_Hardware < 99 && to_Hardware > -1;
    }
    public boolean is_Night(){
        // A night threshold above 99 turns night mode off; otherwise a Dimmer of 15 with
        // Dimmer_Night 20 counts as night.
        if (Dimmer_Night>99) return false;
        return Dimmer <= Dimmer_Night;
    }

    public void MQTT_Parse(Integer Num, String Data_Mess, String Locate){
        // Only the MQTT path records location and list number; IP_Parse leaves them as they were.
        Full_Locate = Locate;
        Number = Num;
        Parse(Data_Mess);
    }
    public void IP_Parse(String Data_Mess){
        Parse(Data_Mess);
    }
    /**
     * Later matches overwrite earlier ones, so priority runs power reading, offline, auto-on
     * countdown, auto-off countdown, then block text; with Power 150 and offline both set, the
     * power label wins.
     */
    public String Data_Str_Full() {
        String out = "";
        if (is_Block_Thermostat()) out = Block_Data_Str_Full();
        // Calling is_Auto_Off_Once here also refreshes the countdown fields read by
        // get_Auto_Off_Once_String, and can switch State off once the countdown expires.
        if (is_Auto_Off_Once() ) out = MainActivity.mMainActivity.getResources().getString(R.string.label_state_auto_off)+ " " + get_Auto_Off_Once_String();
        if (is_Auto_On_Once() ) out = MainActivity.mMainActivity.getResources().getString(R.string.label_state_auto_on)+ " " + get_Auto_On_Once_String();
        if (is_Cloud_Lost_State) out = MainActivity.mMainActivity.getResources().getString(R.string.label_state_offline);
        // A Power of 0 or 1 adds no reading.
        if (Power > 1) out = MainActivity.mMainActivity.getResources().getString(R.string.label_state_power)+ " " + Power.toString() + " " + MainActivity.mMainActivity.getResources().getString(R.string.measurement_power);
        return out;
    }
    public String Block_Data_Str_Full(){
        // The combined button-and-sensor case is tested first; otherwise a manual block alone
        // would take it.
        if ( Block_Manual_Mode && Block_Auto_Mode_State && Block_AOff && ! is_Thermostat_or_Hydrostat )
            return MainActivity.mMainActivity.getResources().getString(R.string.label_block_sensor_button);
        if ( Block_Auto_Mode_State && Block_AOff && ! is_Thermostat_or_Hydrostat )
            return MainActivity.mMainActivity.getResources().getString(R.string.label_block_sensor);
        if ( Block_Manual_Mode )
            return MainActivity.mMainActivity.getResources().getString(R.string.label_block_button);
        return "";
    }
    public Boolean is_Block()
    {
        return Block_Manual_Mode || Block_Auto_Mode_State || Block_AOff;
    }
    public Boolean is_Block_Thermostat()
    {
        // The automatic block counts only for devices that are not thermostats or hydrostats.
        return Block_Manual_Mode || (Block_Auto_Mode_State && ! is_Thermostat_or_Hydrostat);
    }
    public Boolean is_Exist( String full_str ) {
        // Compares against the last accepted flat-format string; the JSON path never stores
        // Full_String.
        if ( Full_String.equals(full_str) ) return true;
        return false;
    }
    public void JSON_Parse(String Data_Mess) {

        JSONObject Json = null;

        // Text without both braces is rejected before JSONObject is built.
        if (Data_Mess.length() < 0 || ! Data_Mess.contains("{") || ! Data_Mess.contains("}") ) {
            System.out.println("Get wrong json switch data"); return;
        }

        try {
            Json = new JSONObject(Data_Mess);
        } catch (JSONException Err) {
            Err.printStackTrace();
            return;
        }
        // getString throws JSONException for a missing key, so a required key that is absent stops
        // the rest of the parse. Fields already assigned keep their new values and UIUpdate is not
        // set.
        try {
            // The contains checks require a quoted string value; a bare number counts as absent
            // and gives 0.
            if (Data_Mess.contains("\"change_time\":\"")) Change_Time_New = iCtrl_Strings.atol(Json.getString("change_time"));
            else Change_Time_New = 0L;
            if (Data_Mess.contains("\"utime\":\"")) UTime = iCtrl_Strings.atol(Json.getString("utime"));
            else UTime = 0L;
            // With change_time absent and utime "1700", Change_Time_New becomes 1700.
            if (Change_Time_New < 1) Change_Time_New = UTime;
            // A non-zero change time equal to the last accepted one marks a duplicate; a change
            // time of 0 never suppresses.
            if (Change_Time_New>0 && Change_Time_New.equals(Change_Time)) return;

        if (Json.getString("label").length()<1) return;
        // from_cloud stays true unless the message carries it as a quoted string.
        Boolean from_cloud = true;
        if (Data_Mess.contains("\"from_cloud\":\""))  from_cloud = iCtrl_Strings.String_to_Bool(Json.getString("from_cloud"));

        // Cloud messages drop the guest suffix in Label(); local ones refresh the 90-second seen
        // window.
        if ( from_cloud ) is_Cloud_Get_Once = true;
        else {is_Local_Get_Once = true; Local_Last_Seen_Update_Time(); }

        // Committed before the remaining reads, so a later exception still leaves this change
        // marked as seen.
        Change_Time = Change_Time_New;

        // Get_Time is the base the countdowns subtract elapsed time from: cloud-reported for cloud
        // messages, now for local ones.
        if ( from_cloud ) {is_Cloud_Lost_State = iCtrl_Strings.String_to_Bool(Json.getString("lost")); Get_Time = iCtrl_Strings.atol(Json.getString("get_time"));} else {Get_Time = System.currentTimeMillis()/1000; }

        if (UTime < 1) UTime = System.currentTimeMillis()/1000;
        From_Sensor_Mac_Real = Json.getString("from_sensor_mac");
        From_Sensor_Num = iCtrl_Strings.atoi(Json.getString("from_sensor"));
        Dev_Mac = Json.getString("mac");
        String Image_New_From_Json = Json.getString("image");
        // The image-change flag is raised only when the name differs from the stored one.
        UIUpdate_New_Image = !Image_New_From_Json.equals(Image_Str);
        Image_Str = Image_New_From_Json;

        // Brand and model are replaced only when both arrive as strings.
        if (Data_Mess.contains("\"brand\":\"") && Data_Mess.contains("\"model\":\"")) {
            Brand = Json.getString("brand");
            Model = Json.getString("model");
        }
        if (IP_Addr.length() < 9) IP_Addr = Json.getString("ip_addr");
        Dev_Num = iCtrl_Strings.atoi(Json.getString("dev_num"));
        Label_Real = Json.getString("label");
        State = iCtrl_Strings.String_to_Bool(Json.getString("state"));
        RGB_Auto = iCtrl_Strings.String_to_Bool(Json.getString("color_auto"));
        Telegram_Control = iCtrl_Strings.String_to_Bool(Json.getString("telegram_control"));
        String Send_Msg_Temp = Json.getString("send_msg");
        // A send_msg value of one character or less leaves the previous setting.
        if (Send_Msg_Temp.length() > 1) Send_Msg = iCtrl_Strings.String_to_Bool(Send_Msg_Temp);
        On_Boot = iCtrl_Strings.String_to_Bool(Json.getString("on_boot"));
        Block_Sensor = iCtrl_Strings.String_to_Bool(Json.getString("block_sensor"));
        Block_AOff = iCtrl_Strings.String_to_Bool(Json.getString("block_aoff"));
        Block_Manual_Mode = iCtrl_Strings.String_to_Bool(Json.getString("block_manual"));
        Block_Auto_Mode_State = iCtrl_Strings.String_to_Bool(Json.getString("block_auto"));
        Inverted = iCtrl_Strings.String_to_Bool(Json.getString("inverted"));
        Hidden = iCtrl_Strings.String_to_Bool(Json.getString("hidden"));
        // An unrecognised type string leaves Type unchanged.
        Type_From_String(Json.getString("type"));

        Power = iCtrl_Strings.atoi(Json.getString("power"));
        Energy = iCtrl_Strings.atof(Json.getString("energy"));
        Current = iCtrl_Strings.atof(Json.getString("current"));
        Sup_CT = iCtrl_Strings.String_to_Bool(Json.getString("sup_ct"));
        Color_Temp = iCtrl_Strings.atoi(Json.getString("color_temp"));

        Dimmer = iCtrl_Strings.atoi(Json.getString("dimmer"));
        Dimmer_Night = iCtrl_Strings.atoi(Json.getString("night_dimmer"));
        Dimmer_Min = iCtrl_Strings.atoi(Json.getString("dimmer_min"));

        Auto_Off_Once = iCtrl_Strings.String_to_Bool(Json.getString("auto_off_once"));
        Auto_On_Once = iCtrl_Strings.String_to_Bool(Json.getString("auto_on_once"));
        Auto_Off_Time = iCtrl_Strings.atoi(Json.getString("auto_off_time"));
        Auto_On_Time = iCtrl_Strings.atoi(Json.getString("auto_on_time"));
        Auto_Off_Once_Time = iCtrl_Strings.atoi(Json.getString("auto_off_once_time"));
        Auto_On_Once_Time = iCtrl_Strings.atoi(Json.getString("auto_on_once_time"));
        Auto_Off_Once_Time_Start = iCtrl_Strings.atol(Json.getString("auto_off_once_time_start"));
        Auto_On_Once_Time_Start = iCtrl_Strings.atol(Json.getString("auto_on_once_time_start"));

        String Place_tmp = Json.getString("group");
        String Room_tmp = Json.getString("cell");
        // charAt throws StringIndexOutOfBoundsException if either string is shorter than eight
        // characters, and the catch below handles only JSONException. Character.getNumericValue
        // maps '0'–'9' to 0–9 and returns -1 for characters with no numeric value.
        for (Integer D2 = 0; D2< 8; D2++){Room[D2] = Character.getNumericValue(Place_tmp.charAt(D2)); Place[D2] = Character.getNumericValue(Room_tmp.charAt(D2)); }

        // Reached only when every read above succeeded.
        UIUpdate = true;

            } catch (JSONException Err) { MainActivity.iCtrl.log("SW JSON Parse error") ; Err.printStackTrace(); return;}
    }
    public Boolean Type_From_String(String Full_String_Type)
    { if (Full_String_Type.equals("switch")) Type = SWITCH_TYPE.SWITCH;
        else if (Full_String_Type.equals("dimmer")) Type = SWITCH_TYPE.DIMMER;
        else if (Full_String_Type.equals("rgb")) Type = SWITCH_TYPE.RGB;
        else if (Full_String_Type.equals("timer")) Type = SWITCH_TYPE.TIMER;
        else {return false;}
        return true;
    }

    public boolean Parse(String Full_String_In) {
        int D;

        // A JSON message also needs the literal "json_data"; Parse reports true as soon as it
        // hands the message over.
        if (Full_String_In.length() > 0 && Full_String_In.contains("{") && Full_String_In.contains("}") && Full_String_In.contains("json_data")) { JSON_Parse(Full_String_In); return true; }

        // An identical repeat returns false without touching any field.
        if ( Full_String.equals(Full_String_In) ) return false;

        Change_Time_New = iCtrl_Strings.Get_String_Value_Long(Full_String_In,"change_time_d_");
        UTime  = iCtrl_Strings.Get_String_Value_Long(Full_String_In,"utime_m_d_");

        // Same fallback and duplicate rule as JSON_Parse, read here from marker tokens.
        if (Change_Time_New < 1) Change_Time_New = UTime;

        if (Change_Time_New>0 && Change_Time_New.equals(Change_Time)) return false;

        Change_Time = Change_Time_New;

        // Change_Time is already committed, so a message rejected here or below is still skipped
        // if it arrives again with the same change time.
        if (iCtrl_Strings.Get_String_Value(Full_String_In, "label_d_").length() < 1) return false;
        // The first matching type marker wins; without one the message is rejected and Full_String
        // is not stored.
        if (Full_String_In.contains("type_d_switch")) Type = SWITCH_TYPE.SWITCH;
        else if (Full_String_In.contains("type_d_dimmer")) Type = SWITCH_TYPE.DIMMER;
        else if (Full_String_In.contains("type_d_rgb")) Type = SWITCH_TYPE.RGB;
        else if (Full_String_In.contains("type_d_timer")) Type = SWITCH_TYPE.TIMER;
        else return false;
        // Stored only after validation, so the identical-string shortcut applies just to accepted
        // messages.
        Full_String = Full_String_In;

        // Flat strings always count as local receipt.
        is_Local_Get_Once = true;
        Local_Last_Seen_Update_Time();

        Label_Real = iCtrl_Strings.Get_String_Value(Full_String, "label_d_");

        String Image_New_From_Json = iCtrl_Strings.Get_String_Value(Full_String, "image_d_");
        // An empty or one-character image name keeps the previous image.
        if ( Image_New_From_Json.length() > 1) {
            UIUpdate_New_Image = !Image_New_From_Json.equals(Image_Str);
            Image_Str = Image_New_From_Json;
        }

        Dev_Num = iCtrl_Strings.Get_String_Value_Integer(Full_String, "num_d_");
        String Dev_Mac_New_From_Json = iCtrl_Strings.Get_String_Value(Full_String, "mac_d_");
        if (Dev_Mac_New_From_Json.length() > 0) Dev_Mac = Dev_Mac_New_From_Json;

        // Each flag is true exactly when its "_s_on" token appears anywhere in the string.
        State = Full_String.contains("switch_s_on");
        Block_Auto_Mode_State =  Full_String.contains("block_auto_s_on");
        Block_Manual_Mode = Full_String.contains("block_man_s_on");
        Inverted = Full_String.contains("inv_s_on");
        Hidden = Full_String.contains("hidden_s_on");
        On_Boot = Full_String.contains("on_boot_s_on");
        Block_Sensor = Full_String.contains("block_sensor_s_on");
        Block_AOff = Full_String.contains("block_aoff_s_on");
        RGB_Auto= Full_String.contains("color_auto_s_on");

        // The "_d_" form of the sensor marker is preferred over the shorter one; with neither
        // present, the old value is kept.
        if (Full_String.contains("num_from_sens_d_")) From_Sensor_Num = iCtrl_Strings.Get_String_Value_Integer(Full_String, "num_from_sens_d_");
        else if (Full_String.contains("num_from_sens_")) From_Sensor_Num = iCtrl_Strings.Get_String_Value_Integer(Full_String, "num_from_sens_");

        if (Full_String.contains("mac_from_sens_d_")) From_Sensor_Mac_Real = iCtrl_Strings.Get_String_Value(Full_String, "mac_from_sens_d_");
        else if (Full_String.contains("mac_from_sens_")) From_Sensor_Mac_Real = iCtrl_Strings.Get_String_Value(Full_String, "mac_from_sens_");

        Auto_Off_Time = iCtrl_Strings.Get_String_Value_Integer(Full_String, "auto_t_d_");
        Auto_On_Time = iCtrl_Strings.Get_String_Value_Integer(Full_String, "auto_t2_d_");
        Auto_Off_Once_Time = iCtrl_Strings.Get_String_Value_Integer(Full_String, "auto_o_d_");
        Auto_On_Once_Time = iCtrl_Strings.Get_String_Value_Integer(Full_String, "auto_on_d_");
        // Without an explicit on/off token, a positive time enables the mode; auto_o_d_ 300 with
        // no "auto_o_s_" gives Auto_Off_Once true.
        if (Full_String.contains("auto_o_s_"))  Auto_Off_Once = Full_String.contains("auto_o_s_on");
        else Auto_Off_Once = Auto_Off_Once_Time > 0;
        if (Full_String.contains("auto_on_s_"))  Auto_On_Once = Full_String.contains("auto_on_s_on");
        else Auto_On_Once = Auto_On_Once_Time > 0;
        // Flat messages carry no start stamps, so the base and both starts become now. A
        // 300-second auto-off then shows 255 seconds (4 min 15 s) after 45 seconds.
        Get_Time = System.currentTimeMillis()/1000;
        Auto_Off_Once_Time_Start = System.currentTimeMillis()/1000;
        Auto_On_Once_Time_Start = System.currentTimeMillis()/1000;

        if (UTime < 1) UTime = System.currentTimeMillis()/1000;
        Voltage = iCtrl_Strings.Get_String_Value_Integer(Full_String, "voltage_d_");
        Power = iCtrl_Strings.Get_String_Value_Integer(Full_String, "power_d_");
        Energy = iCtrl_Strings.Get_String_Value_Float(Full_String, "energy_d_");
        Current = iCtrl_Strings.Get_String_Value_Float(Full_String, "current_d_");

        Sup_CT = Full_String.contains("sup_ct_s_on");
        Color_Temp = iCtrl_Strings.Get_String_Value_Integer(Full_String, "color_temp_d_");

        Dimmer = iCtrl_Strings.Get_String_Value_Integer(Full_String, "dimmer_d_");
        Dimmer_Min = iCtrl_Strings.Get_String_Value_Integer(Full_String, "dim_min_d_");
        Dimmer_Night = iCtrl_Strings.Get_String_Value_Integer(Full_String, "dim_night_d_");
        // A missing or zero night level becomes 20 in this path only.
        if (Dimmer_Night < 1) Dimmer_Night = 20;
        Color = iCtrl_Strings.Get_String_Value(Full_String, "color_d_");

        // For timers the pause token overrides the block-auto flag read above. Countdown_Update is
        // true whenever the "auto_o_t_s_" token appears, whether on or off.
        if (Type == SWITCH_TYPE.TIMER) {
            Auto_Off_On_Time = Full_String.contains("auto_o_t_s_on");
            Countdown_Update = Full_String.contains("auto_o_t_s_");
            Block_Auto_Mode_State = Full_String.contains("timer_pause_s_on");
        }

        for (D = 0; D< 8; D++){

            // Reset first, so slots with no marker end as 0.
            Room[D] = 0;
            Place[D] = 0;

            // after "place_N_" the room digit follows, then a separator and the place digit
            if (Full_String.contains("place_" + D + "_")) {
                // "place_3_" is 8 characters long, so in "place_3_2x5" offset 8 gives Room[3]=2
                // and offset 10 gives Place[3]=5; a string ending sooner makes substring throw.
                Room[D] = iCtrl_Strings.atoi(Full_String.substring(Full_String.indexOf("place_" + D + "_") + 8, Full_String.indexOf("place_" + D + "_") + 9));
                Place[D] = iCtrl_Strings.atoi(Full_String.substring(Full_String.indexOf("place_" + D + "_") + 10, Full_String.indexOf("place_" + D + "_") + 11));
            }
        }

        UIUpdate = true;

        return true;
    }
    /**
     * Dev_Mac "A1" with Dev_Num 2 gives "A1_2".
     */
    public String Dev_UID(){ return Dev_Mac + "_" + Dev_Num.toString(); }
    /**
     * Returns the object to an empty slot; afterwards Active() is false because Dev_Mac is empty
     * and Type is NO.
     */
    public void DeInit(){
        int D2;
        Full_String = "";
        IP_Addr = "0.0.0.0";
        Dev_Num = 0;
        Dev_Mac = "";
        Number = 0;
        Label_Real = MainActivity.mMainActivity.getResources().getString(R.string.label_no);
        Type = SWITCH_TYPE.NO;
        Color = "000000";
        // Both -1, so Get_to_Sensor() reports no link.
        to_Sensor = From_Sensor_Num = -1;
        Level = 0;
        State = false;
        Block_Auto_Mode_State = false;
        Dimmer = 0;
        Dimmer_String = "0";
        for (D2 = 0; D2< 8; D2++){Room[D2] = 0; Place[D2] = 0; }

        Auto_Off_Once = false;
        Auto_Off_Once_Time = 60;

        Countdown_Update = false;
        PIN_Locked = false;
        Auto_Off_Once_Hour = 0;
        Auto_Off_Once_Minutes = 0;
        Auto_Off_Once_Seconds = 0;

        Sunset_State = false;
        Sunrise_State = false;

        Delay = Auto_Off_Once_Time = Auto_Off_Time = 60;
        UIUpdate = false;
    }
    /**
     * Requires both a MAC and a known type.
     */
    public boolean Active(){ return (Dev_Mac.length() > 0 && Type != SWITCH_TYPE.NO); }

    public void Dimmer_From_String(String Dimmer_String_In){
        // Input containing a space keeps what comes before it, so "75 %" becomes 75 and "100 %" 100.
        // parseInt throws NumberFormatException for anything that is not a number.
        Dimmer_String = Dimmer_String_In.contains(" ") ? Dimmer_String_In.substring(0, Dimmer_String_In.indexOf(" ")) : Dimmer_String_In;
        Dimmer = Integer.parseInt(Dimmer_String);
    }

    /**
     * Both accessors print the value to standard output.
     */
    public Boolean get_State(){ System.out.println("Get state 1 : " + State); return State;}
    public void set_State(Boolean State_In){ System.out.println("Set state 1 : " + State_In); State = State_In;}
    public Boolean is_Timer() { return Type == SWITCH_TYPE.TIMER; }
    public Boolean is_RGB() { return Type == SWITCH_TYPE.RGB; }
    public Boolean is_Action() { return false; }
    public Boolean is_Switch() { return Type == SWITCH_TYPE.SWITCH; }
    public Boolean is_Dimmer() { return Type == SWITCH_TYPE.DIMMER; }
    /**
     * True for dimmers and RGB; plain switches and timers have no level.
     */
    public Boolean is_Dimmable() { return  (is_Dimmer() || is_RGB()); }
    /**
     * True for every type except TIMER and NO.
     */
    public Boolean is_Hard() { return  (is_Switch() || is_Dimmer() || is_RGB()); }
    /**
     * Type NO and any other unlisted type give "unknown".
     */
    public String Type_String(){ if (is_Switch()) return  "Switch"; if (is_Dimmer()) return  "Dimmer"; if (is_Timer()) return  "Timer"; if (is_RGB()) return  "RGB";  return  "unknown";}
    public Boolean is_Scene() { return false; }
    /**
     * Number 3 with label "Lamp" gives "3 - Lamp".
     */
    public String Label_w_Num(){ return Number + " - " +  Label_Real; }
    /**
     * An empty label is replaced by the resource text for no label.
     */
    public void set_Label(String l){ Label_Real = l.length() < 1 ? MainActivity.mMainActivity.getResources().getString(R.string.label_no) : l;  }
    /**
     * The guest suffix stays until at least one cloud message has arrived.
     */
    public String Label(){ if (is_Cloud_Get_Once) return Label_Real; else return Label_Real + "(" + MainActivity.mMainActivity.getResources().getString(R.string.label_guest) + ")"; }
    /**
     * Splits seconds into parts: 3725 gives 1 h 2 min 5 s. Hours above 23 are clamped, so 90000
     * seconds shows 23. Negative input such as -30 gives seconds -30, shown as 59. The result is
     * only whether the time is positive.
     */
    public boolean is_Auto_On() { Auto_On_Hour = Auto_On_Time / 3600; Auto_On_Minutes = (Auto_On_Time - Auto_On_Hour * 3600) / 60; Auto_On_Seconds = Auto_On_Time - Auto_On_Hour * 3600 - Auto_On_Minutes * 60;
        if (Auto_On_Hour > 23 || Auto_On_Hour < 0) Auto_On_Hour = 23;
        if (Auto_On_Minutes > 59 || Auto_On_Minutes < 0) Auto_On_Minutes = 59;
        if (Auto_On_Seconds > 59 || Auto_On_Seconds < 0) Auto_On_Seconds = 59;
        return Auto_On_Time > 0; }
    /**
     * Same split and clamping as is_Auto_On, applied to the auto-off time.
     */
    public boolean is_Auto_Off() { Auto_Off_Hour = Auto_Off_Time / 3600; Auto_Off_Minutes = (Auto_Off_Time - Auto_Off_Hour * 3600) / 60; Auto_Off_Seconds = Auto_Off_Time - Auto_Off_Hour * 3600 - Auto_Off_Minutes * 60;
        if (Auto_Off_Hour > 23 || Auto_Off_Hour < 0) Auto_Off_Hour = 23;
        if (Auto_Off_Minutes > 59 || Auto_Off_Minutes < 0) Auto_Off_Minutes = 59;
        if (Auto_Off_Seconds > 59 || Auto_Off_Seconds < 0) Auto_Off_Seconds = 59;
        return Auto_Off_Time > 0; }
    /**
     * Remaining time is the once time minus (UTime − start, floored at 0) minus seconds since
     * Get_Time; 600 − 100 − 200 leaves 300, shown as 0 h 5 min 0 s.
     */
    public boolean is_Auto_On_Once() {
            Long Time_From_ON =  UTime - Auto_On_Once_Time_Start;
            if (Time_From_ON < 0) Time_From_ON = 0L;
            Integer Auto_On_Once_Calc_Time = Auto_On_Once_Time - Time_From_ON.intValue() - (int)(System.currentTimeMillis()/1000L - Get_Time);
            // Once it falls below zero while enabled, this call clears the flag, switches State on
            // and raises UIUpdate, so polling it drives the change.
            if (Auto_On_Once_Calc_Time < 0) { Auto_On_Once_Calc_Time = 0;if (Auto_On_Once) { Auto_On_Once = false; State = true; MainActivity.iCtrl.log("auto turn on " + Label_Real); UIUpdate = true; } }
        Auto_On_Once_Hour = Auto_On_Once_Calc_Time / 3600; Auto_On_Once_Minutes = (Auto_On_Once_Calc_Time - Auto_On_Once_Hour * 3600) / 60; Auto_On_Once_Seconds = Auto_On_Once_Calc_Time - Auto_On_Once_Hour * 3600 - Auto_On_Once_Minutes * 60;
        if (Auto_On_Once_Hour > 23 || Auto_On_Once_Hour < 0) Auto_On_Once_Hour = 23;
        if (Auto_On_Once_Minutes > 59 || Auto_On_Once_Minutes < 0) Auto_On_Once_Minutes = 59;
        if (Auto_On_Once_Seconds > 59 || Auto_On_Once_Seconds < 0) Auto_On_Once_Seconds = 59;
        return Auto_On_Once; }
    public boolean is_Auto_Off_Once() {
        // Same arithmetic as is_Auto_On_Once; on expiry it switches State off instead of on.
        Long Time_From_Start =  UTime - Auto_Off_Once_Time_Start;
        if (Time_From_Start < 0) Time_From_Start = 0L;
        Integer Auto_Off_Once_Calc_Time = Auto_Off_Once_Time - Time_From_Start.intValue() - (int)(System.currentTimeMillis()/1000L - Get_Time);
        if (Auto_Off_Once_Calc_Time < 0)
        {
            Auto_Off_Once_Calc_Time = 0;
            if (Auto_Off_Once) { Auto_Off_Once = false; State = false; UIUpdate = true; MainActivity.iCtrl.log("auto turn off " + Label_Real);  }
        }
        Auto_Off_Once_Hour = Auto_Off_Once_Calc_Time / 3600; Auto_Off_Once_Minutes = (Auto_Off_Once_Calc_Time - Auto_Off_Once_Hour * 3600) / 60; Auto_Off_Once_Seconds = Auto_Off_Once_Calc_Time - Auto_Off_Once_Hour * 3600 - Auto_Off_Once_Minutes * 60;
        if (Auto_Off_Once_Hour > 23 || Auto_Off_Once_Hour < 0) Auto_Off_Once_Hour = 23;
        if (Auto_Off_Once_Minutes > 59 || Auto_Off_Once_Minutes < 0) Auto_Off_Once_Minutes = 59;
        if (Auto_Off_Once_Seconds > 59 || Auto_Off_Once_Seconds < 0) Auto_Off_Once_Seconds = 59;
        return Auto_Off_Once;
    }
    public String get_Auto_Off_Once_String(){

        // Below one hour only minutes and seconds are shown. Each part is looked up by index in
        // iCtrl_Strings.Delay_Label_Digit, which relies on the clamping done by is_Auto_Off_Once.
        if ( Auto_Off_Once_Hour == 0 ) {
            return  iCtrl_Strings.Delay_Label_Digit[Auto_Off_Once_Minutes] + ":" + iCtrl_Strings.Delay_Label_Digit[Auto_Off_Once_Seconds];
        }
        return iCtrl_Strings.Delay_Label_Digit[Auto_Off_Once_Hour]  + ":" + iCtrl_Strings.Delay_Label_Digit[Auto_Off_Once_Minutes] + ":" + iCtrl_Strings.Delay_Label_Digit[Auto_Off_Once_Seconds];
    }
    public String get_Auto_On_Once_String(){

        // Same layout as the auto-off string, using the parts filled by is_Auto_On_Once.
        if ( Auto_On_Once_Hour == 0 ) {
            return  iCtrl_Strings.Delay_Label_Digit[Auto_On_Once_Minutes] + ":" + iCtrl_Strings.Delay_Label_Digit[Auto_On_Once_Seconds];
        }
        return iCtrl_Strings.Delay_Label_Digit[Auto_On_Once_Hour]  + ":" + iCtrl_Strings.Delay_Label_Digit[Auto_On_Once_Minutes] + ":" + iCtrl_Strings.Delay_Label_Digit[Auto_On_Once_Seconds];
    }
    public Integer  Image(){
        if ( Image_Str.length() < 0 ) return R.drawable.sw_lamp;

        // "lamp2.png" becomes "lamp2" before a linear search by picture name; with no match the
        // sw_lamp drawable is returned.
        String tmp = Image_Str.replace(".png", "").replace(".jpg", "");

        for (int i =0; i< MainActivity.iCtrl.All_Switches_Pictures.length ; i++){
                if ( MainActivity.iCtrl.All_Switches_Pictures[i].Name.equals(tmp)) return MainActivity.iCtrl.All_Switches_Pictures[i].Id;
        }
        return R.drawable.sw_lamp;

    }
    public iCtrl_Image  Image_Dev(){
        // Same lookup as Image(), but returns the picture entry itself, with the first entry as
        // fallback, so All_Switches_Pictures must not be empty.
        if ( Image_Str.length() < 0 ) return MainActivity.iCtrl.All_Switches_Pictures[0];

        String tmp = Image_Str.replace(".png", "").replace(".jpg", "");

        for (int i =0; i< MainActivity.iCtrl.All_Switches_Pictures.length ; i++){
            if ( MainActivity.iCtrl.All_Switches_Pictures[i].Name.equals(tmp)) return MainActivity.iCtrl.All_Switches_Pictures[i];
        }
        return MainActivity.iCtrl.All_Switches_Pictures[0];

    }

    public Boolean is_Thermostat = false;
    public Boolean is_Hydrostat = false;
    /**
     * When true, the automatic block is left out of is_Block_Thermostat and the sensor texts in
     * Block_Data_Str_Full.
     */
    public Boolean is_Thermostat_or_Hydrostat = false;

    /**
     * Epoch seconds at which each once-countdown started; JSON supplies them and flat messages set
     * them to now.
     */
    public Long Auto_Off_Once_Time_Start = 0L;
    public Long Auto_On_Once_Time_Start = 0L;

    public Integer Number = 0;
    public String Label_Real = "";
    public SWITCH_TYPE Type = SWITCH_TYPE.NO;

    public Boolean is_Local_Lost_Now_Old = false;
    public Boolean is_Local_See_Now_Old = false;
    public Boolean is_Cloud_Get_Once = false;
    public Boolean is_Local_Get_Once = false;
    public Boolean Send_Msg = true;
    /**
     * Set only from cloud JSON; when true, Data_Str_Full shows the offline label unless a power
     * reading outranks it.
     */
    public Boolean is_Cloud_Lost_State = false;
    public Boolean Telegram_Control = false;

    /**
     * -1 means no link; see Get_to_Sensor and Get_to_Hardware.
     */
    public Integer to_Sensor = -1;
    public Integer From_Sensor_Num = -1;
    public String From_Sensor_Mac_Real = "";
    /**
     * Device time in seconds; both parsers replace a missing value with now.
     */
    public Long UTime = 0L;
    public String Brand = "Homelux";
    public String Model = "";
    public Integer to_Hardware = -1;
    public String Color = "000000";

    public String User = "admin";
    public String Pass = "admin";
    public String IP_Addr = "0.0.0.0";

    /**
     * Last accepted flat message, used for the identical-repeat check and by is_Exist.
     */
    public String Full_String = "";
    public String Full_Locate = "";

    public Integer Dev_Num = 0;
    public Integer Level = 0;
    public Integer Color_Temp = 3900;
    public Boolean Sup_CT = false;
    /**
     * Dimmer_Night above 99 disables night mode in is_Night.
     */
    public Integer Dimmer = 0, Dimmer_Night = 0, Dimmer_Min = 0;
    public String Dimmer_String = "0";

    /**
     * Eight slots filled by both parsers; is_Room searches Room.
     */
    public Integer[] Room = new Integer[8];
    public Integer[] Place = new Integer[8];

    public Integer Auto_Off_Once_Time, Auto_On_Once_Time;
    /**
     * Epoch seconds the data was received, or when the cloud reports it; countdowns subtract the
     * time elapsed since then.
     */
    public Long Get_Time = 0L;

    public Boolean State = false;
    public boolean Inverted;
    public boolean Hidden;
    public boolean Block_Manual_Mode;
    public boolean Block_Auto_Mode_State;
    /**
     * Cleared by is_Auto_Off_Once or is_Auto_On_Once when the countdown expires.
     */
    public boolean Auto_Off_Once;
    public boolean Auto_On_Once;
    public boolean Auto_Off_On_Time;
    public boolean Countdown_Update;
    public boolean PIN_Locked;
    public boolean Sunset_State, Sunrise_State, RGB_Auto, On_Boot, Block_Sensor, Block_AOff;
    public boolean Need_Update, Need_Update_Start;

    public Integer Voltage = 0;
    public Integer Power = 0;
    public Float Energy = 0.0F;
    public Float Current = 0.0F;

    public byte[] Data = new byte[3];
    public String Image_Str = "", Dev_Mac = "";
    public Integer Delay, Auto_Off_Time, Auto_On_Time;

    /**
     * Derived fields, valid only after the matching is_Auto_* method has run.
     */
    public Integer Auto_Off_Once_Hour, Auto_Off_Once_Minutes, Auto_Off_Once_Seconds;
    public Integer Auto_On_Once_Hour, Auto_On_Once_Minutes, Auto_On_Once_Seconds;
    public Integer Auto_On_Hour, Auto_On_Minutes, Auto_On_Seconds;
    public Integer Auto_Off_Hour, Auto_Off_Minutes, Auto_Off_Seconds;

    /**
     * Raised by each accepted parse and countdown expiry; cleared by DeInit.
     */
    public Boolean UIUpdate = false;
    public Boolean UIUpdate_New_Image = false;

    /**
     * Last accepted change time; a value of 0 never suppresses a message.
     */
    public Long Change_Time = 0L;
    public Long Change_Time_New = 0L;
    public Long Local_Last_Seen_Time = 0L;

    private iCtrl_Device_Switch.Callback callback;
}
