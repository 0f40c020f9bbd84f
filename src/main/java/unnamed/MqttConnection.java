/*
 * Keeps one MQTT connection for a PushService. The constructor connects and subscribes to the
 * "prefix/deviceId" topic, sendKeepAlive publishes to "prefix/keepalive", and disconnect closes
 * the client. As the client's callback, it shows each message as a notification. On a lost
 * connection it clears the service's connection, and asks for a reconnect only while the network
 * is up.
 */
package unnamed;

import com.ibm.mqtt.MqttException;
import com.obvaLia.PushService;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * The push service's MQTT connection (Eclipse Paho): client id and topic are
 * "prefix/deviceId", where the server publishes this phone's alarms.
 */
public class MqttConnection implements MqttCallback {
    private final PushService service;
    private final String deviceId;
    private final MqttClient client;

    public MqttConnection(PushService service, String host, String deviceId) throws MqttException {
        this.service = service;
        this.deviceId = deviceId;
        String topic = PushService.packagePrefix + "/" + deviceId;
        try {
            // The topic is also used as the client id. MemoryPersistence keeps in-flight state in
            // memory only.
            client = new MqttClient("tcp://" + host + ":" + PushService.getPort(), topic,
                    new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(PushService.isCleanSession());
            options.setKeepAliveInterval(PushService.getKeepAliveInterval());
            // The callback is set before connect, so a loss or message just after connecting
            // already reaches this object.
            client.setCallback(this);
            client.connect(options);
            client.subscribe(new String[] { topic }, PushService.getQualitiesOfService());
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            // Paho's exception is wrapped and thrown, so nothing below runs: no log, no attempt
            // time, no keep-alive schedule.
            throw new MqttException(e);
        }
        PushService.logFor(service, "Connection established to " + host + " on topic " + topic);
        PushService.setLastAttemptTime(service, System.currentTimeMillis());
        PushService.scheduleKeepAliveFor(service);
    }

    /** Tells the broker the phone is still there. */
    public void sendKeepAlive() throws MqttException {
        try {
            // QoS 0, not retained; the payload is the device id in the platform charset.
            client.publish(PushService.packagePrefix + "/keepalive", deviceId.getBytes(), 0, false);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    public void disconnect() {
        // Cancelled first, so that no keep-alive is scheduled against a closed client.
        PushService.cancelKeepAliveFor(service);
        try {
            // Disconnect is tried only while connected, but close always runs. A Paho failure is
            // logged, not thrown.
            if (client.isConnected()) {
                client.disconnect();
            }
            client.close();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            PushService.logThrowableFor(service, "disconnect failed", e);
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        PushService.logFor(service, "Loss of connection: " + cause);
        PushService.cancelKeepAliveFor(service);
        // The connection is cleared even when the network is down, in which case no reconnect is
        // asked for here.
        PushService.setConnection(service, null);
        if (PushService.isNetworkConnectedFor(service)) {
            PushService.triggerReconnect(service);
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // The payload is decoded with the platform charset and shown as-is.
        PushService.showNotificationFor(service, new String(message.getPayload()));
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
