package com.gooclinet.adapter;

import java.io.Serializable;

/**
 * An alarm pushed by a camera: the text shown, the recording's name, the channel and the time.
 */
public class AlarmMessage implements Serializable {
    /**
     * Serializable so the alarm can travel as the "alarmMessage" extra of an Intent, which
     * MessageActivity reads back.
     */
    private final String text;
    private final String recordName;
    private final String channelId;
    private final String alarmTime;

    public AlarmMessage(String text, String recordName, String channelId, String alarmTime) {
        this.text = text;
        this.recordName = recordName;
        this.channelId = channelId;
        this.alarmTime = alarmTime;
    }

    public String getText() {
        return text;
    }
}
