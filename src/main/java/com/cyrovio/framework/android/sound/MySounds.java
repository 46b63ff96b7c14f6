/*
 * Lazily builds one SoundPool holding the game's short effects, keyed by raw resource id. It plays
 * them at a shared volume unless muted or the phone is in a call or other non-normal audio mode.
 * volume and mute are static, so any code can change them, and creating the instance resets both
 * from preferences.
 */
package com.cyrovio.framework.android.sound;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;

import com.cyrovio.paijiu.android.activity.GameApplication;
import com.cyrovio.paijiu.android.activity.R;
import com.cyrovio.paijiu.android.common.Global;

import java.util.HashMap;

// 音效
// 最多支持4个效果同时播放
public class MySounds {
    static private MySounds Instance;
    /**
     * Maps each raw resource id to the sound id that SoundPool.load returns.
     */
    HashMap<Integer, Integer> soundPoolMap;
    SoundPool soundPool;
    /**
     * The maximum number of streams the pool mixes at once, passed to the SoundPool constructor.
     */
    static final int WHILEPLAYING = 4;
    public static float volume;
    public static Boolean mute;

    private MySounds() {
        soundPoolMap = new HashMap<Integer, Integer>();
        soundPool = new SoundPool(WHILEPLAYING, AudioManager.STREAM_MUSIC, 0);
        // 设置音效文件到哈希表实例
        AddSound2Pool(R.raw.bet);
        AddSound2Pool(R.raw.cheer);
        AddSound2Pool(R.raw.timing);
        AddSound2Pool(R.raw.dice);
        AddSound2Pool(R.raw.licensing);
        AddSound2Pool(R.raw.draw);
        AddSound2Pool(R.raw.lost);
        AddSound2Pool(R.raw.win);
        AddSound2Pool(R.raw.beginbet);
        AddSound2Pool(R.raw.goodluck);

        // 从偏好设置拿出音量

        SharedPreferences preferences = GameApplication.nowApplication.getSharedPreferences(Global.PROJECTNAME, Context.MODE_PRIVATE);
        // The default is 80 percent, which gives a volume of 0.8f.
        int volumePercent = preferences.getInt("SoundVolumePercent", 80);
        volume = volumePercent / 100f;
        mute = false;
    }

    static public MySounds getInstance() {
        if (Instance == null)
            Instance = new MySounds();
        return Instance;
    }

    // 音效
    private void AddSound2Pool(int RID) {
        Context mContext = GameApplication.nowApplication.getApplicationContext();
        // load returns at once while decoding continues in the background, with priority 1. The
        // returned id is the key that play needs.
        soundPoolMap.put(RID, soundPool.load(mContext, RID, 1));
    }

    public void play(int RID, int priority) {

        // 如果是在通话状态就不播放了
        AudioManager mAudioManager = (AudioManager) GameApplication.nowApplication.getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager.getMode() == AudioManager.MODE_NORMAL) {
            if (!mute) {
                // RID must be one of the ten ids loaded in the constructor. Any other id has no
                // map entry, so the lookup returns null and unboxing it throws. Loop 0 plays the
                // sound once at rate 1.0.
                soundPool
                        .play(soundPoolMap.get(RID).intValue(), volume, volume,
                        // 优先级,多个音效播放时,依此为优先
                                priority, 0, 1.0f);
            }
        }
    }

    public void play(int RID) {
        play(RID, 1);
    }

}
