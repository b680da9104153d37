/*
 * Writes doubles the RELAXED way: finite values as bare JSON numbers, NaN and infinities as a
 * wrapped $numberDouble object.
 */
package app.bson.encoding;

public final class RelaxedDoubleEncoder implements ValueWriter
{
    public static final ValueEncoder nonFiniteDoubleEncoder;

    static {
        nonFiniteDoubleEncoder = new ValueEncoder(1);
    }

    @Override
    public final void write(final Object o, final FilteringDetailItem filteringDetailItem) {
        final Double value = (Double)o;
        // Example: 2.5 goes out as the number 2.5, while Infinity goes to the kind-1 encoder as
        // the string Infinity, since JSON numbers cannot hold it.
        if (!value.isNaN() && !value.isInfinite()) {
            filteringDetailItem.writeNumber(Double.toString(value));
            return;
        }
        RelaxedDoubleEncoder.nonFiniteDoubleEncoder.write(value, filteringDetailItem);
    }
}
