/*
 * Enumerates base device kinds; package-private, so only this package uses it.
 */
package ru.privatia;

enum DEV_BASE_TYPE {
    NO,
    SWITCH,
    SENSOR,
    HARDWARE,
}
