// Stand-in for AndEngine's BlackPawnTextureAtlasBuilder: places the sources in rows, left to right,
// with the given spacing and padding, and fails when they do not all fit.
package org.andengine.opengl.texture.atlas.buildable.builder;

import android.graphics.Rect;

import java.util.List;

public class BlackPawnTextureAtlasBuilder<S extends Rect> implements ITextureAtlasBuilder<S> {
	private final int borderSpacing, sourceSpacing, sourcePadding;

	public BlackPawnTextureAtlasBuilder(int pBorderSpacing, int pSourceSpacing, int pSourcePadding) {
		borderSpacing = pBorderSpacing;
		sourceSpacing = pSourceSpacing;
		sourcePadding = pSourcePadding;
	}

	@Override
	public void build(int pAtlasWidth, int pAtlasHeight, List<S> pSources) throws TextureAtlasBuilderException {
		// Sources are packed in rows in list order, unlike AndEngine's builder, which sorts them
		// and packs them into a binary tree of free space.
		int x = borderSpacing, y = borderSpacing, rowHeight = 0;
		for (S source : pSources) {
			int width = source.width() + 2 * sourcePadding, height = source.height() + 2 * sourcePadding;
			if (x + width > pAtlasWidth - borderSpacing) {
				x = borderSpacing;
				y += rowHeight + sourceSpacing;
				rowHeight = 0;
			}
			if (x + width > pAtlasWidth - borderSpacing || y + height > pAtlasHeight - borderSpacing) {
				throw new TextureAtlasBuilderException("No room for a " + source.width() + "x" + source.height() + " source");
			}
			source.offsetTo(x + sourcePadding, y + sourcePadding);
			x += width + sourceSpacing;
			rowHeight = Math.max(rowHeight, height);
		}
	}
}
