// Stand-in for AndEngine's Engine: about 60 updates a second on the main looper while started
// (queued runnables, then update handlers, then the scene), and touches handed to the scene 1:1.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	private static final long FRAME_MILLIS = 16;

	private final TextureManager textureManager = new TextureManager();
	private final FontManager fontManager = new FontManager();
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
	private final SoundManager soundManager;
	private final List<IUpdateHandler> updateHandlers = new ArrayList<>();
	private final List<Runnable> updateThreadRunnables = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Scene scene;
	private long lastTick;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// Unlike this looper callback, AndEngine drives updates from a separate update thread.
			long now = SystemClock.uptimeMillis();
			onUpdate((now - lastTick) / 1000f);
			lastTick = now;
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public Engine(EngineOptions pEngineOptions) {
		soundManager = pEngineOptions.getAudioOptions().needsSound() ? new SoundManager() : null;
	}

	public void start() {
		stop();
		lastTick = SystemClock.uptimeMillis();
		handler.postDelayed(tick, FRAME_MILLIS);
	}

	public void stop() {
		handler.removeCallbacks(tick);
	}

	/**
	 * AndEngine's Engine.onUpdate takes elapsed nanoseconds as a long; this one takes seconds as a
	 * float.
	 */
	public void onUpdate(float pSecondsElapsed) {
		List<Runnable> queued = new ArrayList<>(updateThreadRunnables);
		updateThreadRunnables.clear();
		for (Runnable runnable : queued) {
			runnable.run();
		}
		for (IUpdateHandler updateHandler : new ArrayList<>(updateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
	}

	public boolean onTouchEvent(MotionEvent pEvent) {
		// AndEngine maps view coordinates to scene coordinates through the camera first.
		return scene != null && scene.onSceneTouchEvent(new TouchEvent(pEvent.getActionMasked(), pEvent.getX(), pEvent.getY()));
	}

	public void runOnUpdateThread(Runnable pRunnable) {
		updateThreadRunnables.add(pRunnable);
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		updateHandlers.add(pUpdateHandler);
	}

	public void setScene(Scene pScene) {
		scene = pScene;
	}

	public SoundManager getSoundManager() {
		if (soundManager == null) {
			throw new IllegalStateException("Sound is not enabled in the EngineOptions.");
		}
		return soundManager;
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public FontManager getFontManager() {
		return fontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return vertexBufferObjectManager;
	}
}
