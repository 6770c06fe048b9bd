package com.veltanex.sta;

/**
 * Two floats, a and b, such as the x and y of a path point.
 */
public class FloatPair
{
	private float a;
	private float b;

	public FloatPair(float a, float b)
	{
		this.a = a;
		this.b = b;
	}

	/**
	 * The a values of the pairs, in order.
	 */
	public static float[] getArrayA(FloatPair[] pairs)
	{
		return getArray(pairs, true);
	}

	/**
	 * The b values of the pairs, in order.
	 */
	public static float[] getArrayB(FloatPair[] pairs)
	{
		return getArray(pairs, false);
	}

	/**
	 * When a is true the a fields are taken, otherwise the b fields. The result has one entry per
	 * pair, and a null pair throws.
	 */
	private static float[] getArray(FloatPair[] pairs, boolean a)
	{
		float[] rc = new float[pairs.length];
		for (int i = 0; i < pairs.length; i++)
		{
			rc[i] = a ? pairs[i].a : pairs[i].b;
		}
		return rc;
	}
}
