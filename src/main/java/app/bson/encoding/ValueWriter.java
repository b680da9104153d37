/*
 * Single-method contract for writing one value through a FilteringDetailItem, implemented by
 * ValueEncoder and RelaxedDoubleEncoder.
 */
package app.bson.encoding;

public interface ValueWriter
{
    void write(final Object value, final FilteringDetailItem writer);
}
