package com.ibm.mqtt;

/**
 * Stand-in for IBM's MQTT client exception (com.ibm.mqtt, not served by any registry). The
 * connection is made with Eclipse Paho; its failures are handed on wrapped in this type.
 */
public class MqttException extends Exception {
    public MqttException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
