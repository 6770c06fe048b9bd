// Stand-in for AndEngine's Background: a plain colour, which only a renderer would use.
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background {
	public Background(Color pColor) {
	}
}
