package com.tutk.sample.AVAPI;

import cn.obvotia.IOTCPotocal;

/**
 * One recording on the camera, named by its start time.
 */
public class RecordFile2 {
    /**
     * The start time that names the recording. It is null until set.
     */
    public IOTCPotocal.STimeDay stTimeDay;
}
