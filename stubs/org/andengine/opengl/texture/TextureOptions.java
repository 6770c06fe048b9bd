// Stand-in for AndEngine's TextureOptions: the filtering, which only a renderer would use.
package org.andengine.opengl.texture;

public enum TextureOptions {
	NEAREST, BILINEAR
}
