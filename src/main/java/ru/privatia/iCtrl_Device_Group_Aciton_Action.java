/*
 * Holds one action step, where -1 and empty strings mark fields that are not set.
 */
package ru.privatia;

public class iCtrl_Device_Group_Aciton_Action
{
    public Integer Type = -1;
    public String UID = "";
    public Integer Cmd = -1;
    public String Value = "";
}
