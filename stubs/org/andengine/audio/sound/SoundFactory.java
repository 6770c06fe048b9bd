// Stand-in for AndEngine's SoundFactory: loads a sound asset into the SoundManager's SoundPool.
package org.andengine.audio.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

public class SoundFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		assetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
		try (AssetFileDescriptor fd = pContext.getAssets().openFd(assetBasePath + pAssetPath)) {
			// Unlike AndEngine, this never adds the Sound to the SoundManager.
			return new Sound(pSoundManager.getSoundPool(), pSoundManager.getSoundPool().load(fd, 1));
		}
	}
}
