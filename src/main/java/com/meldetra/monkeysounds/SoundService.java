/*
 * Plays the raw sound named by MainActivity.play, read afresh at each start request. A new start
 * releases the previous player first, so one sound plays at a time, and destroying the service
 * stops and releases it.
 */
package com.meldetra.monkeysounds;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/** Plays the raw resource MainActivity.play while started; stopping it stops the sound. */
public class SoundService extends Service {
	MediaPlayer player;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (player != null) {
			player.release();
		}
		player = MediaPlayer.create(this, MainActivity.play);
		player.start();
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (player != null) {
			player.stop();
			player.release();
		}
		super.onDestroy();
	}
}
