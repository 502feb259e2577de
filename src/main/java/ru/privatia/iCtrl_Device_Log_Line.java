/*
 * Holds one device log entry and turns its numeric Type code into a localized label from the main
 * activity's resources and into a drawable icon id. Dev_Mac and Dev_Num identify the device that
 * produced the entry, and Dev_UID joins them into one key. Full_String keeps the raw text of the
 * entry so that is_Exist can spot a repeat. DeInit empties the entry, and Active reports whether
 * it still refers to a device, since that test only checks for a non-empty Dev_Mac.
 */
package ru.privatia;

public class iCtrl_Device_Log_Line {
    /**
     * Event code; 0 to 18 have their own label and icon, and any other value falls back to the
     * unknown label and the settings icon.
     */
    public Integer              Type        = 0;
    public String               Dev_Mac     = "";
    public Integer              Dev_Num     = 0;
    public String               Data_Str    = "";
    public String               Date        = "";
    public String               Time        = "";
    public Integer              Number      = 0;
    public String               Full_String = "";
    public String               Full_Locate = "";
    public boolean              Cloud       = false;
    public boolean              UIUpdate    = false;

    /**
     * True only when the raw entry text matches exactly and case-sensitively; callers can use it
     * to skip a line that is already stored.
     */
    public Boolean is_Exist(String Match_String) {
        if (Full_String.equals(Match_String)) return true;
        return false;
    }

    /**
     * Each code from 0 to 18 maps to the resource string with the same number, so code 7 gives
     * label_log_message_7. Any other code, including a negative one, gives
     * label_log_message_unknown. MainActivity.mMainActivity must already be set before this runs.
     */
    public String Type_to_String(){
        switch (Type){
            case 0: return MainActivity.mMainActivity.getResources().getString(R.string.label_log_message_0);
            case 1: return MainActivity.mMainActivity.getResources().getString(R.string.label_log_message_1);
            case 2: return MainActivity.mMainActivity.getResources().getString(R.string.label_log_message_2);
            case 3: return MainActivity.mMainActivity.getResources().getString(R.string.label_log_message_3);
            case 4: return MainActivity.mMainActivity.getResources().getString(R.string.label_log_message_4);
            case 5: return MainActivity.mMainActivity.getResources().getString(R.string.label_log_message_5);
            case 6: return MainActivity.mMainActivity.getResources().getString(R.string.label_log_message_6);
            case 7: return MainActivity.mMainActivity.getResources().getString(R.string.label_log_message_7);
            case 8: return MainActivity.mMainActivity.getResources().getString(R.string.label_log_message_8);
            case 9: return MainActivity.mMainActivity.getResources().getString(R.string.label_log_message_9);
            case 10: return MainActivity.mMainActivity.getResources().getString(R.string.label_log_message_10);
            case 11: return MainActivity.mMainActivity.getResources().getString(R.string.label_log_message_11);
            case 12: return MainActivity.mMainActivity.getResources().getString(R.string.label_log_message_12);
            case 13: return MainActivity.mMainActivity.getResources().getString(R.string.label_log_message_13);
            case 14: return MainActivity.mMainActivity.getResources().getString(R.string.label_log_message_14);
            case 15: return MainActivity.mMainActivity.getResources().getString(R.string.label_log_message_15);
            case 16: return MainActivity.mMainActivity.getResources().getString(R.string.label_log_message_16);
            case 17: return MainActivity.mMainActivity.getResources().getString(R.string.label_log_message_17);
            case 18: return MainActivity.mMainActivity.getResources().getString(R.string.label_log_message_18);
        }
        return MainActivity.mMainActivity.getResources().getString(R.string.label_log_message_unknown);
    }

    /**
     * Several codes share an icon: 0, 2, 7, 8 and 13 show the settings icon, and 9 to 12 show the
     * red arm icon. Codes outside 0 to 18 also show the settings icon.
     */
    public Integer Type_to_Icon(){
        if ((Type == 0) || (Type == 2) || (Type == 7) || (Type == 8) || (Type == 13))
            return R.drawable.top_settings;
        else if (Type == 3)
            return R.drawable.top_arm_yellow;
        else if (Type == 4)
            return R.drawable.top_disarm_white;
        else if ((Type == 9) || (Type == 10) || (Type == 11) || (Type == 12))
            return R.drawable.top_arm_red;
        else if (Type == 1)
            return R.drawable.top_user;
        else if (Type == 5)
            return R.drawable.power_on;
        else if (Type == 6)
            return R.drawable.power_off;
        else if (Type == 14)
            return R.drawable.top_card;
        else if (Type == 15)
            return R.drawable.top_add_device;
        else if (Type == 16)
            return R.drawable.top_co2_red;
        else if (Type == 17)
            return R.drawable.top_lost_red;
        else if (Type == 18)
            return R.drawable.top_overload;
        else
            return R.drawable.top_settings;
    }

    /**
     * Key made of the MAC, an underscore and the output number; for example, Dev_Mac "A1B2" and
     * Dev_Num 3 give "A1B2_3".
     */
    public String Dev_UID() {
        return Dev_Mac + '_'+ Dev_Num.toString();
    }
    /**
     * Clears the fields that identify the entry, so Active becomes false and is_Exist no longer
     * matches the old text. Type, Data_Str, Date, Time, Full_Locate and Cloud keep their values.
     */
    public void DeInit(){
        Full_String = "";
        Dev_Num     = 0;
        Dev_Mac     = "";
        Number      = 0;
        UIUpdate    = false;
    }
    /**
     * A slot counts as used only while it has a non-empty MAC.
     */
    public boolean Active() {
        if (Dev_Mac.length() > 0) return true;
        return false;
    }
}
