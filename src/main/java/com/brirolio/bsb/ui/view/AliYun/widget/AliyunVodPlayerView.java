/*
 * Holds an AliyunVodPlayer inside a layout. The setters store auto-play and cache settings, and
 * initPlayer creates the player and applies them, so they must be set before it runs. initPlayer
 * must also come before setOnCompletionListener, setLocalSource and replay, which use the player
 * with no null check. The host's lifecycle calls onResume, onStop and onDestroy, which skip a
 * missing player, and onDestroy releases and drops it.
 */
package com.brirolio.bsb.ui.view.AliYun.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.brirolio.bsb.ui.view.player.config.PlayerConfig;

/**
 * 视频播放控件：持有阿里云播放器，转发页面的生命周期
 */
public class AliyunVodPlayerView extends RelativeLayout {

    /** 播放器主题色 */
    public enum Theme {
        Orange
    }

    private AliyunVodPlayer player;
    private Theme theme;
    private boolean autoPlay;
    private boolean cacheEnabled;
    private String cacheDir;
    private int cacheMaxDuration;
    private long cacheMaxSize;

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** 边播边缓存的设置，initPlayer 时交给播放器 */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
        cacheEnabled = enable;
        cacheDir = saveDir;
        cacheMaxDuration = maxDuration;
        cacheMaxSize = maxSize;
    }

    /**
     * Setter calls made after this one do not reach this player, since the settings are only
     * applied here.
     */
    public void initPlayer() {
        player = new AliyunVodPlayer(getContext());
        player.setAutoPlay(autoPlay);
        player.setPlayingCache(cacheEnabled, cacheDir, cacheMaxDuration, cacheMaxSize);
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    /** 播放本地/网络地址，记下当前播放地址 */
    public void setLocalSource(AliyunLocalSource source) {
        // The source's address is also written to the shared PlayerConfig.playUrl before
        // preparation starts.
        PlayerConfig.playUrl = source.getSource();
        player.prepareAsync(source);
    }

    public void replay() {
        player.start();
    }

    /** 退出全屏：回到竖屏 */
    public void exitFullScreen() {
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void onResume() {
        if (player != null) {
            player.start();
        }
    }

    public void onStop() {
        if (player != null) {
            player.stop();
        }
    }

    public void onDestroy() {
        if (player != null) {
            player.release();
            // Nulling the field turns later lifecycle calls into no-ops and lets initPlayer build
            // a new player.
            player = null;
        }
    }
}
