/*
 * An update-pairing state with no fields. All instances are interchangeable, since equals accepts
 * any UpdatePairingIdle and hashCode is always 0.
 */
package app.lanvoto;

import app.util.FragmentUtils;

public final class UpdatePairingIdle extends FragmentUtils  implements UpdatePairingResult {

    @Override
    public final boolean equals(Object obj) {
        // Returns false for null and for an UpdatePairingNone, even though that class also holds
        // no fields.
        return (obj instanceof UpdatePairingIdle);
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        String[] split;
        Object[] fieldNames = new Object[0];

        // There are no labels, so split is empty. toString then returns only the appendSimpleName
        // prefix followed by ']'.
        if ("".length() == 0) {
            split = new String[0];
        } else {
            split = "".split(";");
        }

        StringBuilder sb = new StringBuilder();
        FragmentUtils.appendSimpleName(UpdatePairingIdle.class, sb, "[");

        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            sb.append(fieldNames[i]);

            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        return sb.append("]").toString();
    }
}
