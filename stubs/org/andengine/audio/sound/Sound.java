// Stand-in for AndEngine's Sound: a sound loaded in a SoundPool.
package org.andengine.audio.sound;

import android.media.SoundPool;

public class Sound {
	private final SoundPool soundPool;
	private final int soundID;

	Sound(SoundPool pSoundPool, int pSoundID) {
		soundPool = pSoundPool;
		soundID = pSoundID;
	}

	public void play() {
		// This stub always plays at volume 1 with no loop and rate 1, while AndEngine's Sound
		// plays with its own volume, loop count and rate.
		soundPool.play(soundID, 1, 1, 1, 0, 1);
	}
}
