/*
 * Enumerates hardware kinds: HARD and CLIENT, besides the NO value.
 */
package ru.privatia;

enum HARDWARE_TYPE {
    NO,
    HARD,
    CLIENT
}
