/*
 * Immutable shutter-speed pair whose equality and hash depend only on its numerator and
 * denominator; a numerator of 65535 marks the special settings.
 */
package camera.settings;

import java.util.Locale;

/**
 * `toString` gives
 * "Bulb" for 0xFFFF/0xFFFF, "Flush" for 0xFFFF/0xFFFE, "Time" for 0xFFFF/0xFFFD,
 * otherwise "num/den" for a real fraction or just "num" when den <= 1.
 */
public final class ShutterSpeed {
    public final int numerator;
    public final int denominator;

    public ShutterSpeed(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public final boolean isBulb() {
        return numerator == 65535 && denominator == 65535;
    }

    public final boolean isTime() {
        return numerator == 65535 && denominator == 65533;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ShutterSpeed) {
            ShutterSpeed other = (ShutterSpeed) obj;
            return this.numerator == other.numerator && this.denominator == other.denominator;
        }
        // Any other type falls back to Object.equals, which returns false for an object of a
        // different class.
        return super.equals(obj);
    }

    @Override
    public final int hashCode() {
        // Example: 1/250 hashes to 31 * 1 + 250 = 281, and equal pairs always hash alike.
        return 31 * numerator + denominator;
    }

    @Override
    public final String toString() {
        if (isBulb()) {
            return "Bulb";
        }
        int denominator = this.denominator;
        int numerator = this.numerator;
        if (numerator == 65535 && denominator == 65534) {
            return "Flush";
        }
        if (isTime()) {
            return "Time";
        }
        // 1/250 prints "1/250", while 30/1 and 5/0 print "30" and "5". The digits are formatted
        // for the device's default locale.
        if (denominator > 1) {
            return String.format(Locale.getDefault(), "%d/%d", Integer.valueOf(numerator), Integer.valueOf(denominator));
        }
        return String.format(Locale.getDefault(), "%d", Integer.valueOf(numerator));
    }
}
