// Stand-in for AndEngine's HorizontalAlign.
package org.andengine.util;

public enum HorizontalAlign {
	LEFT
}
