/*
 * Holds the request for an alert dialog: a message, flags for the open or close request, and
 * options such as auto-close after Close_Time, mute, close, timer and locker buttons. Open sets
 * the message and raises the Open flag, and Close resets every option to its default before
 * raising the Close flag.
 */
package ru.privatia;

public class iCtrl_Dialog_Alert_Options {
    public Integer  Close_Time          = 60;
    public String   Msg                 = "";
    public String   Full_Locate         = "";
    public boolean  Close               = false;
    public boolean  Open                = false;
    public boolean  Auto_Close          = false;
    public boolean  Add_Mute            = false;
    public boolean  Add_Close           = false;
    public boolean  Add_Timer           = false;
    public boolean  Add_Locker          = false;
    public boolean  Secure_Mute         = false;
    public boolean  No_Close            = true;

    public void Open(String MSG) {
        Msg     = MSG;
        Open    = true;
    }

    /**
     * Because Clear runs first, Open becomes false and Msg becomes empty, so only the close
     * request is left.
     */
    public void Close() {
        Clear();
        Close   = true;
    }

    /**
     * Defaults: a 60 close time, no buttons or auto-close, and No_Close set to true. Full_Locate
     * is left as it was.
     */
    public void Clear() {
        Close_Time  = 60;
        Msg         = "";
        Close       = false;
        Open        = false;
        Auto_Close  = false;
        Add_Mute    = false;
        Add_Close   = false;
        Add_Timer   = false;
        Add_Locker  = false;
        Secure_Mute = false;
        No_Close    = true;
    }
}
