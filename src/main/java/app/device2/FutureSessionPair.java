/*
 * Immutable holder that pairs a Future with its connect task. Equality and hashing cover both
 * fields, so two pairs built from the same future and task compare equal and hash alike. Either
 * field may be null, since every comparison goes through Objects.
 */
package app.device2;

import java.util.Objects;
import java.util.concurrent.Future;

import app.backend.LanvoToConnectTask;
import app.util.FragmentUtils;

/**
 * Value pair of a pending future and its connect task.
 */
public final class FutureSessionPair
extends FragmentUtils
{
    public final Future<?> future;

    public final LanvoToConnectTask handle;

    public FutureSessionPair(
        final Future<?> future,
        final LanvoToConnectTask handle)
    {
        this.future = future;

        this.handle = handle;
    }

    @Override
    public boolean equals(
        final Object object)
    {
        // Any other type, including null, is unequal. Because the class is final, instanceof
        // cannot match a subclass with different equality rules.
        if (object instanceof FutureSessionPair)
        {
            final FutureSessionPair pair =
                (FutureSessionPair) object;

            final Future<?> future1 =
                pair.future;

            return Objects.equals(this.future, future1) && Objects.equals(this.handle, pair.handle);
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        int hashCode = 0;

        // This is a 31-multiplier combine seeded with 0. With both fields null the result is 0,
        // and a future with hash h plus a null handle gives 31*h.
        hashCode = (31 * hashCode) + Objects.hashCode(this.future);

        hashCode = (31 * hashCode) + Objects.hashCode(this.handle);

        return hashCode;
    }

    @Override
    public String toString()
    {
        final Object[] objects = new Object[] {
            this.future,
            this.handle
        };

        // The literal always splits into the two labels d and e, matched to objects by index. The
        // output reads d=future, e=handle inside brackets after the class name.
        final String[] names = "d;e".isEmpty() ? new String[0] : "d;e".split(";");

        final StringBuilder builder = new StringBuilder();

        FragmentUtils.appendSimpleName(FutureSessionPair.class, builder, "[");

        for (int index = 0; index < names.length; index++)
        {
            builder.append(names[index]).append('=').append(objects[index]);

            // The separator goes only between entries, so none trails the last one.
            if (index != names.length - 1)
            {
                builder.append(", ");
            }
        }

        return builder.append(']').toString();
    }
}
