/*
 * Checks the static text helpers of iCtrl_Strings: reading a tagged value, lenient number parsing,
 * two-digit formatting, clamping, splitting seconds and month day labels.
 */
package ru.privatia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringsTest {

    @Test
    public void getStringValue() {
        // A value ends at ## or at the end of the text, or at a given terminator such as a space.
        // A missing key gives an empty string.
        assertEquals("Lamp", iCtrl_Strings.Get_String_Value(" label_d_Lamp## num_d_1##", "label_d_"));
        assertEquals("1", iCtrl_Strings.Get_String_Value(" label_d_Lamp## num_d_1", "num_d_"));
        assertEquals("42", iCtrl_Strings.Get_String_Value("id_.x. uid_42 lvl_d_2", "uid_", " "));
        assertEquals("", iCtrl_Strings.Get_String_Value(" label_d_Lamp##", "mac_d_"));
    }

    @Test
    public void numbersFromBlankOrBadText() {
        // Blank or non-numeric text, including a number with trailing letters, yields 0 instead of
        // throwing.
        assertEquals(0, iCtrl_Strings.atoi(" "));
        assertEquals(0, iCtrl_Strings.atoi("1x"));
        assertEquals(Long.valueOf(0), iCtrl_Strings.atol(""));
        assertEquals(Long.valueOf(0), iCtrl_Strings.atol("x"));
        assertEquals(0f, iCtrl_Strings.atof("bad"), 0);
        assertEquals(-12, iCtrl_Strings.atoi("-12"));
    }

    @Test
    public void digitsAndClamps() {
        // Digit_to_String pads to two digits and keeps the minus sign in front. Normal_Digit
        // clamps to the range, 12 to 10 and -3 to 0.
        assertEquals("05", iCtrl_Strings.Digit_to_String(5));
        assertEquals("-05", iCtrl_Strings.Digit_to_String(-5));
        assertEquals("-15", iCtrl_Strings.Digit_to_String(-15));
        assertEquals(10, iCtrl_Strings.Normal_Digit(12, 0, 10));
        assertEquals(0, iCtrl_Strings.Normal_Digit(-3, 0, 10));
        assertEquals(7, iCtrl_Strings.Normal_Digit(7, 0, 10));
        assertEquals(7, iCtrl_Strings.Normal_Digit(7, 10));
    }

    @Test
    public void timeToData() {
        // s is 2 × 86400 + 3 × 3600 + 4 × 60 + 5 = 183845 seconds, split back into 2 days, 3
        // hours, 4 minutes and 5 seconds.
        int s = 2 * 86400 + 3 * 3600 + 4 * 60 + 5;
        assertEquals(2, iCtrl_Strings.Time_to_Data(s, 'd'));
        assertEquals(3, iCtrl_Strings.Time_to_Data(s, 'h'));
        assertEquals(4, iCtrl_Strings.Time_to_Data(s, 'm'));
        assertEquals(5, iCtrl_Strings.Time_to_Data(s, 's'));
    }

    @Test
    public void dayLabelsFollowMonthLength() {
        // 2024 is a leap year. 2100 is not, being divisible by 100 but not by 400. Index 30 of
        // December holds the label 31.
        assertEquals(29, iCtrl_Strings.Label_Day(2024, 2).length);
        assertEquals(28, iCtrl_Strings.Label_Day(2100, 2).length);
        assertEquals(30, iCtrl_Strings.Label_Day(2023, 4).length);
        assertEquals("31", iCtrl_Strings.Label_Day(2023, 12)[30]);
    }
}
