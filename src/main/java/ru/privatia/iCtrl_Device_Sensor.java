/*
 * Models one sensor as a set of public fields that Parse fills from an incoming message. A message
 * is read as JSON when it holds both braces and the text "json_data"; otherwise it is read as a
 * tagged text line whose values are pulled out by marker names such as "label_d_". Both paths skip
 * a message whose nonzero change time equals the last one stored, and they set UIUpdate once a new
 * state has been taken in. Type and Alarm_Type_Msg drive the is_ predicates, and these predicates
 * choose the text from Data_Str, Data_Str_Full and Thermostat_Mode_Str and the picture from Image
 * and Image_Dev. A constructor must run first, because the parse and format code needs the
 * non-null strings, counters and eight-slot Room and Place arrays it sets up.
 */
package ru.privatia;

import org.json.JSONException;
import org.json.JSONObject;

public class iCtrl_Device_Sensor {

    private Callback callback;

    //Local
    public String Dev_Mac;
    /**
     * Combined with Dev_Mac by Dev_UID to name the physical device.
     */
    public Integer Dev_Num;
    /**
     * Starts at -1. Get_to_Hardware counts only 0 to 98 as a binding.
     */
    public Integer to_Hardware;
    /**
     * Starts at -1, and is_to_relay treats that as no relay.
     */
    public Integer to_relay;
    public Integer to_Relay_Num;
    /**
     * In the text format this falls back to Dev_Mac when the parsed value is shorter than six
     * characters.
     */
    public String to_Relay_Mac;
    public Integer to_Relay_Cmd;
    /**
     * Compared exactly against "button", "water", "fire", "gas" and "security" by the is_
     * predicates, so it must never be null.
     */
    public String Alarm_Type_Msg;
    /**
     * Picture name, possibly ending in ".png" or ".jpg". When empty, Image and Image_Dev pick a
     * picture from the sensor kind instead.
     */
    public String Image_Str;
    /**
     * Three-byte buffer allocated by both constructors.
     */
    public byte[] Data;

    public String IP_Addr;
    public String User;  //Raw
    public String Pass;  //Raw
    /**
     * Position number set by MQTT_Parse and shown by Label_w_Num.
     */
    public Integer Number;
    public String Label_Real;
    /**
     * Stays NO until Type_From_String recognises a type word. The text path rejects any message
     * while it is NO.
     */
    public SENSOR_TYPE Type;
    /**
     * Readings. A Temp_I below -29 is treated as no reading by both data string builders.
     */
    public Float Temp_I;
    public Integer Humi_I;
    public Float ADC_I;
    /**
     * Eight slots each, allocated by the constructors. They hold null until a parse writes them.
     */
    public Integer Room[];
    public  Integer Place[];

    //Status
    public boolean Need_Update;
    public boolean Need_Update_Start;
    public boolean Security;
    public boolean Cold;
    public boolean Motion;
    public boolean Door;
    public boolean Error;
    public boolean Low_Battery;
    public boolean Arm;
    public boolean Dark;
    public Boolean Arm_Auto;
    public boolean Hidden;
    public boolean In;
    public boolean Out;
    public boolean Trap;
    public boolean Fire;
    public Boolean Block;
    //Cloud controls
    public Integer Temp_On;  //Desired Temp
    /**
     * Zero means off. Light and ADC sensors also use this field as their threshold in is_Valuestat
     * and the dropdown helpers.
     */
    public Integer Humi_On;  //Desired Humi
    /**
     * -30 means unset, in which case Temp_Min returns Temp_On instead.
     */
    public Integer Temp_Off;
    public Integer Humi_Off;
    public Integer Motion_Time;
    //Cloud
    public Boolean is_Cloud_Get_Once;  //If Sensor add to User from C2C
    /**
     * Last tagged text message accepted by Parse. It is compared for exact repeats, and the field
     * getters read from it. JSON messages never update it.
     */
    public String Full_String;
    public Boolean UIUpdate;
    /**
     * Set true only when a parse brings an image name different from the stored one.
     */
    public Boolean UIUpdate_New_Image;

    //Hass Mqtt
    public String Full_Locate;
    /**
     * Reverses the mode meaning in Thermostat_Mode and Thermostat_Mode_Str.
     */
    public boolean Inverted;
    public Boolean Send_Msg;
    public Boolean Telegram_Control;
    //Service
    public boolean is_Cloud_Lost_State;
    /**
     * Change_Time is the last accepted time stamp and Change_Time_New is the candidate from the
     * current message. UTime is used in place of the candidate when the message has no change
     * time.
     */
    public Long Change_Time;
    public Long Change_Time_New;
    public Long UTime;
    public Boolean is_Local_Lost_Now_Old;  //for event
    public Boolean is_Local_See_Now_Old;
    /**
     * Epoch seconds of the last local report. is_Local_See_Now compares it against a 90-second
     * window.
     */
    public Long Local_Last_Seen_Time;
    public Boolean is_Local_Get_Once;

    public String Brand;
    public String Model;

    public boolean GetData(byte addr){
        return true;
    }

    public void SetData(byte addr, boolean v){
    }

    public void SetData(byte addr){
        SetData(addr, true);
    }
    public void UnSetData(byte addr){
        SetData(addr, false);
    }

    /**
     * True only for 0 to 98. For example, the default -1 gives false and 5 gives true.
     */
    public boolean Get_to_Hardware(){
        return (to_Hardware < 99 && to_Hardware > -1);
    }

    /**
     * Number and Full_Locate are stored before Parse runs, so they keep the new values even when
     * Parse rejects the message.
     */
    public void MQTT_Parse(Integer num, String message, String hass_direct) {
        Full_Locate = hass_direct;
        Number = num;
        Parse(message);
    }

    public void IP_Parse(String message) {
        Parse(message);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Listener contract that receives a sensor and an integer action code.
     */
    public interface Callback{
        void Sensor_After_Parse(iCtrl_Device_Sensor sensor, Integer action);
    }

    /**
     * The default of -1 gives false. Any value of zero or above counts as a relay.
     */
    public Boolean is_to_relay(){
       return to_relay > -1;
    }

    /**
     * Exact match against the last accepted text message only, since JSON messages do not set
     * Full_String.
     */
    public Boolean is_Exist(String message){
        if (Full_String.equals(message)) return true;
        return false;
    }

    /**
     * Stored in seconds, not milliseconds, to match the 90-second check in is_Local_See_Now.
     */
    public void Local_Last_Seen_Update_Time(){
        Local_Last_Seen_Time = System.currentTimeMillis() / 1000;
    }

    /**
     * Called by Parse for JSON input. Many keys are read with getString, which throws
     * JSONException when a key is missing. The catch then logs the error, and fields already
     * assigned keep their new values.
     */
    public void JSON_Parse(String message){

        // Text without both braces is turned away before the JSON parser is tried. A parser
        // failure is printed and leaves every field unchanged.
        if (message.length() < 0 || !(message.contains("{") && message.contains("}"))){
            System.out.println("Get wrong json sensor data");
            return;
        }

        JSONObject JsonData;

        try {
            JsonData = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        try {

            // The optional keys are detected by searching for the quoted key followed by a quoted
            // value. When a key is absent, its time is 0.
            if (message.contains("\"change_time\":\"")) Change_Time_New = iCtrl_Strings.atol(JsonData.getString("change_time"));
            else Change_Time_New = 0L;

            if (message.contains("\"utime\":\"")) UTime = iCtrl_Strings.atol(JsonData.getString("utime"));
            else UTime = 0L;

            // When there is no change time, utime stands in. For example, utime 500 with
            // Change_Time already 500 returns at once with nothing updated.
            if (Change_Time_New < 1) Change_Time_New = UTime;
            if ((Change_Time_New > 0) && (Change_Time_New.equals(Change_Time)) ) return; //No change

            // An empty label drops the message before Change_Time is advanced, so a later message
            // with the same time is still processed.
            if (JsonData.getString("label").length() < 1) return; //error data

            // Without a "from_cloud" key the message counts as cloud data. Cloud data marks
            // is_Cloud_Get_Once, while local data marks is_Local_Get_Once and refreshes the
            // last-seen time.
            Boolean is_Cloud_Json = true;
            if (message.contains("\"from_cloud\":\"")) is_Cloud_Json = iCtrl_Strings.String_to_Bool(JsonData.getString("from_cloud"));
            if (is_Cloud_Json) is_Cloud_Get_Once = true;
            else {
                is_Local_Get_Once = true;
                Local_Last_Seen_Update_Time();
            }
            // Committed before the remaining keys are read. If one of them is missing, the time is
            // already taken and a resend with the same time is skipped.
            Change_Time = Change_Time_New;
            if (is_Cloud_Json) is_Cloud_Lost_State = iCtrl_Strings.String_to_Bool(JsonData.getString("lost"));

            to_Relay_Num = iCtrl_Strings.atoi(JsonData.getString("to_relay"));
            to_Relay_Mac = JsonData.getString("to_relay_mac");

            String image = JsonData.getString("image");
            // Compared with the old name before it is overwritten, so the flag reflects a real
            // change.
            UIUpdate_New_Image = !image.equals(Image_Str);
            Image_Str = image;

            // Brand and model are replaced only when both are present as quoted string values.
            // Otherwise the previous values stay.
            if (message.contains("\"brand\":\"") && message.contains("\"model\":\"")){
                Brand = JsonData.getString("brand");
                Model = JsonData.getString("model");
            }


            Alarm_Type_Msg = JsonData.getString("alarm_type_msg");
            Dev_Mac = JsonData.getString("mac");
            // Keeps an address already learned and replaces only a short placeholder.
            if (IP_Addr.length() < 9) IP_Addr = JsonData.getString("ip_addr");

            Temp_On = iCtrl_Strings.atoi(JsonData.getString("temp_on"));  // current
            Humi_On = iCtrl_Strings.atoi(JsonData.getString("humi_on"));  //Can be zero
            Temp_Off = iCtrl_Strings.atoi(JsonData.getString("temp_off"));
            Humi_Off = iCtrl_Strings.atoi(JsonData.getString("humi_off"));
            Motion_Time = iCtrl_Strings.atoi(JsonData.getString("motion_time"));

            Dev_Num = iCtrl_Strings.atoi(JsonData.getString("dev_num"));

            Label_Real = JsonData.getString("label");
            if (MainActivity.iCtrl.SHOW_PARSE_SENSOR_JSON) MainActivity.iCtrl.log("SENSOR : PARSE : JSON : "+ Label_Real);

            // The boolean result is ignored. An unknown type word leaves the previous Type in
            // place.
            Type_From_String(JsonData.getString("type"));
            String str_Send_Msg = JsonData.getString("send_msg");
            // A value of one character or less leaves Send_Msg as it was.
            if (str_Send_Msg.length() > 1) Send_Msg = iCtrl_Strings.String_to_Bool(str_Send_Msg);
            Telegram_Control = iCtrl_Strings.String_to_Bool(JsonData.getString("telegram_control"));
            Inverted = iCtrl_Strings.String_to_Bool(JsonData.getString("inverted"));
            Hidden = iCtrl_Strings.String_to_Bool(JsonData.getString("hidden"));

            Temp_I = iCtrl_Strings.atof(JsonData.getString("temp"));
            Humi_I = iCtrl_Strings.atoi(JsonData.getString("humi"));
            ADC_I = iCtrl_Strings.atof(JsonData.getString("adc"));

            Arm_Auto = iCtrl_Strings.String_to_Bool(JsonData.getString("arm_auto"));
            Block = iCtrl_Strings.String_to_Bool(JsonData.getString("block"));
            Arm = iCtrl_Strings.String_to_Bool(JsonData.getString("arm"));

            Motion = iCtrl_Strings.String_to_Bool(JsonData.getString("motion"));
            Trap = iCtrl_Strings.String_to_Bool(JsonData.getString("trap"));

            // Each string must be at least eight characters, and character n becomes slot n. For
            // example, group "12000000" sets Room[0]=1 and Room[1]=2. A shorter string leaves its
            // array untouched.
            String Str_Group = JsonData.getString("group");
            String Str_Cell = JsonData.getString("cell");
            for(Integer n=0;n<8;n++){
                if (Str_Group.length() > 7) Room[n] = Character.getNumericValue(Str_Group.charAt(n));
                if (Str_Cell.length() > 7) Place[n]= Character.getNumericValue(Str_Cell.charAt(n));
            }

            // Reached only when every required key was read without an exception.
            UIUpdate  = true;

            return ;
        }
        catch (JSONException e) {
            MainActivity.iCtrl.log("SENS JSON Parse error");
            e.printStackTrace();
        }
    }


    /**
     * "humi" is matched anywhere in the text, but every other word must match exactly. For
     * example, "temp_humi" maps to HUMI while "temp1" returns false. An unrecognised word leaves
     * Type unchanged.
     */
    public Boolean Type_From_String(String type_d){
        if (type_d.contains("humi")) Type = SENSOR_TYPE.HUMI;
        else
            if (type_d.equals("temp")) Type = SENSOR_TYPE.TEMP;
            else
            if (type_d.equals("motion")) Type = SENSOR_TYPE.MOTION;
            else
            if (type_d.equals("button")) Type = SENSOR_TYPE.BUTTON;
            else
            if (type_d.equals("sswitcher")) Type = SENSOR_TYPE.SWITCHER;
            else
            if (type_d.equals("universal")) Type = SENSOR_TYPE.UNIVERSAL;
            else
            if (type_d.equals("light")) Type = SENSOR_TYPE.LIGHT;
            else
            if (type_d.equals("adc")) Type = SENSOR_TYPE.ADC;
            else
            if (type_d.equals("water")) Type = SENSOR_TYPE.WATER;
            else
            if (type_d.equals("gas")) Type = SENSOR_TYPE.GAS;
            else
            if (type_d.equals("smoke")) Type = SENSOR_TYPE.SMOKE;
            else return false;
        return  true;
    }

    /**
     * Chooses the reader by content. The JSON branch always returns true, even if JSON_Parse
     * discarded the data. The text branch returns false for an exact repeat, an unchanged time, an
     * empty label or an untyped sensor.
     */
    public boolean Parse(String message){

        if ((message.length() > 0) && (message.contains("{") && message.contains("}")) && message.contains("json_data") ){
            JSON_Parse(message);
            return true;
        }
        else{

            // A message identical to the last accepted one is ignored before any field is touched.
            if (this.Full_String.equals(message)) return  false;

            // Values are located by marker names. The same fallback from change time to utime
            // applies as in JSON_Parse.
            Change_Time_New = iCtrl_Strings.Get_String_Value_Long(message, "change_time_d_");
            UTime = iCtrl_Strings.Get_String_Value_Long(message, "utime_m_d_");

            if (Change_Time_New < 1) Change_Time_New = UTime;

            // A zero time never matches, so messages without any time stamp are always processed.
            if ((Change_Time_New > 0) && (Change_Time_New.equals(Change_Time)) ){
                return false; //No change
            }

            // Stored before the label and type checks. A message rejected below still advances
            // Change_Time, so an identical time will not be retried.
            Change_Time = Change_Time_New;

            if (iCtrl_Strings.Get_String_Value(message, "label_d_").length() < 1) return false;

            Type_From_String(iCtrl_Strings.Get_String_Value(message, "type_d_"));
            // Type was just parsed. A sensor already typed keeps its old Type on an unknown word
            // and passes, while a new sensor is rejected.
            if (Type == SENSOR_TYPE.NO) return false;

            // Saved only after every check has passed, so the repeat test and all later reads use
            // this accepted message.
            this.Full_String = message;

            is_Local_Get_Once = true;

            Local_Last_Seen_Update_Time();

            this.Label_Real = iCtrl_Strings.Get_String_Value(this.Full_String, "label_d_");

            String image = iCtrl_Strings.Get_String_Value(this.Full_String, "image_d_");
            // An image value of one character or less leaves the stored picture unchanged.
            if (image.length() > 1) {
                UIUpdate_New_Image = !image.equals(Image_Str);
                Image_Str = image;
            }

            this.Dev_Num = iCtrl_Strings.Get_String_Value_Integer(this.Full_String, "num_d_");
            String Mac = iCtrl_Strings.Get_String_Value(this.Full_String, "mac_d_");
            // An empty MAC keeps the one already known.
            if (Mac.length() > 0) Dev_Mac = Mac;

            this.to_Relay_Num = iCtrl_Strings.Get_String_Value_Integer(this.Full_String, "num_to_relay_d_");
            this.to_Relay_Mac = iCtrl_Strings.Get_String_Value(this.Full_String, "mac_to_relay_d_");
            this.to_Relay_Cmd = iCtrl_Strings.Get_String_Value_Integer(this.Full_String, "cmd_to_relay_d_");
            // With no usable relay MAC, the sensor's own MAC is assumed.
            if (to_Relay_Mac.length() < 6) to_Relay_Mac = Dev_Mac;

            Alarm_Type_Msg = iCtrl_Strings.Get_String_Value(this.Full_String, "alarm_type_msg_d_");


            // Climate fields are read only for TEMP and HUMI sensors, and other kinds keep their
            // previous values. Each flag is true exactly when its "_s_on" marker is present, so a
            // missing marker clears it.
            if (is_Temp()){

                Fire = this.Full_String.contains("fire_s_on");
                Dark = this.Full_String.contains("dark_s_on");
                In = this.Full_String.contains("in_s_on");
                Out = this.Full_String.contains("out_s_on");
                Cold = this.Full_String.contains("cold_s_on");

                Temp_I = iCtrl_Strings.Get_String_Value_Float(this.Full_String, "temp_d_");
                Humi_I = iCtrl_Strings.Get_String_Value_Integer(this.Full_String, "humi_d_");
                ADC_I = iCtrl_Strings.Get_String_Value_Float(this.Full_String, "adc_d_");

                Temp_On = iCtrl_Strings.Get_String_Value_Integer(this.Full_String, "temp_on_d_");
                Humi_On = iCtrl_Strings.Get_String_Value_Integer(this.Full_String, "humi_on_d_");
                Temp_Off = iCtrl_Strings.Get_String_Value_Integer(this.Full_String, "temp_off_d_");
                Humi_Off = iCtrl_Strings.Get_String_Value_Integer(this.Full_String, "humi_off_d_");

                Inverted = this.Full_String.contains("inv_s_on");
                Hidden = this.Full_String.contains("hidden_s_on");
            };

            // These flags and the motion time are read for every sensor kind.
            Arm_Auto = this.Full_String.contains("arm_auto_s_on");
            Block = this.Full_String.contains("sens_block_s_on");
            Motion_Time = iCtrl_Strings.Get_String_Value_Integer(this.Full_String, "motion_t_d_");

            // Security is set for motion-family and button sensors but is not cleared here for
            // other kinds.
            if ((this.is_Motion()) || (this.is_Button())){
                Security = true;
                this.Motion = this.Full_String.contains("motion_s_on");
                Door = this.Full_String.contains("door_s_on");
                Trap = this.Full_String.contains("trap_s_on");
                Arm = this.Full_String.contains("arm_s_on");
            }

            if (this.is_Button()){

            }

            // Every slot is reset to 0 first. "place_n_" is eight characters, so offset 8 is the
            // room digit and offset 10 is the place digit. For example, "place_2_3_4" gives
            // Room[2]=3 and Place[2]=4.
            for(Integer n=0;n<8;n++){
                Room[n] = 0;
                Place[n] = 0;
                if (Full_String.contains("place_"+n.toString()+"_")) {
                    Room[n] = iCtrl_Strings.atoi(Full_String.substring(Full_String.indexOf("place_" + n.toString() + "_") + 8, Full_String.indexOf("place_" + n.toString() + "_") + 9));
                    Place[n] = iCtrl_Strings.atoi(Full_String.substring(Full_String.indexOf("place_" + n.toString() + "_") + 10, Full_String.indexOf("place_" + n.toString() + "_") + 11));
                }
            }

            UIUpdate = true;
        }
        return true;
    }

    /**
     * For example, MAC "abc" with Dev_Num 3 gives "abc_3".
     */
    public String Dev_UID(){
        return Dev_Mac+"_"+Dev_Num.toString();
    }

    /**
     * Clears identity, readings and alarm flags, and sets the label from the app resources.
     * Change_Time is not reset, so a later message carrying the previous time is still skipped as
     * unchanged.
     */
    public void DeInit(){
        this.Full_String = "";
        this.IP_Addr = "0.0.0.0";
        this.to_Hardware = -1;
        this.Dev_Num = 0;
        this.Dev_Mac = "";
        this.to_Relay_Num = -1;
        this.to_Relay_Mac = "";
        this.Number = 0;
        this.Label_Real = MainActivity.mMainActivity.getResources().getString(R.string.label_no);
        this.Type = SENSOR_TYPE.NO;

        this.Temp_I = 0f;
        this.Humi_I = 0;
        this.ADC_I = 0f;

        this.Motion = false;
        this.Error = false;
        this.Low_Battery = false;
        this.Arm = false;
        this.Trap = false;
        this.Door = false;
        this.Fire = false;
        this.Dark = false;
        this.In = false;
        this.Out = false;
        this.Cold = false;

        this.is_Cloud_Lost_State = false;

        this.Security = false;

        this.UIUpdate = false;
    }

    public iCtrl_Device_Sensor(){
        this.Number = 0;

        this.Change_Time = 0L;
        this.Change_Time_New = 0L;
        this.Local_Last_Seen_Time = 0L;
        this.is_Local_Lost_Now_Old = false;
        this.is_Local_See_Now_Old = false;
        this.is_Cloud_Get_Once = false;
        this.is_Local_Get_Once = false;

        this.Send_Msg = false;
        this.Telegram_Control = false;

        this.Label_Real = "";
        this.Type = SENSOR_TYPE.NO;

        this.User = "admin";
        this.Pass = "admin";
        this.IP_Addr = "0.0.0.0";
        this.Alarm_Type_Msg = "";
        this.Full_String = "";
        this.Full_Locate = "";

        this.UIUpdate= false;
        this.UIUpdate_New_Image = false;
        this.to_Hardware = -1;

        this.UTime = 0L;

        this.Brand = "Privatia";
        this.Model = "";

        this.to_relay = -1;
        this.to_Relay_Num = 0;
        this.to_Relay_Cmd = -1;
        this.to_Relay_Mac = "";

        this.Motion_Time = 60;

        this.Arm_Auto = false;
        this.Block = false;
        this.Temp_On = -30;
        this.Humi_On = 0;
        this.Temp_Off = -30;
        this.Humi_Off = 0;
        this.Room = new Integer[8];
        this.Place = new Integer[8];

        this.Temp_I = 0f;
        this.Humi_I = 0;
        this.ADC_I = 0f;

        this.Dev_Mac = "";
        this.Dev_Num = 0;

        this.Image_Str = "";

        Need_Update = false;
        Need_Update_Start = false;
        Data = new byte[3];
        this.Motion = false;
        this.Error = false;
        this.Low_Battery = false;
        this.Arm = false;
        this.Trap = false;
        this.Door = false;
        this.Fire = false;
        this.Dark = false;
        this.In = false;
        this.Out = false;
        this.Cold = false;

        this.is_Cloud_Lost_State = false;

        this.Security = false;

        this.Inverted = false;
        this.Hidden = false;
    }

    /**
     * Sets the same defaults as the no-argument constructor. The argument is only written to
     * standard output, and Number is set to 0.
     */
    public iCtrl_Device_Sensor(int Num){
        this.Number = 0;

        this.Change_Time = 0L;
        this.Change_Time_New = 0L;
        this.Local_Last_Seen_Time = 0L;
        this.is_Local_Lost_Now_Old = false;
        this.is_Local_See_Now_Old = false;
        this.is_Cloud_Get_Once = false;
        this.is_Local_Get_Once = false;

        this.Send_Msg = false;
        this.Telegram_Control = false;

        this.Label_Real = "";
        this.Type = SENSOR_TYPE.NO;

        this.User = "admin";
        this.Pass = "admin";
        this.IP_Addr = "0.0.0.0";
        this.Alarm_Type_Msg = "";
        this.Full_String = "";
        this.Full_Locate = "";

        this.UIUpdate= false;
        this.UIUpdate_New_Image = false;
        this.to_Hardware = -1;

        this.UTime = 0L;

        this.Brand = "Privatia";
        this.Model = "";

        this.to_relay = -1;
        this.to_Relay_Num = 0;
        this.to_Relay_Cmd = -1;
        this.to_Relay_Mac = "";

        this.Motion_Time = 60;

        this.Arm_Auto = false;
        this.Block = false;
        this.Temp_On = -30;
        this.Humi_On = 0;
        this.Temp_Off = -30;
        this.Humi_Off = 0;
        this.Room = new Integer[8];
        this.Place = new Integer[8];

        this.Temp_I = 0f;
        this.Humi_I = 0;
        this.ADC_I = 0f;

        this.Dev_Mac = "";
        this.Dev_Num = 0;

        this.Image_Str = "";

        Need_Update = false;
        Need_Update_Start = false;
        Data = new byte[3];
        this.Motion = false;
        this.Error = false;
        this.Low_Battery = false;
        this.Arm = false;
        this.Trap = false;
        this.Door = false;
        this.Fire = false;
        this.Dark = false;
        this.In = false;
        this.Out = false;
        this.Cold = false;

        this.is_Cloud_Lost_State = false;

        this.Security = false;

        this.Inverted = false;
        this.Hidden = false;

        System.out.println("test : " + Num);
    }

    /**
     * Uses a 90-second window. With a last-seen time of 1000, the result is true at 1089 and false
     * at 1090.
     */
    public Boolean is_Local_See_Now(){
        return this.Local_Last_Seen_Time + 90 > System.currentTimeMillis()/1000;
    }

    public Boolean is_Local_Lost_Now(){
        return !is_Local_See_Now();
    }

    public  boolean is_Room(Integer room){
        for(Integer n=0;n<8;n++) if (Room[n] == room) return true;
        return false;
    }

    /**
     * For example, Humi_Off 30 with Humi_On 60 gives 30. Humi_Off 0 gives 60.
     */
    public Integer Humi_Min(){
        if (Humi_Off > 0) return Humi_Off;
        else return Humi_On;
    }

    public Integer Humi_Max(){
        return Humi_On;
    }

    /**
     * A Temp_Off of -30 or lower counts as unset and yields Temp_On.
     */
    public Integer Temp_Min(){
        if (Temp_Off > -30) return Temp_Off;
        else return Temp_On;
    }

    public Integer Temp_Max(){
        return Temp_On;
    }

    /**
     * Rounded to a whole degree, so 21.5 gives "22°". An error wraps the value in exclamation
     * marks, giving "!22°!".
     */
    public String Temp(){
        Integer T = Math.round(this.Temp_I);
        if (this.Error) return  "!"+T.toString()+"°!";
        return T.toString()+"°";
    }

    public String Humi(){
        if (this.Error) return  "!"+Humi_I.toString()+"%!";
        return  Humi_I.toString()+"%";
    }

    public String ADC(){
        Integer ADC = Math.round(this.ADC_I);
        if (this.Error) return  "!"+ADC.toString()+"!";
        return  ADC.toString();
    }

    public String Light(){
        Integer ADC = Math.round(this.ADC_I);
        if (this.Error) return  "!"+ADC.toString()+"!";
        return  ADC.toString()+" "+MainActivity.mMainActivity.getResources().getString(R.string.label_value_lx);
    }

    /**
     * A sensor needs both a MAC and a recognised type to count as active.
     */
    public Boolean Active(){
        return ((this.Dev_Mac.length() > 0)&&(this.Type != SENSOR_TYPE.NO));
    }

    public Boolean is_Temp(){
        return ((this.Type == SENSOR_TYPE.TEMP) || (this.Type == SENSOR_TYPE.HUMI));
    }

    public Boolean is_Light(){
        return ((this.Type == SENSOR_TYPE.LIGHT));
    }

    public Boolean is_ADC(){
        return ((this.Type == SENSOR_TYPE.ADC));
    }

    public Boolean is_Humi(){
        return ((this.Type == SENSOR_TYPE.HUMI));
    }

    public Boolean is_Real_Temp(){
        return ((this.Type == SENSOR_TYPE.TEMP));
    }

    public Boolean is_Real_Humi(){
        return ((this.Type == SENSOR_TYPE.HUMI));
    }

    public Boolean is_Motion_Real(){
        return (this.Type == SENSOR_TYPE.MOTION);
    }

    public Boolean is_Switcher(){
        return (this.Type == SENSOR_TYPE.SWITCHER);
    }

    public Boolean is_Universal(){
        return (this.Type == SENSOR_TYPE.UNIVERSAL);
    }

    /**
     * BUTTON is binary, but it is not in the is_Motion family.
     */
    public Boolean is_Binary(){
        return (this.Type == SENSOR_TYPE.SWITCHER) ||
                (this.Type == SENSOR_TYPE.UNIVERSAL) || (this.Type == SENSOR_TYPE.MOTION) || (this.Type == SENSOR_TYPE.BUTTON);
    }

    /**
     * This family also covers GAS, WATER and SMOKE and decides which branch Data_Str takes, while
     * BUTTON is left out.
     */
    public Boolean is_Motion(){
        return (this.Type == SENSOR_TYPE.MOTION) || (this.Type == SENSOR_TYPE.SWITCHER) || (this.Type == SENSOR_TYPE.UNIVERSAL)
                || (this.Type == SENSOR_TYPE.GAS) || (this.Type == SENSOR_TYPE.WATER || (this.Type == SENSOR_TYPE.SMOKE));
    }

    /**
     * Also true for any type whose alarm message is "button".
     */
    public Boolean is_Button(){
        return (this.Type == SENSOR_TYPE.BUTTON) || this.Alarm_Type_Msg.equals("button");
    }

    public Boolean is_Water(){
        return this.Alarm_Type_Msg.equals("water");
    }

    public Boolean is_Fire(){
        return this.Alarm_Type_Msg.equals("fire");
    }

    public Boolean is_Gas(){
        return this.Alarm_Type_Msg.equals("gas");
    }

    public Boolean is_Security(){
        return this.Alarm_Type_Msg.equals("security");
    }

    /**
     * Tested in order, so temperature wins over motion and motion wins over button.
     */
    public String Type_String(){
        String ret = "unknown";
        if (this.is_Temp()) ret = "Temp/Humi";
        else
        if (this.is_Motion()) ret = "Motion";
            else
        if (this.is_Button()) ret = "Button";

        return  ret;
    }



    public Boolean is_Data(){
        return (this.Type == SENSOR_TYPE.TEMP || this.Type == SENSOR_TYPE.HUMI || this.Type == SENSOR_TYPE.LIGHT || this.Type == SENSOR_TYPE.ADC);
    }

    public Boolean is_For_Switch(){
        return (this.Type == SENSOR_TYPE.TEMP || this.Type == SENSOR_TYPE.HUMI || this.Type == SENSOR_TYPE.MOTION || this.Type == SENSOR_TYPE.LIGHT || this.Type == SENSOR_TYPE.ADC);
    }


    public String Data_Str(){
        return this.Data_Str("","");
    }

    public String Data_Str(String before,String after){
        return  this.Data_Str(before," ",after);
    }

    /**
     * Motion-family sensors show the action word plus the arm status, or only the arm status, or
     * nothing. While armed, the status is pressed for a triggered button, alarm for another
     * triggered sensor, and armed when nothing is triggered. For temperature, Temp_I 21.4 and
     * Humi_I 45 with mid " " give "21° 45%", and humidity is dropped when it is 0.
     */
    public String Data_Str(String before,String mid,String after){

        if (this.is_Motion()){

            String res = "";
            if (this.Arm){
                res = this.Trap ? (this.is_Button() ? " "+MainActivity.mMainActivity.getResources().getString(R.string.label_pressed) : " "+MainActivity.mMainActivity.getResources().getString(R.string.label_alarm)) : " "+MainActivity.mMainActivity.getResources().getString(R.string.label_armed);

            }

            if (this.Motion) return before+MainActivity.mMainActivity.getResources().getString(R.string.label_action)+res+after;
            else{
                if ((res.length() > 0)) return before + res + after;
                else return "";
            }
        }
        else if (this.is_Temp()){
            if  (this.Temp_I < -29) return "";
            if (this.Humi_I > 0){
                return before+ this.Temp()+mid+this.Humi()+after;
            }
            else return before+this.Temp()+after;

        }
        else if (this.is_Light())  return before+this.Light()+after;
        else if (this.is_ADC())  return before+this.ADC()+after;
        else return "";
    }

    /**
     * Returns text only for active sensors whose short data string is longer than one character.
     */
    public String Data_Str_Full(String before, String after) {
        if (this.Active() && (this.Data_Str().length() > 1)){
            return this.Data_Str_Full(before," ",after);
        }
        else return "";
    }

    /**
     * Builds labelled text by kind and then appends the same arm status that Data_Str uses. A
     * BUTTON sensor matches no kind branch, so it shows only that status.
     */
    public String Data_Str_Full(String before, String mid,String after) {
        String data = "";

        if (this.Active()){
            if (this.is_Motion_Real()) {
                if (this.Motion) data = data + MainActivity.mMainActivity.getResources().getString(R.string.label_motion);
            }
            else  if (this.is_Switcher() || this.is_Universal()){
                if (this.Motion) data = data + MainActivity.mMainActivity.getResources().getString(R.string.label_action);
            }
            else
            if (this.is_Temp()){
                if  (this.Temp_I < -29) return "";
                if (this.Humi_I > 0){
                    data = "t° "+this.Temp()+", "+mid+"h "+this.Humi();
                }
                else data =  MainActivity.mMainActivity.getResources().getString(R.string.label_temp)+" "+this.Temp();
            }
            else if (this.is_Light()) data = MainActivity.mMainActivity.getResources().getString(R.string.label_illumination)+" "+this.Light();
            else if (this.is_ADC()) data = MainActivity.mMainActivity.getResources().getString(R.string.label_value)+" "+this.ADC();

            String res = "";
            if (this.Arm){
                res = this.Trap ? (this.is_Button() ? " "+MainActivity.mMainActivity.getResources().getString(R.string.label_pressed) : " "+MainActivity.mMainActivity.getResources().getString(R.string.label_alarm)) : " "+MainActivity.mMainActivity.getResources().getString(R.string.label_armed);
                // While armed, the status word is appended to the reading.
                data = data + res;
            }
            return before+data+after;
        }
        return "";
    }

    public String Data_Str_Full(){
        if (this.Active() && (this.Data_Str().length() > 1)){
            return this.Data_Str_Full("", " ","");
        }
        else return "";
    }

    /**
     * A thermostat shows its target only when Inverted, and a hygrostat only when not inverted. A
     * sensor that qualifies as a thermostat never reaches the hygrostat branch.
     */
    public String Thermostat_Mode_Str(){
        if (this.is_Thermostat()){
            if (this.Inverted ) {
                return  MainActivity.mMainActivity.getResources().getString(R.string.label_desired_temp)+" "+this.Temp_On.toString()+"°";
            }
        }
        else
        if (this.is_Hyhrostat()) {
            if (!this.Inverted) {
                return  MainActivity.mMainActivity.getResources().getString(R.string.label_desired_humi)+" "+this.Humi_On.toString()+"%";
            }
        }
        return "";
    }

    /**
     * An empty name is replaced by the resource label for no name.
     */
    public void set_Label(String set){
        Label_Real = set.length() < 1 ? MainActivity.mMainActivity.getResources().getString(R.string.label_no) : set;
    }

    /**
     * Sensors never received from the cloud are marked as guests.
     */
    public String Label(){
        return is_Cloud_Get_Once ?  Label_Real : Label_Real+"("+MainActivity.mMainActivity.getResources().getString(R.string.label_guest)+")";
    }

    public String Label_w_Num(){
        return this.Number+" - "+Label_Real;
    }

    public Boolean is_Valuestat(){
        return (this.is_Light() || this.is_ADC()) && this.Humi_On > 0;
    }

    /**
     * Integer division by 50, so a Humi_On of 275 selects index 5.
     */
    public Integer Light_for_Dropdown(){
        if (this.Humi_On > 0) return this.Humi_On/50; else return 0;
    }

    public Integer ADC_for_Dropdown(){
        if (this.Humi_On > 0) return this.Humi_On/50; else return 0;
    }


    public Boolean is_Thermostat_or_Hydrostat(){
        return  (this.is_Thermostat() || this.is_Hyhrostat());
    }

    public Boolean is_Thermostat(){

        return this.is_Temp() && Temp_On > -30;
    }

    public Boolean is_Hyhrostat() {
        return this.is_Humi() && Humi_On > 0;
    }

    /**
     * Humidity takes precedence. For example, Humi_On 40 and not inverted gives 2, while Humi_On
     * 0, Temp_On 22 and inverted gives 1. All other cases give 0.
     */
    public Integer Thermostat_Mode(){
        if (Humi_On > 0) return (!Inverted) ? 2 : 0;
        else if (Temp_On > -30) return Inverted ? 1 : 0;
        return 0;
    }

    /**
     * An empty image name is derived from the sensor kind, with button checked first and
     * temperature as the fallback. The extension is removed and the name is looked up in
     * All_Sensors_Pictures, returning the first entry when nothing matches.
     */
    public iCtrl_Image Image_Dev(){
        String image_str = Image_Str;

        if (image_str.length() < 1){
            if (is_Button()) image_str = "toggler";
            else if (is_Water()) image_str = "water";
            else if (is_Fire() || is_Gas()) image_str = "fire";
            else if (is_Light()) image_str = "light";
            else if (is_ADC()) image_str = "adc";
            else if (is_Motion()) image_str = "motion";
            else if (is_Real_Humi()) image_str = "humi";
            else if (is_Real_Temp()) image_str = "temp";
            else image_str = "temp";
        }

        String inactive = image_str.replace(".png", "").replace(".jpg", "");

        for (int i = 0; i < iCtrl_Data.All_Sensors_Pictures.length; i++){
            if (iCtrl_Data.All_Sensors_Pictures[i].Name.equals(inactive)) return iCtrl_Data.All_Sensors_Pictures[i];
        }
        return iCtrl_Data.All_Sensors_Pictures[0];
    }

    /**
     * Maps to a drawable resource id. Gas shares the fire picture, and an unrecognised name falls
     * back to the temperature picture.
     */
    public Integer Image(){
        String image_str = Image_Str;

        if (image_str.length() < 1){
            if (is_Button()) return R.drawable.sens_toggler;
            else if (is_Water()) return R.drawable.sens_water;
            else if (is_Fire()) return R.drawable.sens_fire;
            else if (is_Gas()) return R.drawable.sens_fire;
            else if (is_Motion()) return R.drawable.sens_motion;
            else if (is_Real_Humi()) return R.drawable.sens_humi;
            else if (is_Real_Temp()) return R.drawable.sens_temp;
            else return R.drawable.sens_temp;
        }
        else {

            String inactive = image_str.replace(".png", "").replace(".jpg", "");
            switch(inactive)
            {
                case "temp":
                    return R.drawable.sens_temp;
                case "humi":
                    return R.drawable.sens_humi;
                case "toggler":
                    return R.drawable.sens_toggler;
                case "motion":
                    return R.drawable.sens_motion;
                case "water":
                    return R.drawable.sens_water;
                case "fire":
                    return R.drawable.sens_fire;
                case "gas":
                    return R.drawable.sens_fire;
                case "light":
                    return R.drawable.sens_light;
                case "adc":
                    return R.drawable.sens_adc;
                case "counter_water":
                    return R.drawable.sens_counter_water;
                case "counter_wire":
                    return R.drawable.sens_counter_wire;
            }

            return R.drawable.sens_temp;
        }
    }


}
