// Stand-in for AndEngine's Scene: the root entity, with a touch listener and an optional child
// scene that may be modal for update and for touch. Its background is only drawn, so not kept.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private IOnSceneTouchListener onSceneTouchListener;
	private Scene parentScene;
	private Scene childScene;
	private boolean childSceneModalUpdate;
	private boolean childSceneModalTouch;

	public void setBackground(Background pBackground) {
	}

	// The stand-in has no touch areas to bind.
	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
		onSceneTouchListener = pOnSceneTouchListener;
	}

	public boolean hasChildScene() {
		return childScene != null;
	}

	public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
		pChildScene.parentScene = this;
		childScene = pChildScene;
		childSceneModalUpdate = pModalUpdate;
		childSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		childScene = null;
	}

	public void back() {
		clearChildScene();
		if (parentScene != null) {
			parentScene.clearChildScene();
			parentScene = null;
		}
	}

	@Override
	public void reset() {
		super.reset();
		clearChildScene();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		Scene child = childScene;
		if (child == null || !childSceneModalUpdate) {
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (child != null) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	public boolean onSceneTouchEvent(TouchEvent pTouchEvent) {
		if (childScene != null && (childScene.onSceneTouchEvent(pTouchEvent) || childSceneModalTouch)) {
			return true;
		}
		return onSceneTouchListener != null && onSceneTouchListener.onSceneTouchEvent(this, pTouchEvent);
	}
}
