/*
 * Value object with final index, name, count and nullable total fields. equals, hashCode and
 * toString each read all four fields, so equal records also hash alike.
 */
package app.records;

import app.util.FragmentUtils;

import java.util.Objects;

public final class CountedRecord
    extends FragmentUtils
{
    public final int index;
    public final String name;
    public final long count;
    public final Long total;

    public CountedRecord(int index, String name, long count, Long total)
    {
        this.index = index;
        this.name = name;
        this.count = count;
        this.total = total;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o instanceof CountedRecord)
        {
            CountedRecord other = (CountedRecord) o;
            // Primitives compare with ==, while name and total go through Objects.equals, so two
            // nulls match and a null never throws.
            if (index == other.index
                && count == other.count
                && Objects.equals(name, other.name)
                && Objects.equals(total, other.total))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // With index 1, count 2 and a null name and total: 31, then (2 + 31) * 31 = 1023, then
        // 1023 * 31 = 31713, and adding 0 returns 31713.
        int hash = index * 31;
        hash = (Long.hashCode(count) + hash) * 31;
        hash = (Objects.hashCode(name) + hash) * 31;
        return Objects.hashCode(total) + hash;
    }

    @Override
    public final String toString()
    {
        Object[] values = {index, name, count, total};
        String[] labels;
        if ("d;e;f;g".length() == 0)
        {
            labels = new String[0];
        }
        else
        {
            // Labels pair with values by position, so "d;e;f;g" must list as many entries as the
            // values array, in the same order.
            labels = "d;e;f;g".split(";");
        }
        StringBuilder builder = new StringBuilder();
        FragmentUtils.appendSimpleName(CountedRecord.class, builder, "[");
        for (int i = 0; i < labels.length; i++)
        {
            builder.append(labels[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != labels.length - 1)
            {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
