// Stand-in for AndEngine's LoopEntityModifier: restarts its modifier each time it ends.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class LoopEntityModifier {
	private final PathModifier modifier;

	public LoopEntityModifier(PathModifier pModifier) {
		modifier = pModifier;
	}

	public void onUpdate(float pSecondsElapsed, Entity pEntity) {
		if (modifier.onUpdate(pSecondsElapsed, pEntity)) {
			modifier.reset();
		}
	}
}
