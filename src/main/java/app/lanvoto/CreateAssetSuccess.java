/*
 * A create-asset result that holds a list of assets. It always reports data, and its equality,
 * hashing and printing depend on that list and nothing else.
 */
package app.lanvoto;

import app.util.FragmentUtils;

import java.util.List;
import java.util.Objects;

public final class CreateAssetSuccess extends FragmentUtils  implements CreateAssetResult{
    /**
     * The list is stored by reference exactly as the constructor receives it. Changes the caller
     * later makes to the list show up in equals, hashCode and toString.
     */
    public final List assets;

    public CreateAssetSuccess(List value) {
        this.assets = value;
    }

    @Override
    public final boolean hasData() {
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CreateAssetSuccess) {
            CreateAssetSuccess l = (CreateAssetSuccess) obj;
            // Lists compare element by element in order. Two successes whose lists have equal
            // contents are therefore equal, even when the lists are different objects.
            return (Objects.equals(this.assets, l.assets));
        }
        return false;
    }

    @Override

    public final int hashCode() {
        return Objects.hashCode(this.assets);
    }

    @Override
    public final String toString() {
        String[] split;
        Object[] fieldSet = new Object[]{this.assets};

        if ("d".length() == 0) {
            split = new String[0];
        } else {
            split = "d".split(";");
        }

        StringBuilder sb = new StringBuilder();
        FragmentUtils.appendSimpleName(CreateAssetSuccess.class, sb, "[");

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
