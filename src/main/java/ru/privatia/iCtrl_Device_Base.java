/*
 * Holds a device's number and its kind, where NO means there is no device. The two Set overloads
 * fill both fields, and the query methods test the kind.
 */
package ru.privatia;

public class iCtrl_Device_Base
{
    public Integer Dev_Number;
    public DEV_BASE_TYPE Dev_SType;

    public iCtrl_Device_Base()
    {
        Dev_Number = 0;
        Dev_SType = DEV_BASE_TYPE.NO;
    }

    public boolean Exist()
    {
        if(Dev_SType == DEV_BASE_TYPE.NO)
        {
            return false;
        }
        return true;
    }

    public void Set(Integer Dev_Number, DEV_BASE_TYPE type)
    {
        // Setting the type to NO is ignored, so this overload cannot clear a device and the
        // previous number and type stay.
        if(type != DEV_BASE_TYPE.NO) {
         this.Dev_Number = Dev_Number;
         this.Dev_SType = type;
        }

    }

    public void Set(Integer Dev_Number, int type)
    {
        // Code 0 leaves both fields unchanged, and codes 1, 2 and 3 map to SWITCH, SENSOR and
        // HARDWARE.
        if(type != 0)
        {
            this.Dev_Number = Dev_Number;

            if(type == 1) {
                this.Dev_SType = DEV_BASE_TYPE.SWITCH;
            }
            else if(type == 2) {
                this.Dev_SType = DEV_BASE_TYPE.SENSOR;
            }
            else if(type == 3) {
                this.Dev_SType = DEV_BASE_TYPE.HARDWARE;
            }
            else {
                // Any other nonzero code stores the number but marks the type NO. For example,
                // Set(5, 7) leaves Dev_Number at 5 while Exist() returns false.
                this.Dev_SType = DEV_BASE_TYPE.NO;
            }

        }
    }

    public boolean is_None()
    {
        if((Dev_SType == DEV_BASE_TYPE.NO)
                ) {return true;}
        return false;

    }

    public boolean is_Switch()
    {
        if((Dev_SType == DEV_BASE_TYPE.SWITCH)
                ) {return true;}
        return false;

    }

    public boolean is_Sensor()
    {
        if((Dev_SType == DEV_BASE_TYPE.SENSOR)
                ) {return true;}
        return false;

    }

    public boolean is_Hardware()
    {
        if((Dev_SType == DEV_BASE_TYPE.HARDWARE)
                ) {return true;}
        return false;

    }

}
