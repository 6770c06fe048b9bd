package com.veltanex.sta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** STAUtil's aiming angles and leaf paths, through FloatPair's arrays. */
public class STAUtilTest {

	@Test
	public void aimingAngles() {
		// drag down and right at 45 degrees: the archer turns down, the shot's angle is 45
		assertEquals(45, STAUtil.calcArrowManRotation(0, 10, 0, 10), 1e-4);
		assertEquals(45, STAUtil.calcShootingAngle(0, 10, 0, 10), 1e-4);
		// drag up: the archer turns up, the shot's angle stays positive
		assertEquals(-30, STAUtil.calcArrowManRotation(0, 10, 0, -5.7735f), 1e-3);
		// tan 30° ≈ 0.57735, so a drag of 10 across and 5.7735 up is 30 degrees.
		assertEquals(30, STAUtil.calcShootingAngle(0, 10, 0, -5.7735f), 1e-3);
	}

	@Test
	public void limaconPointsAreScaledOffsetAndRepeatedPerLoop() {
		// r = 2 + 1 * sin(angle) at 0 and 90 degrees, times 10, x offset 5, each loop 100 lower
		FloatPair[] points = STAUtil.calcLimacon(2, 1, 0, 90, 90, 10, 2, 5, 100);
		// r is 20 at 0° and 30 at 90°. That gives x = 20 + 5 and 0 + 5, y = 0 and 30, and the
		// second loop adds 100 to y.
		assertArrayEquals(new float[] { 25, 5, 25, 5 }, FloatPair.getArrayA(points), 1e-3f);
		assertArrayEquals(new float[] { 0, 30, 100, 130 }, FloatPair.getArrayB(points), 1e-3f);
	}

	@Test
	public void fallingPathStartsAtTheTopNearItsXAndNeverPassesMaxY() {
		for (int maxY : new int[] { 480, 40 }) {
			FloatPair[] path = STAUtil.fallingLimaconPath(2, 3, 300, maxY, 0, 360, 1);
			float[] xs = FloatPair.getArrayA(path), ys = FloatPair.getArrayB(path);
			assertEquals(xs.length, ys.length);
			assertTrue(ys.length > maxY / 5 && ys.length < maxY + 101);
			assertEquals(0, ys[0], 1e-4);
			assertTrue(Math.abs(xs[0] - 300) <= 200);
			for (float y : ys) {
				assertTrue(y <= maxY);
			}
		}
	}
}
