// Stand-in for AndEngine's Text: an entity holding the text it shows.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
	private CharSequence text;

	public Text(float pX, float pY, Font pFont, CharSequence pText, TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		text = pText;
	}

	public CharSequence getText() {
		return text;
	}

	/**
	 * No length cap here; AndEngine throws past the first text's length.
	 */
	public void setText(CharSequence pText) {
		text = pText;
	}
}
