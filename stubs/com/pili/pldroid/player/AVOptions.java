/*
 * Stand-in for Qiniu's PLDroidPlayer: player options by name.
 */
package com.pili.pldroid.player;

public class AVOptions {
    public void setInteger(String key, int value) {
    }
}
