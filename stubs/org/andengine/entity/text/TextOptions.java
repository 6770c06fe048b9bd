// Stand-in for AndEngine's TextOptions: the alignment, which only a renderer would use.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
	public TextOptions(HorizontalAlign pHorizontalAlign) {
	}
}
