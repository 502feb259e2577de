/*
 * Enumerates hardware modes; declaration order fixes each constant's ordinal value.
 */
package ru.privatia;

enum HW_MODE {
    NONE,
    BUTTON,
    MOTION,
    TEMP,
    TEMP_HUMI,
    COUNTER,
    RELAY,
    RF_RECIVER,
    SWITCHER,
}
