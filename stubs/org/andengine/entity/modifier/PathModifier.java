// Stand-in for AndEngine's PathModifier: moves its entity through the path's points, one equal
// share of the duration for each stretch between two points.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class PathModifier {
	private final float duration;
	private final Path path;
	private float secondsElapsed;

	public PathModifier(float pDuration, Path pPath) {
		duration = pDuration;
		path = pPath;
	}

	// Returns true once the entity has reached the path's end.
	public boolean onUpdate(float pSecondsElapsed, Entity pEntity) {
		secondsElapsed = Math.min(duration, secondsElapsed + pSecondsElapsed);
		int last = path.xs.length - 1;
		// Equal time per stretch here; AndEngine splits the time by stretch length.
		float position = last * secondsElapsed / duration;
		int index = Math.min((int) position, Math.max(0, last - 1));
		int next = Math.min(index + 1, last);
		float fraction = position - index;
		pEntity.setPosition(path.xs[index] + (path.xs[next] - path.xs[index]) * fraction,
				path.ys[index] + (path.ys[next] - path.ys[index]) * fraction);
		return secondsElapsed >= duration;
	}

	public void reset() {
		secondsElapsed = 0;
	}

	public static class Path {
		private final float[] xs, ys;

		public Path(float[] pXs, float[] pYs) {
			xs = pXs;
			ys = pYs;
		}
	}
}
