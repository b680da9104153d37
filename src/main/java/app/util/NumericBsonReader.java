/*
 * Reads the current BSON numeric value as a double, int or long, accepting INT32, INT64, DOUBLE
 * and DECIMAL128 and converting only when the value survives exactly. Each reader casts its
 * argument to BaseDocumentReader, switches on currentType and consumes the value with the matching
 * typed read. A lossy conversion throws the exception built by precisionLossException; any other
 * current type throws BsonInvalidOperationException naming it.
 */
package app.util;

import java.math.BigDecimal;

import app.bson.BaseDocumentReader;
import app.bson.DocumentReader;

import org.bson.BsonInvalidOperationException;
import org.bson.types.Decimal128;

public abstract class NumericBsonReader {
    public static double readDouble(DocumentReader reader) {
        BaseDocumentReader bsonReader = (BaseDocumentReader) reader;
        switch (bsonReader.currentType) {
            case INT32:
                return bsonReader.readInt32();
            case INT64:
                // A long above 2^53 may not fit a double, so it is cast back and compared:
                // 9007199254740993 becomes 9007199254740992.0, the round trip differs and the read
                // fails.
                long valueAsLong = bsonReader.readInt64();
                double valueAsDouble = (double) valueAsLong;
                if (valueAsLong == (long) valueAsDouble) {
                    return valueAsDouble;
                }
                throw precisionLossException(Double.class, valueAsLong);
            case DOUBLE:
                return bsonReader.readDouble();
            case DECIMAL128:
                Decimal128 valueAsDecimal128 = bsonReader.readDecimal128();
                try {
                    double doubleValue = valueAsDecimal128.doubleValue();
                    // The double is turned back into a Decimal128 through BigDecimal and compared;
                    // a mismatch means digits were lost. BigDecimal rejects NaN and infinities
                    // with NumberFormatException, which is reported as precision loss too.
                    if (!valueAsDecimal128.equals(new Decimal128(new BigDecimal(doubleValue)))) {
                        throw precisionLossException(Double.class, valueAsDecimal128);
                    } else {
                        return doubleValue;
                    }
                } catch (NumberFormatException e) {
                    throw precisionLossException(Double.class, valueAsDecimal128);
                }
            default:
                throw new BsonInvalidOperationException("Invalid numeric type, found: "
                    + bsonReader.currentType);
        }
    }

    public static int readInt(DocumentReader reader) {
        BaseDocumentReader bsonReader = (BaseDocumentReader) reader;
        switch (bsonReader.currentType) {
            case INT32:
                return bsonReader.readInt32();
            case DOUBLE:
                double valueAsDouble = bsonReader.readDouble();
                int valueAsInt = (int) valueAsDouble;
                // Accepted only when whole and within int range: 3.0 gives 3, while 3.5 truncates
                // to 3, compares unequal and throws.
                if (valueAsDouble == valueAsInt) {
                    return valueAsInt;
                }
                throw precisionLossException(Integer.class, valueAsDouble);
            case INT64:
                long valueAsLong = bsonReader.readInt64();
                int valueAsInt2 = (int) valueAsLong;
                // The narrowing cast keeps the low 32 bits, so 5000000000 becomes 705032704, the
                // comparison fails and the read throws.
                if (valueAsLong == valueAsInt2) {
                    return valueAsInt2;
                }
                throw precisionLossException(Integer.class, valueAsLong);
            case DECIMAL128:
                Decimal128 valueAsDecimal128 = bsonReader.readDecimal128();
                int intValue = valueAsDecimal128.intValue();
                // Rebuilding a Decimal128 from the narrowed int and comparing catches both
                // fractions and values too large for an int.
                if (!valueAsDecimal128.equals(new Decimal128(intValue))) {
                    throw precisionLossException(Integer.class, valueAsDecimal128);
                }
                return intValue;
            default:
                throw new BsonInvalidOperationException("Invalid numeric type, found: "
                    + bsonReader.currentType);
        }
    }

    public static long readLong(DocumentReader reader) {
        BaseDocumentReader bsonReader = (BaseDocumentReader) reader;
        switch (bsonReader.currentType) {
            case INT32:
                return (long) bsonReader.readInt32();
            case DOUBLE:
                double valueAsDouble = bsonReader.readDouble();
                long valueAsLong = (long) valueAsDouble;
                // Same whole-number test as readInt but against long range; 2.0 returns 2 and 2.5
                // throws.
                if (valueAsDouble == valueAsLong) {
                    return valueAsLong;
                }
                throw precisionLossException(Long.class, valueAsDouble);
            case INT64:
                return bsonReader.readInt64();
            case DECIMAL128:
                Decimal128 valueAsDecimal128 = bsonReader.readDecimal128();
                long longValue = valueAsDecimal128.longValue();
                if (!valueAsDecimal128.equals(new Decimal128(longValue))) {
                    throw precisionLossException(Long.class, valueAsDecimal128);
                }
                return longValue;
            default:
                throw new BsonInvalidOperationException("Invalid numeric type, found: "
                    + bsonReader.currentType);
        }
    }

    /**
     * Only builds the exception; each caller throws it. The message shows the value's string form
     * and the target Class, so Double.class prints as class java.lang.Double.
     */
    public static BsonInvalidOperationException precisionLossException(
        Class klass, Number valueAsNumber) {
        return new BsonInvalidOperationException(String.format(
            "Could not convert `%s` to a %s without losing precision", valueAsNumber, klass));
    }
}
