/*
 * Stand-in for Qiniu's PLDroid Media Streaming SDK (camera streaming to Pili). No camera is
 * read and nothing is encoded or sent here; see MediaStreamingManager.
 */
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {
    public MicrophoneStreamingSetting setBluetoothSCOEnabled(boolean enabled) {
        return this;
    }
}
