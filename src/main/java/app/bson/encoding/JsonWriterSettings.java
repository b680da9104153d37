/*
 * Builds a fixed set of per-type JSON value writers for BSON output, chosen by output mode. The
 * static block creates one shared ValueEncoder per kind number, and each kind number selects one
 * branch of ValueEncoder.write. The constructor assigns those shared writers to final instance
 * fields and picks the double, int32 and regex writers according to outputMode. The no-argument
 * constructor fixes the mode to STRICT, the indent to two spaces and the newline to the
 * line.separator system property.
 */
package app.bson.encoding;

import app.config.SettingsBase;
import app.util.Checks;

import org.bson.json.JsonMode;

public final class JsonWriterSettings extends SettingsBase
{
    public final String newLineSeparator;
    public final String indent;
    public final JsonMode outputMode;
    public final ValueEncoder nameEncoder;
    public final ValueEncoder stringValueEncoder;
    public final ValueEncoder booleanValueEncoder;
    public final ValueWriter doubleValueEncoder;
    public final ValueWriter int32ValueEncoder;
    public final ValueEncoder symbolValueEncoder;
    public final ValueEncoder codeValueEncoder;
    public final ValueWriter minKeyWriter;
    public final ValueWriter maxKeyWriter;
    public final ValueWriter undefinedWriter;
    public final ValueWriter dateTimeWriter;
    public final ValueWriter binaryWriter;
    public final ValueWriter int64ValueEncoder;
    public final ValueWriter decimal128ValueEncoder;
   public final ValueWriter objectIdWriter;
    public final ValueWriter timestampWriter;
    public final ValueWriter regexWriter;

    public static final ValueEncoder nullEncoder;
    public static final ValueEncoder stringEncoder;
    public static final ValueEncoder booleanEncoder;
    public static final ValueEncoder plainDoubleEncoder;
    public static final ValueEncoder doubleEncoder;
    public static final RelaxedDoubleEncoder relaxedDoubleEncoder;
    public static final ValueEncoder plainInt32Encoder;
    public static final ValueEncoder numberIntEncoder;
    public static final ValueEncoder symbolEncoder;
    public static final ValueEncoder minKeyEncoder;
    public static final ValueEncoder maxKeyEncoder;
    public static final ValueEncoder undefinedEncoder;
    public static final ValueEncoder dateEncoder;
    public static final ValueEncoder binaryEncoder;
    public static final ValueEncoder numberLongEncoder;
    public static final ValueEncoder decimalEncoder;
    public static final ValueEncoder objectIdEncoder;
    public static final ValueEncoder timestampEncoder;
    public static final ValueEncoder regularExpressionEncoder;
    public static final ValueEncoder regexEncoder;

    static {
        nullEncoder = new ValueEncoder(14);
        stringEncoder = new ValueEncoder(15);
        booleanEncoder = new ValueEncoder(10);
        plainDoubleEncoder = new ValueEncoder(11);
        doubleEncoder = new ValueEncoder(1);
        relaxedDoubleEncoder = new RelaxedDoubleEncoder();
        plainInt32Encoder = new ValueEncoder(12);
        numberIntEncoder = new ValueEncoder(2);
        symbolEncoder = new ValueEncoder(16);
        minKeyEncoder = new ValueEncoder(5);
        maxKeyEncoder = new ValueEncoder(4);
        undefinedEncoder = new ValueEncoder(9);
        dateEncoder = new ValueEncoder(18);
        binaryEncoder = new ValueEncoder(17);
        numberLongEncoder = new ValueEncoder(3);
        decimalEncoder = new ValueEncoder(0);
        objectIdEncoder = new ValueEncoder(6);
        timestampEncoder = new ValueEncoder(8);
        regularExpressionEncoder = new ValueEncoder(7);
        regexEncoder = new ValueEncoder(19);
    }

    /**
     * With STRICT, doubles go to kind 11 as a bare Double.toString number, int32 values to kind 12
     * as a bare number, and regular expressions to kind 19, the two-key $regex and $options
     * object.
     */
    public JsonWriterSettings() {
        super(5);
        String lineSeparator = System.getProperty("line.separator");
        JsonMode strictMode = JsonMode.STRICT;
        JsonMode EXTENDED = JsonMode.EXTENDED;
        JsonMode RELAXED = JsonMode.RELAXED;
        Checks.checkNotNull(strictMode, "outputMode");
        if (lineSeparator == null) {
            lineSeparator = System.getProperty("line.separator");
        }
        this.newLineSeparator = lineSeparator;
        this.indent = "  ";
        this.outputMode = strictMode;
        // nameEncoder gets the kind-14 instance, whose write emits the raw token null.
        this.nameEncoder = nullEncoder;
        this.stringValueEncoder = stringEncoder;
        this.booleanValueEncoder = booleanEncoder;
        // EXTENDED wraps every double in a $numberDouble object, RELAXED writes finite doubles
        // bare and wraps only NaN and infinities, and any other mode writes them bare through kind
        // 11.
        if (this.outputMode == EXTENDED) {
            this.doubleValueEncoder = doubleEncoder;
        } else {
            if (this.outputMode == RELAXED) {
                this.doubleValueEncoder = relaxedDoubleEncoder;
            } else {
                this.doubleValueEncoder = plainDoubleEncoder;
            }
        }
        // Only EXTENDED wraps int32 values in $numberInt; RELAXED and STRICT both write the bare
        // number.
        if (this.outputMode == EXTENDED) {
            this.int32ValueEncoder = numberIntEncoder;
        } else {
            this.int32ValueEncoder = plainInt32Encoder;
        }
        this.symbolValueEncoder = symbolEncoder;
        // Unlike the other writers this is a new instance per settings object, though it behaves
        // like any kind-13 encoder and wraps the text under $code.
        this.codeValueEncoder = new ValueEncoder(13);
        this.minKeyWriter = minKeyEncoder;
        this.maxKeyWriter = maxKeyEncoder;
        this.undefinedWriter = undefinedEncoder;
        this.dateTimeWriter = dateEncoder;
        this.binaryWriter = binaryEncoder;
        this.int64ValueEncoder = numberLongEncoder;
        this.decimal128ValueEncoder = decimalEncoder;
        this.objectIdWriter = objectIdEncoder;
        this.timestampWriter = timestampEncoder;
        // EXTENDED and RELAXED share the nested $regularExpression form holding pattern and
        // options; STRICT gets kind 19, handled by ValueEncoder's default branch.
        if (this.outputMode == EXTENDED || this.outputMode == RELAXED) {
            this.regexWriter = regularExpressionEncoder;
        } else {
            this.regexWriter = regexEncoder;
        }
    }
}
