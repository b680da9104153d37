/*
 * A create-asset result that carries a LanvoToCreateAssetUseCase error code. It reports no data,
 * compares and hashes by that code alone, and prints the code under the label d.
 */
package app.lanvoto;

import app.util.FragmentUtils;

import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToCreateAssetUseCase;

import java.util.Objects;

public final class CreateAssetFailure extends FragmentUtils implements CreateAssetResult {
    /**
     * This code may be null, because the constructor stores whatever it receives. Equals and
     * hashCode both handle null through Objects.
     */
    public final LanvoToCreateAssetUseCase.ErrorCode error;

    public CreateAssetFailure(LanvoToCreateAssetUseCase.ErrorCode error) {
        this.error = error;
    }

    @Override
    public final boolean hasData() {
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CreateAssetFailure) {
            CreateAssetFailure l = (CreateAssetFailure) obj;
            // Objects.equals treats two failures whose codes are both null as equal. This matches
            // hashCode, which gives 0 for a null code.
            return (Objects.equals(this.error, l.error));
        }
        return false;
    }

    @Override

    public final int hashCode() {
        return Objects.hashCode(this.error);
    }

    @Override

    public final String toString() {
        String[] split;
        Object[] fieldSet = new Object[]{error};
        if ("d".length() == 0) {
            split = new String[0];
        } else {
            split = "d".split(";");
        }

        StringBuilder sb = new StringBuilder();
        FragmentUtils.appendSimpleName(CreateAssetFailure.class, sb, "[");

        // With one label the loop runs once. The text is the prefix, then "d=" and the error code,
        // then ']', with no comma.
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
