/*
 * A cyclic-upload result that wraps one arbitrary value. It always reports data, and equals,
 * hashCode and toString depend only on that value.
 */
package app.lanvoto;

import app.util.FragmentUtils;

import java.util.Objects;

public final class CyclicUploadSuccess extends FragmentUtils  implements CyclicUploadResult {
    /**
     * The value can be any object or null. A null value still gives hasData true, because hasData
     * ignores this field.
     */
    public final Object value;

    public CyclicUploadSuccess(Object value) {
        this.value = value;
    }

    @Override
    public final boolean hasData() {
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CyclicUploadSuccess) {
            CyclicUploadSuccess l = (CyclicUploadSuccess) obj;
            // Equality uses the value's own equals, and two null values count as equal. hashCode
            // follows the same rule and returns 0 for null.
            return (Objects.equals(this.value, l.value));
        }
        return false;
    }

    @Override

    public final int hashCode() {
        return Objects.hashCode(this.value);
    }

    @Override
    public final String toString() {
        String[] split;
        Object[] fieldSet = new Object[]{this.value};

        if ("d".length() == 0) {
            split = new String[0];
        } else {
            split = "d".split(";");
        }

        StringBuilder sb = new StringBuilder();
        FragmentUtils.appendSimpleName(CyclicUploadSuccess.class, sb, "[");

        // There is one label, so the text is the prefix, "d=", the value's string form, and ']'. A
        // null value prints as "null".
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            sb.append(fieldSet[i]);

            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        return sb.append("]").toString();
    }
}
