/*
 * A create-asset result with no payload. Every instance equals every other instance, all hash to 0
 * and report no data, and the text form is the class prefix and a closing bracket with no fields.
 */
package app.lanvoto;

import app.util.FragmentUtils;

public final class CreateAssetDefault extends FragmentUtils  implements CreateAssetResult {

    @Override
    public final boolean hasData() {
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof CreateAssetDefault);
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        String[] split;
        Object[] fieldNames = new Object[0];

        // There are no field labels, so split stays empty and the loop below never runs. The
        // result is the appendSimpleName prefix followed directly by ']'.
        if ("".length() == 0) {
            split = new String[0];
        } else {
            split = "".split(";");
        }

        StringBuilder sb = new StringBuilder();
        FragmentUtils.appendSimpleName(CreateAssetDefault.class, sb, "[");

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
