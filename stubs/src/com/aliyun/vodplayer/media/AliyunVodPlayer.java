// Stand-in for the Aliyun video player SDK (com.aliyun.vodplayer), a video service that is not
// rebuilt: the player takes its source and "plays" it without showing anything, so it never
// reports a video completed.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.util.Log;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    private AliyunLocalSource source;
    private boolean autoPlay;
    private boolean playing;

    public AliyunVodPlayer(Context context) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
        Log.i("AliyunVodPlayer", "play cache " + (enable ? "on in " + saveDir : "off"));
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void prepareAsync(AliyunLocalSource source) {
        this.source = source;
        playing = autoPlay;
    }

    public void start() {
        playing = source != null;
    }

    public void stop() {
        playing = false;
    }

    public void release() {
        playing = false;
        source = null;
    }
}
