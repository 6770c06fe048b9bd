// Stand-in for AndEngine's Font: a typeface and size on a texture, which only a renderer would use.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font {
	private final ITexture texture;
	private final Typeface typeface;
	private final float size;

	public Font(ITexture pTexture, Typeface pTypeface, float pSize) {
		texture = pTexture;
		typeface = pTypeface;
		size = pSize;
	}

	public void load() {
		texture.load();
	}
}
