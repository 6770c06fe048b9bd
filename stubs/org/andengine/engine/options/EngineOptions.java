// Stand-in for AndEngine's EngineOptions. Nothing is drawn here, so only the fullscreen flag (the
// activity's window gets no title bar) and the audio options (whether the Engine has a SoundManager)
// act; the orientation, resolution policy and camera are taken and unused.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	private final AudioOptions audioOptions = new AudioOptions();
	private final boolean fullscreen;

	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, RatioResolutionPolicy pResolutionPolicy, Camera pCamera) {
		fullscreen = pFullscreen;
	}

	public boolean isFullscreen() {
		return fullscreen;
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
