/*
 * Stand-in for Qiniu's PLDroid Media Streaming SDK (camera streaming to Pili). No camera is
 * read and nothing is encoded or sent here; see MediaStreamingManager.
 */
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC,
    HW_VIDEO_WITH_HW_AUDIO_CODEC
}
