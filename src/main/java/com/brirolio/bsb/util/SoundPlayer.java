package com.brirolio.bsb.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Lazily created singleton that plays one raw sound at a time. getInstance is not synchronized, so
 * it is meant to be called from a single thread.
 */
public class SoundPlayer {
    private MediaPlayer mediaPlayer;
    private static SoundPlayer instance;

    private SoundPlayer(){

    }

    public static SoundPlayer getInstance(){
        if(instance == null){
            instance = new SoundPlayer();
        }
        return instance;
    }

    /**
     * Plays only in normal ringer mode. Silent, vibrate and any other mode give no sound.
     */
    public void playIfNormalMode(Context context, int res){
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                startPlayback(context, res);
                break;
        }
    }

    /**
     * Each call releases the held player and replaces it, so only the most recent sound plays and
     * stop() acts on it.
     */
    private void startPlayback(Context context, int res){
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor assetFileDescriptor = context.getResources().openRawResourceFd(res);
            try {
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                // The descriptor is closed once the data source is set, because the player no
                // longer needs it after that.
                assetFileDescriptor.close();
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }
            } catch (IOException e) {
                // On IO failure the player is released and its reference cleared, so stop() will
                // not act on a half-built player; the descriptor is closed too.
                mediaPlayer.release();
                mediaPlayer = null;
                assetFileDescriptor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
