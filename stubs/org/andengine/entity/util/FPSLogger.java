// Stand-in for AndEngine's FPSLogger: an update handler that logs the update rate every 2.5 s.
package org.andengine.entity.util;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
	private int frames;
	private float seconds;

	@Override
	public void onUpdate(float pSecondsElapsed) {
		frames++;
		seconds += pSecondsElapsed;
		if (seconds >= 2.5f) {
			Log.d("AndEngine", "FPS: " + frames / seconds);
			reset();
		}
	}

	@Override
	public void reset() {
		frames = 0;
		seconds = 0;
	}
}
