/*
 * Writes one BSON value as JSON through a FilteringDetailItem, with the branch chosen by the kind
 * number fixed at construction. Most branches wrap the value in a one-key object named after its
 * type, such as $oid or $numberLong, using writeStartObject, a named write and writeEndObject. The
 * others write a string, a number or a raw literal directly. The argument must be the Java type
 * its branch casts to, or the cast throws ClassCastException.
 */
package app.bson.encoding;

import app.bson.core.BackendContext;
import app.bson.core.FilteringCategory;
import app.bson.core.LabelUpdater;
import app.bson.core.Log2;
import app.bson.core.MaxKeyMarker;
import app.bson.core.ProtoMessage;
import app.bson.core.PtpResponse;
import app.bson.util.Base64Encoder;
import app.bson.util.DelayState;

import org.bson.types.Decimal128;
import org.bson.types.ObjectId;

public final class ValueEncoder implements ValueWriter
{
    public final int kind;

    public ValueEncoder(final  int i) {
        this.kind = i;
    }

    @Override
    public final void write(final Object o, final FilteringDetailItem filteringDetailItem) {
        switch (kind)
        {
            // Milliseconds are passed as number text under $date, e.g. 1500 becomes the text 1500.
            case 18:

                final Long dateTime = (Long) o;
                filteringDetailItem.writeStartObject();
                filteringDetailItem.writeNamedNumber("$date", Long.toString(dateTime));
                filteringDetailItem.writeEndObject();
                return;

            case 17:
                final FilteringCategory binary = (FilteringCategory) o;
                filteringDetailItem.writeStartObject();
                filteringDetailItem.writeNamedString("$binary", Base64Encoder.encode(binary.data));
                final Object[] typeArgs = new Object[1];
                typeArgs[0] = binary.subtype;
                // %02X pads to two uppercase hex digits, so subtype 4 becomes 04 and subtype 10
                // becomes 0A.
                filteringDetailItem.writeNamedString("$type", String.format("%02X", typeArgs));
                filteringDetailItem.writeEndObject();
                return;

            case 16: {
                final String symbol = (String)o;
                filteringDetailItem.writeStartObject();
                filteringDetailItem.writeNamedString("$symbol", symbol);
                filteringDetailItem.writeEndObject();
                return;
            }
            case 15: {
                final String string = (String)o;
                filteringDetailItem.writeString(string);
                return;
            }
            case 14: {
                final Log2 nullValue = (Log2) o;
                // Literals go through writeRaw between beginValue and endValue after the same
                // state check, so they are emitted unquoted.
                filteringDetailItem.requireState(3);
                filteringDetailItem.beginValue();
                filteringDetailItem.writeRaw("null");
                filteringDetailItem.endValue();
                return;
            }
            case 13: {
                final String code = (String)o;
                filteringDetailItem.writeStartObject();
                filteringDetailItem.writeNamedString("$code", code);
                filteringDetailItem.writeEndObject();
                return;
            }
            case 12: {
                final Integer int32 = (Integer)o;
                filteringDetailItem.writeNumber(Integer.toString(int32));
                return;
            }
            case 11: {
                final Double doubleValue = (Double)o;
                filteringDetailItem.writeNumber(Double.toString(doubleValue));
                return;
            }
            case 10: {
                // Casting to the primitive unboxes a Boolean, so a null argument throws
                // NullPointerException rather than writing false.
                final boolean b = (boolean)o;
                filteringDetailItem.requireState(3);
                filteringDetailItem.beginValue();
                filteringDetailItem.writeRaw(b ? "true" : "false");
                filteringDetailItem.endValue();
                return;
            }
            case 9: {
                // Produces an object with $undefined set to true, writing true through the same
                // raw-literal path the boolean branch uses.
                final LabelUpdater undefined = (LabelUpdater) o;
                filteringDetailItem.writeStartObject();
                filteringDetailItem.writeName("$undefined");
                filteringDetailItem.requireState(3);
                filteringDetailItem.beginValue();
                filteringDetailItem.writeRaw("true");
                filteringDetailItem.endValue();
                filteringDetailItem.writeEndObject();
                return;
            }
            case 8: {
                final ProtoMessage timestamp = (ProtoMessage) o;
                filteringDetailItem.writeStartObject();
                filteringDetailItem.writeStartNamedObject("$timestamp");
                // The int cast then the long mask yields each 32-bit half as unsigned: value
                // 0x0000000500000007 gives t 5 and i 7, and a low half of all ones gives i
                // 4294967295 instead of -1.
                filteringDetailItem.writeNamedNumber("t", DelayState.format((int) (timestamp.value >> 32) & 0xFFFFFFFFL));
                filteringDetailItem.writeNamedNumber("i", DelayState.format((int) timestamp.value & 0xFFFFFFFFL));
                filteringDetailItem.writeEndObject();
                filteringDetailItem.writeEndObject();
                return;
            }
            case 7: {
                final BackendContext regularExpression = (BackendContext) o;
                filteringDetailItem.writeStartObject();
                filteringDetailItem.writeStartNamedObject("$regularExpression");
                // Pattern is written before options, both as strings inside the nested
                // $regularExpression object.
                filteringDetailItem.writeNamedString("pattern", regularExpression.pattern);
                filteringDetailItem.writeNamedString("options", regularExpression.options);
                filteringDetailItem.writeEndObject();
                filteringDetailItem.writeEndObject();
                return;
            }
            case 6: {
                final ObjectId objectId = (ObjectId) o;
                filteringDetailItem.writeStartObject();
                filteringDetailItem.writeNamedString("$oid", objectId.toHexString());
                filteringDetailItem.writeEndObject();
                return;
            }
            case 5: {
                final PtpResponse minKey = (PtpResponse) o;
                filteringDetailItem.writeStartObject();
                // $minKey and $maxKey always carry the fixed number text 1, whatever value is
                // passed.
                filteringDetailItem.writeNamedNumber("$minKey", "1");
                filteringDetailItem.writeEndObject();
                return;
            }
            case 4: {
                final MaxKeyMarker maxKey = (MaxKeyMarker) o;
                filteringDetailItem.writeStartObject();
                filteringDetailItem.writeNamedNumber("$maxKey", "1");
                filteringDetailItem.writeEndObject();
                return;
            }
            case 3: {
                final Long int64 = (Long)o;
                filteringDetailItem.writeStartObject();
                filteringDetailItem.writeName("$numberLong");
                // The 64-bit value is written as a string, e.g. 42 becomes the text 42 under
                // $numberLong, so readers that parse JSON numbers as doubles keep every digit.
                filteringDetailItem.writeString(Long.toString(int64));
                filteringDetailItem.writeEndObject();
                return;
            }
            case 2: {
                final Integer int32Value = (Integer)o;
                filteringDetailItem.writeStartObject();
                filteringDetailItem.writeName("$numberInt");
                filteringDetailItem.writeString(Integer.toString(int32Value));
                filteringDetailItem.writeEndObject();
                return;
            }

            case 1: {
                final Double doubleNumber = (Double)o;
                filteringDetailItem.writeStartObject();
                filteringDetailItem.writeName("$numberDouble");
                // Double.toString gives 1.0 for one, and NaN, Infinity or -Infinity for non-finite
                // values, which is why the relaxed encoder falls back to this kind.
                filteringDetailItem.writeString(Double.toString(doubleNumber));
                filteringDetailItem.writeEndObject();
                return;
            }
            case 0: {
                final Decimal128 decimal = (Decimal128)o;
                filteringDetailItem.writeStartObject();
                filteringDetailItem.writeName("$numberDecimal");
                filteringDetailItem.writeString(decimal.toString());
                filteringDetailItem.writeEndObject();
                return;
            }

            // Reached by kind 19 and any kind not listed above, writing the flat two-key $regex
            // and $options form.
            default:
                final BackendContext regex = (BackendContext)o;
                filteringDetailItem.writeStartObject();
                filteringDetailItem.writeNamedString("$regex", regex.pattern);
                filteringDetailItem.writeNamedString("$options", regex.options);
                filteringDetailItem.writeEndObject();

        }
    }
}
