// Stand-in for AndEngine's Sprite: an entity the size of its texture region (one tile of a tiled
// region), whose rectangle can be tested against another's.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {
	private final float width, height;

	public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		width = pTextureRegion.getWidth();
		height = pTextureRegion.getHeight();
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public boolean collidesWith(Sprite pOther) {
		// Ignores rotation, unlike AndEngine, which tests the rotated rectangles.
		return mX < pOther.mX + pOther.width && pOther.mX < mX + width
				&& mY < pOther.mY + pOther.height && pOther.mY < mY + height;
	}
}
