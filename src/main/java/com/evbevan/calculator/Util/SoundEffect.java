/*
 * Keeps one shared instance that loads the buttona raw sound into a SoundPool under key 1 and
 * plays it at the stored music-stream volume. getSoundEffect creates the instance on its first
 * call, from the application context. On every call it also reads the current music volume through
 * the caller's context, all under a lock on the class.
 */
package com.evbevan.calculator.Util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.evbevan.calculator.R;

public class SoundEffect {

	private SoundEffect(Context context) {
		AudioManager amr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		streamVolume = amr.getStreamVolume(AudioManager.STREAM_MUSIC);

		mSounds.put(1, mSoundPool.load(context, R.raw.buttona, 1));// 加载一个声音文件，把文件ID放到mSounds

	}

	/**
	 * 播放效果声音
	 */
	public void playEffect() {
		mSoundPool.play(mSounds.get(1), streamVolume, streamVolume, 0, 0, 1);
	}

	/**
	 * 取得音效实例
	 */
	public static final SoundEffect getSoundEffect(Context context) {
		// The first call builds the SoundPool and loads the sound; later calls reuse it.
		synchronized (SoundEffect.class) {
			if (sInstance == null) {
				sInstance = new SoundEffect(context.getApplicationContext());
			}
			AudioManager amr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			sInstance.streamVolume = amr.getStreamVolume(AudioManager.STREAM_MUSIC);
			return sInstance;
		}
	}

	/**
	 * Set once, under the class lock in getSoundEffect.
	 */
	private static SoundEffect sInstance;

	// 声音池，用来播放声音的
	private SoundPool mSoundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
	// 存放声音文件ID
	private SparseIntArray mSounds = new SparseIntArray();
	/**
	 * 声音的大小
	 */
	private float streamVolume;
}
