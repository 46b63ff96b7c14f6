/*
 * Plays looping background music through one MediaPlayer kept on the application object, so every
 * caller shares that player. initMusic builds and starts it. pauseMusic halts it. startMusic
 * resumes it, or builds it when none exists, except while Global.isInTable is set.
 */
package com.cyrovio.framework.android.sound;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.cyrovio.paijiu.android.activity.GameApplication;
import com.cyrovio.paijiu.android.activity.R;
import com.cyrovio.paijiu.android.common.Global;

/**
 * 背景声音
 */
public class BackGroundMusic {

    public static void initMusic() {
        // 从偏好设置拿出音量
        SharedPreferences preferences = GameApplication.nowApplication.getSharedPreferences(Global.PROJECTNAME, Context.MODE_PRIVATE);
        // The volume is stored as a percentage with a default of 10. Dividing by 100 gives
        // MediaPlayer's 0..1 range, so 10 becomes 0.1f on both channels.
        int volumePercent = preferences.getInt("MusicVolumePercent", 10);
        float volume = volumePercent / 100f;
        // Each call creates a new player and overwrites the shared field. startMusic only reaches
        // this method when that field is null.
        GameApplication.nowApplication.MusicMediaPlayer = MediaPlayer.create(GameApplication.nowApplication,
                R.raw.background_music);
        GameApplication.nowApplication.MusicMediaPlayer.setVolume(volume, volume);
        GameApplication.nowApplication.MusicMediaPlayer.setLooping(true);
        GameApplication.nowApplication.MusicMediaPlayer.start();
    }

    public static void pauseMusic() {
        if (GameApplication.nowApplication.MusicMediaPlayer != null
                && GameApplication.nowApplication.MusicMediaPlayer.isPlaying()) {
            GameApplication.nowApplication.MusicMediaPlayer.pause();
        }
    }

    public static void startMusic() {
        if (!Global.isInTable) {
            if (GameApplication.nowApplication.MusicMediaPlayer != null) {
                if (!GameApplication.nowApplication.MusicMediaPlayer.isPlaying()) {
                    GameApplication.nowApplication.MusicMediaPlayer.start();
                }
            } else {
                initMusic();
            }
        }

    }

}
