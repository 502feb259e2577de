/*
 * Enumerates switch kinds; package-private, with NO first at ordinal zero.
 */
package ru.privatia;

enum SWITCH_TYPE {
    NO,
    SWITCH,
    DIMMER,
    RGB,
    TIMER,
}
