// Stand-in for AndEngine's TextureManager: with no GL context there are no textures to manage.
package org.andengine.opengl.texture;

public class TextureManager {
}
