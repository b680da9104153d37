/*
 * Holds a view point and an area point as two IntPairs, built with third arguments 4 and 3.
 */
package app.liveview;

import app.ui2.IntPair;

public final class FocusPair
{
	public final IntPair
			primary
			, secondary;

	public FocusPair(
			int viewX
			, int viewY
			, int areaX
			, int areaY)
	{
		primary = new IntPair(viewX, viewY, (1 << 2));
		secondary = new IntPair(areaX, areaY, (1 << 2) - 1);
	}
}
