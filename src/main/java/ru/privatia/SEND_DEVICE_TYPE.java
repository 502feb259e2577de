/*
 * Names the target device class passed to Send_CMD_BG, such as SWITCH.
 */
package ru.privatia;

public enum SEND_DEVICE_TYPE {
    NO,
    SWITCH,
    SENSOR,
    HARDWARE,
    TIMER,
    CLIENT
}
