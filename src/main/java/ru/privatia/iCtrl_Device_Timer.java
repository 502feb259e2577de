/*
 * Holds one day timer of a switch device: the weekday, the minute of the day, the command, its
 * value and the target relay. The state comes in either as a JSON message (a text with braces that
 * contains "json_data") or as a key-tagged text message marked type_d_day_timer. MQTT_Parse and
 * IP_Parse both send the text to Parse, which picks the format and sets UIUpdate once the fields
 * change. A static table shared by every instance maps positions in a dialog selector to command
 * codes and back. Because the constructor fills that table, at least one instance must be created
 * before the static lookup is used.
 */
package ru.privatia;

import org.json.JSONException;
import org.json.JSONObject;

public class iCtrl_Device_Timer {
    public Boolean              is_Cloud_Get_Once   = false;        // Взвод от корректного разбора параметра  is_cloud_get	                    //признак что общение было с облаком - отправлять или нет
    public Boolean              Send_Msg            = false;
    /**
     * Unix time in seconds, set when a JSON message reports that it did not come through the
     * cloud.
     */
    public Long                 Local_Last_Seen_Time= 0L;
    public String               Dev_Mac             = "";
    public Integer              Dev_Num             = 0;
    public Integer              Number              = 0;
    public Integer              At_Day              = 0;    // 0~1~2~3~4~5~6 - day 0 - Everyday
    /**
     * Minutes since midnight, 0 to 1439; At_Time_Hour and At_Time_Min split it.
     */
    public Integer              At_Time             = 0;    // (1440 minutes)   h  0 - 23, m  0 - 59
    public Integer              Cmd_Action          = 0;    // check code_arr_Switch_Data.h + 44 Lock - UnLock and -45 Lock - UnLock 	// 0 - no action
    public Integer              Cmd_Value           = 0;    // 0;1 - for action 2,3,  0-100 - for action 5 or 1-20 for action 6
    public Integer              to_Relay            = 0;    // 1~2    1~6 for 6 switch device
    public String               Full_String         = "";
    public String               Full_Locate         = "";
    public boolean              UIUpdate            = false;
    /**
     * Shared by all instances: position i in the selector gives the command code stored at index
     * i, and that code is not always equal to i.
     */
    public static Integer[]     Dialog_Switch_Day_Timers_Select_Cmd_Action = new Integer[12] ;   // selector index -> Cmd_Action code

    /**
     * Each construction writes the same twelve values into the shared static table again.
     */
    public iCtrl_Device_Timer() {
        Dialog_Switch_Day_Timers_Select_Cmd_Action[ 0] = 0;
        Dialog_Switch_Day_Timers_Select_Cmd_Action[ 1] = 1;
        Dialog_Switch_Day_Timers_Select_Cmd_Action[ 2] = 2;
        Dialog_Switch_Day_Timers_Select_Cmd_Action[ 3] = 3;
        Dialog_Switch_Day_Timers_Select_Cmd_Action[ 4] = 4;
        Dialog_Switch_Day_Timers_Select_Cmd_Action[ 5] = 5;
        Dialog_Switch_Day_Timers_Select_Cmd_Action[ 6] = 9;
        Dialog_Switch_Day_Timers_Select_Cmd_Action[ 7] = 10;
        Dialog_Switch_Day_Timers_Select_Cmd_Action[ 8] = 15;
        Dialog_Switch_Day_Timers_Select_Cmd_Action[ 9] = 16;
        Dialog_Switch_Day_Timers_Select_Cmd_Action[10] = 44;
        Dialog_Switch_Day_Timers_Select_Cmd_Action[11] = 45;
    }

    /**
     * Out-of-range selectors give 0. For example, selector 8 gives code 15. If no instance has
     * been built yet, the entries are still null and so is the result.
     */
    public static Integer Type_from_Selector_Static(Integer Selector) { // For Simple Read Value From Outside
        Integer Result  = 0;
        if  ((Selector > -1) & (Selector < Dialog_Switch_Day_Timers_Select_Cmd_Action.length)) Result   = Dialog_Switch_Day_Timers_Select_Cmd_Action[Selector];
        return Result;
    }
    /**
     * The label follows the selector position rather than the raw code; for example, code 44 gives
     * position 10 and so label_switch_action_44. An unmatched code ends up at position 0 and gets
     * label_switch_action_0.
     */
    public String Type_to_Selector_String(){
        switch (Type_to_Selector()){
            case 0: return MainActivity.mMainActivity.getResources().getString(R.string.label_switch_action_0);
            case 1: return MainActivity.mMainActivity.getResources().getString(R.string.label_switch_action_1);
            case 2: return MainActivity.mMainActivity.getResources().getString(R.string.label_switch_action_2);
            case 3: return MainActivity.mMainActivity.getResources().getString(R.string.label_switch_action_3);
            case 4: return MainActivity.mMainActivity.getResources().getString(R.string.label_switch_action_4);
            case 5: return MainActivity.mMainActivity.getResources().getString(R.string.label_switch_action_5);
            case 6: return MainActivity.mMainActivity.getResources().getString(R.string.label_switch_action_9);
            case 7: return MainActivity.mMainActivity.getResources().getString(R.string.label_switch_action_10);
            case 8: return MainActivity.mMainActivity.getResources().getString(R.string.label_switch_action_15);
            case 9: return MainActivity.mMainActivity.getResources().getString(R.string.label_switch_action_16);
            case 10: return MainActivity.mMainActivity.getResources().getString(R.string.label_switch_action_44);
            case 11: return MainActivity.mMainActivity.getResources().getString(R.string.label_switch_action_45);
        }
        return MainActivity.mMainActivity.getResources().getString(R.string.label_switch_action_0);
    }

    /**
     * Linear search for Cmd_Action in the table. The first match wins, and if nothing matches the
     * result is 0. For example, code 16 gives 9.
     */
    public Integer Type_to_Selector() {
        Integer Result  = 0;
        Integer i       = 0;
        for (i = 0; i < Dialog_Switch_Day_Timers_Select_Cmd_Action.length; i++) if (Dialog_Switch_Day_Timers_Select_Cmd_Action[i].equals(Cmd_Action)) {
            Result = i;
            break;
        }
        return Result;
    }

    /**
     * Sets Cmd_Action for this timer only, and a selector outside 0 to 11 sets it to 0, meaning no
     * action.
     */
    public void Type_from_Selector(Integer Selector) {  // For Make Time change for specific switch
        if  ((Selector > -1) & (Selector < Dialog_Switch_Day_Timers_Select_Cmd_Action.length)) Cmd_Action   = Dialog_Switch_Day_Timers_Select_Cmd_Action[Selector];
        else Cmd_Action  = 0;
    }

    /**
     * Integer division; for example, 605 minutes gives hour 10.
     */
    public Integer At_Time_Hour() {  // h  0 - 23, m  0 - 59
        return At_Time/60;  // 1440/60 = 24 - hour !
    }

    /**
     * What remains after the whole hours; for example, 605 - 10*60 = 5.
     */
    public Integer At_Time_Min() { // h  0 - 23, m  0 - 59
        return At_Time - At_Time_Hour() * 60;
    }

    /**
     * Sets the slot number and location before parsing, so they are in place even when Parse
     * rejects the message.
     */
    public void MQTT_Parse(Integer P_Number, String P_Msg, String P_Full_Locate){
        Full_Locate         = P_Full_Locate;
        Number              = P_Number;
        Parse(P_Msg);
    }

    public void IP_Parse(String P_Msg){
        Parse(P_Msg);
    }

    public void  Local_Last_Seen_Update_Time() {
        Local_Last_Seen_Time = System.currentTimeMillis() / 1000L;
    }

    public Boolean is_Exist(String Match_String) {
        if (Full_String.equals(Match_String)) return true;
        return false;
    }

    /**
     * All keys are read as strings and converted with atoi. A missing key throws, so the fields
     * read before it keep their new values, the fields after it stay unchanged, and UIUpdate is
     * not set.
     */
    public void JSON_Parse(String Msg_String){

        if ((Msg_String.length() < 0) | (!Msg_String.contains("{")) | (!Msg_String.contains("}"))) {
            System.out.println("Get wrong json day timer data");
            return;
        }
        JSONObject json;

        try {
            json = new JSONObject(Msg_String);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }

        try {
            is_Cloud_Get_Once   = iCtrl_Strings.String_to_Bool(json.getString("from_cloud"));			            //признак что общение было с облаком - отправлять или нет
            // A local (non-cloud) message refreshes the last-seen time, so offline mode has a
            // fresh time if the cloud link drops.
            if (!is_Cloud_Get_Once) Local_Last_Seen_Update_Time(); //Update Offline mode if Online Mode breakdown during session
            Dev_Mac             = json.getString("mac");			                        //Dev_MAC
            Dev_Num             = iCtrl_Strings.atoi(json.getString("dev_num"));			//    Номер выхода с которого пришла цепочка таймеров +++
            At_Day              = iCtrl_Strings.atoi(json.getString("at_day"));           // 0~1~2~3~4~5~6 - day 0 - Everyday
            At_Time             = iCtrl_Strings.atoi(json.getString("at_time"));	        //    Время для данного таймера события +++
            Cmd_Action          = iCtrl_Strings.atoi(json.getString("cmd_action"));       //    Действие что делать +++
            Cmd_Value           = iCtrl_Strings.atoi(json.getString("cmd_value"));        //    Параметр (время задержки/регулировка) +++
            to_Relay            = iCtrl_Strings.atoi(json.getString("to_relay"));	        //    включить / выключить +++
        } catch (JSONException e) {
            MainActivity.iCtrl.log("TIMER JSON Parse error");
            e.printStackTrace();
            return;
        }
        UIUpdate    = true;
    }

    /**
     * Returns true when a message was taken into account: the JSON path always returns true, even
     * if JSON_Parse gives up. A text message returns false when it repeats the stored text or
     * lacks the type_d_day_timer marker.
     */
    public boolean Parse(String Msg_String) {
        boolean Result	= false;

        // All four tests use non-short-circuit '&', so every contains check runs, and a null
        // message throws.
        if ((Msg_String.length() > 0) & (Msg_String.contains("{")) & (Msg_String.contains("}")) & (Msg_String.contains("json_data"))) {
            JSON_Parse(Msg_String);
            Result = true;
        } else {
            // An identical message has already been applied, so it is skipped without touching
            // UIUpdate.
            if (Full_String.equals(Msg_String)) return false;                                                    // - Fast Parse
            if (!Msg_String.contains("type_d_day_timer"))       return false;   // Only day timer messages are handled here
            // Stored before the fields are read, so the next identical message is caught by the
            // quick check above.
            Full_String = Msg_String;
            Dev_Num     = iCtrl_Strings.Get_String_Value_Integer(Full_String, "num_d_");                // Get Device Number from MQTT Message String
            String _Dev_Mac   = iCtrl_Strings.Get_String_Value(Full_String, "mac_d_");                 // Get Device serial  from MQTT Message String
            // An empty MAC leaves the stored one in place, so a message without a MAC does not
            // detach the timer from its device.
            if (_Dev_Mac.length() > 0) Dev_Mac = _Dev_Mac;
            // Each field is updated only when its key appears, so a partial message changes only
            // the fields it carries.
            if (Full_String.contains("at_day_d_"))  At_Day               = iCtrl_Strings.Get_String_Value_Integer(Full_String, "at_day_d_");
            if (Full_String.contains("at_time_d_")) At_Time              = iCtrl_Strings.Get_String_Value_Integer(Full_String, "at_time_d_");
            if (Full_String.contains("cmd_to_relay_d_")) Cmd_Action      = iCtrl_Strings.Get_String_Value_Integer(Full_String, "cmd_to_relay_d_");
            if (Full_String.contains("cmd_val_to_relay_d_")) Cmd_Value   = iCtrl_Strings.Get_String_Value_Integer(Full_String, "cmd_val_to_relay_d_");
            if (Full_String.contains("to_relay_d_")) to_Relay            = iCtrl_Strings.Get_String_Value_Integer(Full_String, "to_relay_d_");
            UIUpdate    = true;
            Result      = true;
        }
        return Result;
    }
    /**
     * For example, Dev_Mac "A1B2" and Dev_Num 1 give "A1B2_1".
     */
    public String Dev_UID() {
        return Dev_Mac + '_'+ Dev_Num.toString();
    }

    /**
     * After this, Timer_Active is false because Cmd_Action is 0, and to_Relay is -1 rather than 0.
     * Local_Last_Seen_Time, the cloud flags and Full_Locate are not reset.
     */
    public void DeInit(){
        Full_String = "";
        Dev_Num     = 0;
        Dev_Mac     = "";
        Number      = 0;
        At_Time     = 0;
        At_Day      = 0;
        Cmd_Action  = 0;
        Cmd_Value   = 0;
        to_Relay    = -1;
        UIUpdate    = false;
    }
    /**
     * Needs a command above 0; for example, At_Day 0, At_Time 480 and Cmd_Action 2 count as
     * active, but Cmd_Action 0 does not.
     */
    public boolean Timer_Active() {
        if ((At_Day >= 0) & (At_Time >= 0) & (Cmd_Action > 0)) return true;
        return false;
    }
    /**
     * True only while a MAC is set, whatever the timer fields hold.
     */
    public boolean Active() {
        if (Dev_Mac.length() > 0) return true;
        return false;
    }
    /**
     * The listener set through setCallback is stored in a private field.
     */
    public interface Callback {
        void Day_Timer_After_Parse(iCtrl_Device_Switch Af_Device, Integer Dev_Type_Ind); //after any ended operation commands - should execute this action -> any ok answer
    }
    private Callback callback;
    public void setCallback(Callback P_Callback) { //Define An external Event Listener
        callback =  P_Callback;
    }

}
