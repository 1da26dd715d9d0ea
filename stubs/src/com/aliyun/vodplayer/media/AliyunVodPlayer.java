// Stand-in for the Aliyun video player SDK (com.aliyun.vodplayer), a video service that is not
// rebuilt: the player takes its source and plays nothing, so it shows nothing and never
// reports a video completed.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.util.Log;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    public AliyunVodPlayer(Context context) {
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
        Log.i("AliyunVodPlayer", "play cache " + (enable ? "on in " + saveDir : "off"));
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void prepareAsync(AliyunLocalSource source) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void release() {
    }
}
