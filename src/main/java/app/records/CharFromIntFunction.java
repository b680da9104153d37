/*
 * Turns each int into a boxed Character by a narrowing cast, so only the low 16 bits survive.
 */
package app.records;

import java.util.function.IntFunction;

public final class CharFromIntFunction implements IntFunction
{
	@Override
	public final Object apply(int i)
	{
		return (char) i;
	}
}
