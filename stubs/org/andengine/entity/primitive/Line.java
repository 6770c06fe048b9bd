// Stand-in for AndEngine's Line: an entity from (x1, y1), its position, to (x2, y2).
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Entity {
	private final float x2, y2;

	public Line(float pX1, float pY1, float pX2, float pY2, float pLineWidth, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX1, pY1);
		x2 = pX2;
		y2 = pY2;
	}

	public float getX2() {
		return x2;
	}

	public float getY2() {
		return y2;
	}
}
