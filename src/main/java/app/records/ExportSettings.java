/*
 * Value object for an export: a new width and height, a creation string, a file index, an item
 * list and a remaining count. equals, hashCode and toString each use all six fields, so equal
 * settings also hash alike.
 */
package app.records;

import app.util.FragmentUtils;
import app.backend.TagLogger;

import java.util.List;
import java.util.Objects;

public final class ExportSettings
	extends FragmentUtils
{
	public static final TagLogger LOG = new TagLogger(ExportSettings.class);

	public final int newWide;
	public final int newHigh;
	public final String createdAt;
	public final long fileIndex;
	/**
	 * Compared and hashed through the list's own equals and hashCode, so changing its contents
	 * after the settings are stored as a hash key changes their hash.
	 */
	public final List items;
	public final long remaining;

	public ExportSettings(
		int newWide
		, int newHigh
		, String createdAt
		, long fileIndex
		, List items
		, long remaining)
	{
		this.newWide = newWide;
		this.newHigh = newHigh;
		this.createdAt = createdAt;
		this.fileIndex = fileIndex;
		this.items = items;
		this.remaining = remaining;
	}

	@Override
	public final boolean equals(Object o)
	{
		if (o instanceof ExportSettings)
		{
			ExportSettings other = (ExportSettings) o;
			if (newWide == other.newWide
				&& newHigh == other.newHigh
				&& fileIndex == other.fileIndex
				&& remaining == other.remaining
				&& Objects.equals(createdAt, other.createdAt)
				&& Objects.equals(items, other.items))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode()
	{
		// For newWide 2 and newHigh 3 this starts at (2 * 31 + 3) * 31 = 2015; each later field is
		// then added and the sum is multiplied by 31 again.
		int hash = (newWide * 31 + newHigh) * 31;
		hash = (Long.hashCode(fileIndex) + hash) * 31;
		hash = (Long.hashCode(remaining) + hash) * 31;
		hash = (Objects.hashCode(createdAt) + hash) * 31;
		return Objects.hashCode(items) + hash;
	}

	@Override
	public final String toString()
	{
		Object[] values = {newWide, newHigh, createdAt, fileIndex, items, remaining};
		String[] labels;
		if ("d;e;f;g;h;i".length() == 0)
		{
			labels = new String[0];
		}
		else
		{
			// Labels are matched to the six values by index, so adding a field means adding both a
			// value and a label.
			labels = "d;e;f;g;h;i".split(";");
		}
		StringBuilder builder = new StringBuilder();
		FragmentUtils.appendSimpleName(ExportSettings.class, builder, "[");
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
