package com.ibm.mqtt;

/**
 * Stand-in for IBM's MQTT persistence interface (com.ibm.mqtt, not served by any registry). The
 * app passes none, so no member is needed.
 */
public interface MqttPersistence {
}
