/*
 * Static helpers build the label arrays used by value pickers, read values out of 'key value##'
 * text messages, and convert and clamp numbers. Several label builders read localized strings
 * through MainActivity.mMainActivity, so they need that activity to be set. The parse helpers
 * share one rule: a missing key or an unparsable number yields an empty string, 0 or false rather
 * than an exception.
 */
package ru.privatia;

import android.net.Uri;
import android.text.format.Time;
import android.util.Patterns;

public class iCtrl_Strings {

    /**
     * These static arrays are filled only by the constructor, so an iCtrl_Strings must be created
     * before they are read.
     */
    public static String[] Delay_Label_Hour = new String[24];
    public static String[] Delay_Label_Min = new String[60];
    public static String[] Delay_Label_Sec = new String[60];
    public static String[] Delay_Label_Digit = new String[60];

    public iCtrl_Strings() {
        // Each label pads to two digits: i=5 gives '05', '05 м' and '05 с'. Hours stop at 23.
        for (int i = 0; i < 60; i++) {
            Delay_Label_Digit[i] = String.format("%02d", i);
            Delay_Label_Min[i] = Delay_Label_Digit[i] + " м";
            Delay_Label_Sec[i] = Delay_Label_Digit[i] + " с";
            if (i < 24)
                Delay_Label_Hour[i] = Delay_Label_Digit[i] + " ч";
        }
    }

    /**
     * Index 0 holds the localized off label, and index i means i-30 degrees, so 1 gives '-29°' and
     * 129 gives '99°'.
     */
    public static String[] Label_Temp() {
        String[] label_array = new String[130];
        Integer i = 0;
        label_array[i] = MainActivity.mMainActivity.getResources().getString(R.string.label_list_off);
        i = 1;
        for(; i < 130; i++) {
            Integer cur_Temp = i - 30;
            label_array[i] = cur_Temp.toString() + "°";
        }
        return label_array;
    }

    /**
     * The index equals the percent value, 1..99, with the off label at 0.
     */
    public static String[] Label_Humi() {
        String[] label_array = new String[100];
        Integer i = 0;
        label_array[i] = MainActivity.mMainActivity.getResources().getString(R.string.label_list_off);
        i = 1;
        for(; i < 100; i++) {
            label_array[i] = i.toString() + "%";
        }
        return label_array;
    }

    /**
     * Index i stands for i*50 lux, up to 1000 at index 20; Label_ADC uses the same steps without a
     * unit.
     */
    public static String[] Label_Light() {
        String[] label_array = new String[21];
        Integer i = 0;
        label_array[i] = MainActivity.mMainActivity.getResources().getString(R.string.label_list_off);
        i = 1;
        for(; i < 21; i++) {
            Integer cur_Light = i * 50;
            label_array[i] = cur_Light.toString() + " " + MainActivity.mMainActivity.getResources().getString(R.string.label_value_lx);
        }
        return label_array;
    }

    public static String[] Label_ADC() {
        String[] label_array = new String[21];
        Integer i = 0;
        label_array[i] = MainActivity.mMainActivity.getResources().getString(R.string.label_list_off);
        i = 1;
        for(; i < 21; i++) {
            Integer cur_Light = i * 50;
            label_array[i] = cur_Light.toString();
        }
        return label_array;
    }

    /**
     * Eleven entries from 0% to 100%, where the index times 10 is the level.
     */
    public static String[] Label_Dimmer() {
        String[] label_array = new String[11];

        for(Integer i = 0; i < 11; i++) {
            Integer cur_val = i * 10;
            label_array[i] = cur_val.toString() + "%";
        }
        return label_array;
    }

    public static String[] Label_Color_Temp() {
        String[] label_array = new String[49];
        // 1700K-6500K in 100K steps

        Integer t = 1600;
        // t is raised before use, so index 0 is 1700K and index 48 is 6500K.
        for(Integer i = 0; i < 49; i++) {
            t = t + 100;
            label_array[i] = t.toString() + "K";
        }
        return label_array;
    }

    /**
     * One two-digit label per day of the given month, from '01' up to the count returned by
     * iCtrl_Data.Day_In_Month.
     */
    public static String[] Label_Day(Integer YY, Integer MM) {
        Integer DD = iCtrl_Data.Day_In_Month(YY, MM);
        String[] label_array = new String[DD];

        for(Integer i = 0; i < DD; i++) {
            label_array[i] = iCtrl_Strings.Digit_to_String(i + 1);
        }
        return label_array;
    }

    public static String[] Label_Month() {
        String[] label_array = new String[12];

        for(Integer i = 0; i < 12; i++) {
            label_array[i] = iCtrl_Strings.Digit_to_String(i + 1);
        }
        return label_array;
    }

    /**
     * Lists the years from 2015 to the current year Y inclusive, giving Y-2014 entries with the
     * last one equal to Y.
     */
    public static String[] Label_Year() {
        Time now = new Time(Time.getCurrentTimezone());
        now.setToNow();

        Integer CY = now.year;

        CY = CY - 2014;
        String[] label_array = new String[CY];

        for(Integer i = 0; i < CY; i++) {
            Integer cur_Y = i + 2015;
            label_array[i] = cur_Y.toString();
        }
        return label_array;
    }

    public static String Bool_to_String_Full(Boolean param, String if_1, String if_0) {
        if(!param) { return if_0; } else { return if_1; }
    }

    public static String Bool_to_Local_String(Boolean b) {
        String ret;
        if(b) {
            ret = MainActivity.mMainActivity.getResources().getString(R.string.label_on_full);
        } else {
            ret = MainActivity.mMainActivity.getResources().getString(R.string.label_off_full);
        }

        return ret;
    }

    public static String Bool_to_Strings(Boolean b) {
        String ret;
        if(b) { ret = "on"; } else { ret = "off"; }

        return ret;
    }

    public static String Get_String_Value(String STR, String TXT) {
        return Get_String_Value(STR, TXT, "##");
    }

    /**
     * Returns the text after the first occurrence of TXT up to the next BY, or to the end if BY is
     * absent, or '' if TXT is absent; for example, STR 'a_d_5## b_d_on##' with TXT 'b_d_' gives
     * 'on'.
     */
    public static String Get_String_Value(String STR, String TXT, String BY) {

        int start_position = STR.indexOf(TXT);
        String ret = "";

        if (start_position > -1) {
            start_position = start_position+TXT.length();
            int end_position = STR.indexOf(BY, start_position);

            if(end_position > -1)
                ret = STR.substring(start_position,end_position);
            else
                ret = STR.substring(start_position);
        }

        return ret;
    }

    public static Long Get_String_Value_Long(String STR, String TXT) {
        return atol(Get_String_Value(STR, TXT));
    }

    public static Integer Get_String_Value_Integer(String STR, String TXT) {
        return atoi(Get_String_Value(STR, TXT));
    }

    public static Float Get_String_Value_Float(String STR, String TXT) {
        return atof(Get_String_Value(STR, TXT));
    }

    /**
     * True when the value contains 'on', 'y' or '1' anywhere, so 'yes' and '10' both count; an
     * empty or missing value gives false.
     */
    public static Boolean Get_String_Value_Bool(String STR, String TXT) {
        Boolean ret = false;
        String val = Get_String_Value(STR, TXT);

        if (val.length() > 0) {
            if(val.indexOf("on") > -1 || val.indexOf("y") > -1 || val.indexOf("1") > -1) ret = true;
        }

        return ret;
    }

    public static Boolean String_to_Bool(String STR) {
        Boolean ret = false;

        if (STR.length() > 0) {
            if(STR.indexOf("on") > -1 || STR.indexOf("y") > -1 || STR.indexOf("1") > -1) ret = true;
        }

        return ret;
    }

    /**
     * Blank text gives 0 without parsing. The text is not trimmed before parseLong, so ' 5' also
     * fails and returns 0.
     */
    public static Long atol(String text) {
        if (text.trim().length() < 1)
            return 0L; //Can't be convert must return default
        else {
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
    }

    public static int atoi(String text) {
        if (text.trim().length() < 1)
            return 0; //Can't be convert must return default
        else {
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /**
     * Float.parseFloat ignores surrounding whitespace, unlike the integer parsers above; any parse
     * failure returns 0.
     */
    public static float atof(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double atod(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The second argument acts as the upper bound, with 0 as the lower: (12, 10) gives 10 and (-5,
     * 10) gives 0.
     */
    public static int Normal_Digit(int New_Value, int Default_Value) {
        return Normal_Digit(New_Value, 0, Default_Value);
    }

    public static String URL_Encode(String URL) {
        // Characters in the allow list stay as they are, so '/', '?', '&', '=' and '%' pass
        // through; others, such as spaces, are percent-encoded as UTF-8.
        return Uri.encode(URL, "@#&=*+-_.,:!?()/~'%");
    }

    public static boolean is_EMail_Valid(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Pads values from -9 to 9 to two digits: 7 gives '07' and -3 gives '-03', while 12 or -12
     * stay unchanged.
     */
    public static String Digit_to_String(Integer digit) {
        String ret = digit.toString();
        Integer tmp;

        tmp = digit * -1;
        if(digit > -1 && digit < 10)
            ret = "0" + digit.toString();
        else if(digit < 0 && digit > -10)
            ret = "-0" + tmp.toString();

        return ret;
    }

    public static String Digit_Long_to_String(Long digit) {
        String ret = digit.toString();
        Long tmp;

        tmp = digit * -1;
        if(digit > -1 && digit < 10)
            ret = "0" + digit.toString();
        else if(digit < 0 && digit > -10)
            ret = "-0" + tmp.toString();

        return ret;
    }

    /**
     * Caps at Max_Value only; smaller values are returned as they are.
     */
    public static int NormDigit(int New_Value, int Max_Value) {
        int ret = New_Value;
        if(New_Value > Max_Value) {
            ret = Max_Value;
        }
        return ret;
    }

    /**
     * Values within the range are returned unchanged; the maximum is checked before the minimum.
     */
    public static int Normal_Digit(int New_Value, int Min_Value, int Max_Value) {
        int ret = New_Value;
        if(New_Value > Max_Value) {
            ret = Max_Value;
        } else if(New_Value < Min_Value) {
            ret = Min_Value;
        }
        return ret;
    }

    /**
     * Splits a second count into whole days, hours and minutes by repeated subtraction and returns
     * the part chosen by time_type: 'd', 'h', 'm', or any other character for the leftover
     * seconds. For example, 90061 gives 1 for each of the four. Negative input skips every loop,
     * so it returns 0 for 'd', 'h' and 'm' and itself otherwise.
     */
    public static int Time_to_Data(int s, char time_type) {
        int d = 0;
        int h = 0;
        int m = 0;
        while(s > 86399) {
            s = s - 86400;
            d++;
        }
        while(s > 3599) {
            s = s - 3600;
            h++;
        }
        while(s > 59) {
            s =  s - 60;
            m++;
        }
        if(time_type == 'd') {
            return d;
        } else if(time_type == 'h') {
            return  h;
        } else if(time_type == 'm') {
            return m;
        }

        return s;
    }

}
