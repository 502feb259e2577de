/*
 * Enumerates sensor kinds; package-private, with NO first at ordinal zero.
 */
package ru.privatia;

enum SENSOR_TYPE {
    NO,
    HUMI,
    TEMP,
    MOTION,
    SWITCHER,
    UNIVERSAL,
    BUTTON,
    GAS,
    SMOKE,
    WATER,
    LIGHT,
    ADC
}
