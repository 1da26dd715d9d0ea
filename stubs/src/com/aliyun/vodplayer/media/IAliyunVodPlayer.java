// Stand-in for the Aliyun video player SDK (com.aliyun.vodplayer): the player's listeners.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {
    interface OnCompletionListener {
        void onCompletion();
    }
}
