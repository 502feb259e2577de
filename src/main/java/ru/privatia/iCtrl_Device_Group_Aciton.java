/*
 * Describes a named device group with a fixed array of ten actions. A non-empty Label marks the
 * group active, and DeInit returns it to the same state as a new instance.
 */
package ru.privatia;

public class iCtrl_Device_Group_Aciton
{
    public String Label = "";

    public Integer Dev_Num = -1;

    /**
     * All ten slots hold default actions after construction, Init or DeInit, so no entry is null.
     */
    public iCtrl_Device_Group_Aciton_Action[] Actions = new iCtrl_Device_Group_Aciton_Action[10];

    public iCtrl_Device_Group_Aciton()
    {
        for (Integer i = 0; i < 10; i++) {
            Actions[i] = new iCtrl_Device_Group_Aciton_Action();
        }
    }

    /**
     * Replaces the ten actions with fresh defaults. Unlike DeInit, it keeps Label and
     * Dev_Num.
     */
    public void Init()
    {
        for (Integer i = 0; i < 10; i++) {
            Actions[i] = new iCtrl_Device_Group_Aciton_Action();
        }
    }

    public void DeInit()
    {
        this.Label = "";
        this.Dev_Num = -1;
        for (Integer i = 0; i < 10; i++) {
            Actions[i] = new iCtrl_Device_Group_Aciton_Action();
        }
    }

    public boolean Active()
    {
        return(this.Label.length() > 0);
    }
}
