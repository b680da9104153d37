/*
 * Value object for a named byte payload with a tag, a timestamp and a flag. equals, hashCode and
 * toString are each built from all five fields.
 */
package app.records;

import app.util.FragmentUtils;

import java.util.Objects;

public final class FileEntry
	extends FragmentUtils
{
	public final String name;
	public final byte[] data;
	public final String tag;
	public final long timestamp;
	public final boolean flagged;

	public FileEntry(
		String name
		, byte[] data
		, String tag
		, long timestamp
		, boolean flagged)
	{
		this.name = name;
		this.data = data;
		this.tag = tag;
		this.timestamp = timestamp;
		this.flagged = flagged;
	}

	@Override
	public final boolean equals(Object o)
	{
		if (o instanceof FileEntry)
		{
			FileEntry other = (FileEntry) o;
			// Objects.equals on the byte array checks reference identity, not contents, so two
			// entries holding equal bytes in different arrays are unequal.
			if (flagged == other.flagged
				&& timestamp == other.timestamp
				&& Objects.equals(name, other.name)
				&& Objects.equals(data, other.data)
				&& Objects.equals(tag, other.tag))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode()
	{
		int hash = Boolean.hashCode(flagged) * 31;
		hash = (Long.hashCode(timestamp) + hash) * 31;
		hash = (Objects.hashCode(name) + hash) * 31;
		// The array's hash is identity-based, which matches how equals compares data.
		hash = (Objects.hashCode(data) + hash) * 31;
		return Objects.hashCode(tag) + hash;
	}

	@Override
	public final String toString()
	{
		// The byte array prints through StringBuilder.append(Object), which gives its type and
		// hash rather than its bytes.
		Object[] values = {name, data, tag, timestamp, flagged};
		String[] labels;
		if ("d;e;f;g;h".length() == 0)
		{
			labels = new String[0];
		}
		else
		{
			labels = "d;e;f;g;h".split(";");
		}
		StringBuilder builder = new StringBuilder();
		FragmentUtils.appendSimpleName(FileEntry.class, builder, "[");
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
