// Stand-in for AndEngine's VertexBufferObjectManager: with no GL context there are no buffers.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
