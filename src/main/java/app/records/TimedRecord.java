/*
 * Value object for a named string value with a LocalDateTime, a numeric stamp and a count. equals,
 * hashCode and toString all use these five fields, so equal records also hash alike.
 */
package app.records;

import app.util.FragmentUtils;

import java.time.LocalDateTime;
import java.util.Objects;

public final class TimedRecord
    extends FragmentUtils
{
    public final String name;
    public final String value;
    public final LocalDateTime time;
    public final long stamp;
    public final int count;

    public TimedRecord(
        String name
        , String value
        , LocalDateTime time
        , long stamp
        , int count)
    {
        this.name = name;
        this.value = value;
        this.time = time;
        this.stamp = stamp;
        this.count = count;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o instanceof TimedRecord)
        {
            TimedRecord other = (TimedRecord) o;
            // The primitive checks run first; Objects.equals then handles null names, values and
            // times, and LocalDateTime compares by date and time rather than by identity.
            if (count == other.count
                && stamp == other.stamp
                && Objects.equals(name, other.name)
                && Objects.equals(value, other.value)
                && Objects.equals(time, other.time))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // With count 2, stamp 0 and a null name, value and time: 62, then 62 * 31 = 1922, then
        // 1922 * 31 = 59582, then 59582 * 31 = 1847042, plus 0.
        int hash = count * 31;
        hash = (Long.hashCode(stamp) + hash) * 31;
        hash = (Objects.hashCode(name) + hash) * 31;
        hash = (Objects.hashCode(value) + hash) * 31;
        return Objects.hashCode(time) + hash;
    }

    @Override
    public final String toString()
    {
        Object[] values = {name, value, time, stamp, count};
        String[] labels;
        if ("d;e;f;g;h".length() == 0)
        {
            labels = new String[0];
        }
        else
        {
            // Each label is matched to values[i], so the five labels must stay in step with the
            // five values.
            labels = "d;e;f;g;h".split(";");
        }
        StringBuilder builder = new StringBuilder();
        FragmentUtils.appendSimpleName(TimedRecord.class, builder, "[");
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
