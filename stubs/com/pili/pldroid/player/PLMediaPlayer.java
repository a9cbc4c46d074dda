/*
 * Stand-in for Qiniu's PLDroidPlayer: the player's listener types.
 */
package com.pili.pldroid.player;

public class PLMediaPlayer {
    public interface OnErrorListener {
        boolean onError(PLMediaPlayer player, int errorCode);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer player);
    }
}
