// Stand-in for AndEngine's IMenuItem: an item the MenuScene lays out and hit-tests.
package org.andengine.entity.scene.menu.item;

public interface IMenuItem {
	int getID();

	float getX();

	float getY();

	float getWidth();

	float getHeight();

	void setPosition(float pX, float pY);
}
