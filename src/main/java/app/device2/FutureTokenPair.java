/*
 * Immutable holder that pairs a Future with its pairing task. Value equality and hashing cover
 * both fields, and nulls are allowed because comparisons go through Objects.
 */
package app.device2;

import java.util.Objects;
import java.util.concurrent.Future;

import app.backend.LanvoToPairingTask;
import app.util.FragmentUtils;

/**
 * Value pair of a pending future and its pairing task.
 */
public final class FutureTokenPair
extends FragmentUtils
{
    public final Future<?> future;

    public final LanvoToPairingTask token;

    public FutureTokenPair(
        final Future<?> future,
        final LanvoToPairingTask token)
    {
        this.future = future;

        this.token = token;
    }

    @Override
    public boolean equals(
        final Object object)
    {
        // Non-matching types and null return false. The final class keeps equality symmetric.
        if (object instanceof FutureTokenPair)
        {
            final FutureTokenPair pair =
                (FutureTokenPair) object;

            final Future<?> future1 =
                pair.future;

            return Objects.equals(this.future, future1) && Objects.equals(this.token, pair.token);
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        int hashCode = 0;

        // This combines like the connect pair. For example, a future hashing to 2 and a token
        // hashing to 5 give 31*2+5 = 67.
        hashCode = (31 * hashCode) + Objects.hashCode(this.future);

        hashCode = (31 * hashCode) + Objects.hashCode(this.token);

        return hashCode;
    }

    @Override
    public String toString()
    {
        final Object[] objects = new Object[] {
            this.future,
            this.token
        };

        // The labels d and e are paired by index with future and token. If the arrays differed in
        // length, the loop over names would misalign.
        final String[] names = "d;e".isEmpty() ? new String[0] : "d;e".split(";");

        final StringBuilder builder = new StringBuilder();

        FragmentUtils.appendSimpleName(FutureTokenPair.class, builder, "[");

        for (int index = 0; index < names.length; index++)
        {
            builder.append(names[index]).append('=').append(objects[index]);

            // Appends the comma only before a following entry.
            if (index != names.length - 1)
            {
                builder.append(", ");
            }
        }

        return builder.append(']').toString();
    }
}
