// Stand-in for AndEngine's ITextureRegion: a part of a texture atlas, with the size it shows.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
