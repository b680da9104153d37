/*
 * Holds three static int tables that turn enum ordinals into fixed case numbers, so a switch can
 * branch on the table value instead of on an ordinal that shifts if the enum gains, loses or
 * reorders constants. The BsonType table numbers twenty constants 1 to 20 and the BsonContextType
 * table numbers five constants 1 to 5. The third table is sized by TokenType but filled at literal
 * index positions. All three are filled once in the static initializer when the class first loads,
 * and any slot left unfilled stays 0, which matches no case label.
 */
package app.bson.encoding;

import org.bson.BsonContextType;
import org.bson.BsonType;

// Ordinal-to-case lookup tables for switches over BsonType, BsonContextType and TokenType
public abstract class BsonSwitchMaps
{
    /**
     * Sized by BsonType.values(), so every ordinal has a slot; BsonType constants not numbered
     * below, if any, read as 0.
     */
    public static final int[] $SwitchMap$org$bson$BsonType = new int[BsonType.values().length];
    /**
     * Blank final assigned exactly once, later in the static block, after the BsonType table is
     * filled.
     */
    public static final int[] $SwitchMap$org$bson$BsonContextType;
    public static final int[] $SwitchMap$V8$h;

    static {
        // Each store is wrapped on its own so that a constant missing from the enum at run time,
        // which surfaces as NoSuchFieldError, skips only that entry and leaves it 0 instead of
        // failing class initialization.
        try {
            // Example: a switch on BsonType.ARRAY reads this table at ARRAY's ordinal, gets 1 and
            // jumps to case 1, whatever that ordinal is.
            $SwitchMap$org$bson$BsonType[BsonType.ARRAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonType[BsonType.BINARY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonType[BsonType.BOOLEAN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonType[BsonType.DATE_TIME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonType[BsonType.DOCUMENT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonType[BsonType.DOUBLE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonType[BsonType.INT32.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonType[BsonType.INT64.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonType[BsonType.DECIMAL128.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonType[BsonType.JAVASCRIPT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonType[BsonType.JAVASCRIPT_WITH_SCOPE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonType[BsonType.MAX_KEY.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonType[BsonType.MIN_KEY.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonType[BsonType.NULL.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonType[BsonType.OBJECT_ID.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonType[BsonType.REGULAR_EXPRESSION.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonType[BsonType.STRING.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonType[BsonType.SYMBOL.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonType[BsonType.TIMESTAMP.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonType[BsonType.UNDEFINED.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        // Built the same way, numbering DOCUMENT, SCOPE_DOCUMENT, ARRAY, JAVASCRIPT_WITH_SCOPE and
        // TOP_LEVEL as 1 to 5.
        $SwitchMap$org$bson$BsonContextType = new int[BsonContextType.values().length];
        try {
            $SwitchMap$org$bson$BsonContextType[BsonContextType.DOCUMENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonContextType[BsonContextType.SCOPE_DOCUMENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonContextType[BsonContextType.ARRAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonContextType[BsonContextType.JAVASCRIPT_WITH_SCOPE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bson$BsonContextType[BsonContextType.TOP_LEVEL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Indexed directly by TokenType ordinal
        $SwitchMap$V8$h = new int[TokenType.values().length];
        // Entries go to literal positions rather than named constants, so this table has to follow
        // TokenType's declaration order by hand, and the array needs more than 15 slots for the
        // highest store to fit.
        try {
            $SwitchMap$V8$h[13] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$V8$h[14] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$V8$h[6] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$V8$h[1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$V8$h[2] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$V8$h[9] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$V8$h[15] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$V8$h[10] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$V8$h[11] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$V8$h[12] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$V8$h[8] = 11;
        } catch (NoSuchFieldError e) {}
    }
}
