// Stand-in for AndEngine's EngineOptions. Nothing is drawn here, so only the audio options act
// (they decide whether the Engine has a SoundManager); the display options are taken and unused.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	private final AudioOptions audioOptions = new AudioOptions();

	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, RatioResolutionPolicy pResolutionPolicy, Camera pCamera) {
	}

	public AudioOptions getAudioOptions() {
		return audioOptions;
	}

	public static class AudioOptions {
		private boolean needsSound;

		public boolean needsSound() {
			return needsSound;
		}

		public void setNeedsSound(boolean pNeedsSound) {
			needsSound = pNeedsSound;
		}
	}
}
