// Stand-in for AndEngine's MenuScene: a child scene of menu items laid out in a column centred in
// the camera; a touch released on an item goes to the click listener with that item.
package org.andengine.entity.scene.menu;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene {
	private final Camera camera;
	private final List<IMenuItem> menuItems = new ArrayList<>();
	private IOnMenuItemClickListener onMenuItemClickListener;

	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}

	public MenuScene(Camera pCamera) {
		camera = pCamera;
	}

	public void addMenuItem(IMenuItem pMenuItem) {
		// Only listed here; AndEngine's MenuScene also attaches the item as a child, so here the
		// item gets no updates.
		menuItems.add(pMenuItem);
	}

	public void buildAnimations() {
		float height = 0;
		for (IMenuItem menuItem : menuItems) {
			height += menuItem.getHeight();
		}
		float y = camera.getY() + (camera.getHeight() - height) / 2;
		for (IMenuItem menuItem : menuItems) {
			menuItem.setPosition(camera.getX() + (camera.getWidth() - menuItem.getWidth()) / 2, y);
			y += menuItem.getHeight();
		}
	}

	// The menu draws no background of its own in the stand-in either way.
	public void setBackgroundEnabled(boolean pEnabled) {
	}

	public void setOnMenuItemClickListener(IOnMenuItemClickListener pOnMenuItemClickListener) {
		onMenuItemClickListener = pOnMenuItemClickListener;
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pTouchEvent) {
		if (pTouchEvent.getAction() == TouchEvent.ACTION_UP && onMenuItemClickListener != null) {
			for (IMenuItem menuItem : menuItems) {
				float localX = pTouchEvent.getX() - menuItem.getX();
				float localY = pTouchEvent.getY() - menuItem.getY();
				if (localX >= 0 && localY >= 0 && localX < menuItem.getWidth() && localY < menuItem.getHeight()) {
					return onMenuItemClickListener.onMenuItemClicked(this, menuItem, localX, localY);
				}
			}
		}
		return super.onSceneTouchEvent(pTouchEvent);
	}
}
