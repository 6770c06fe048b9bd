// Stand-in for AndEngine's TiledTextureRegion: an image's place in its atlas, cut into columns and
// rows of equal tiles; its size is one tile's.
package org.andengine.opengl.texture.region;

import android.graphics.Rect;

public class TiledTextureRegion implements ITextureRegion {
	private final Rect bounds;
	private final int columns, rows;

	public TiledTextureRegion(Rect pBounds, int pColumns, int pRows) {
		bounds = pBounds;
		columns = pColumns;
		rows = pRows;
	}

	@Override
	public float getWidth() {
		// Whole pixels: 100 wide in 3 columns gives 33 here, not AndEngine's 33.3.
		return bounds.width() / columns;
	}

	@Override
	public float getHeight() {
		return bounds.height() / rows;
	}
}
