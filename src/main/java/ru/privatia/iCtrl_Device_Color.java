/*
 * Holds one color entry as a number, a label and a hex string, with setters that fall back to
 * defaults on empty input.
 */
package ru.privatia;

public class iCtrl_Device_Color
{
    public Integer Number = 0;
    public String Label = "нет";
    public String HEX = "000000";

    public iCtrl_Device_Color()
    {
    }

    public iCtrl_Device_Color(int t_Col)
    {
        // Only prints the argument, so the fields keep their defaults.
        System.out.println("test : " + t_Col);
    }


    public void Init(Integer Number, String Label, String HEX)
    {
        this.Number = Number;
        this.Label = Label;
        this.HEX = HEX;
    }

    public void set_Label (String Label)
    {
        // Null would throw here from length(), and an empty string restores the default label.
        if(Label.length() < 1)
        {
            this.Label = "нет";
        }
        else
        {
            this.Label = Label;
        }
    }
    public void set_HEX (String HEX)
    {
        if(HEX.length() < 1)
        {
            this.HEX = "000000";
        }
        else
        {
            this.HEX = HEX;
        }
    }

    public String Label_w_Num()
    {
        // For example, Number 3 with Label "Red" gives "3 - Red".
        return(this.Number + " - " + this.Label);

    }

}
