/*
 * Public enum of transport choices: MQTT, DIRECT or CLOUD, plus NO.
 */
package ru.privatia;

public enum SEND_PROTO_TYPE {
    NO,
    MQTT,
    DIRECT,
    CLOUD
}
