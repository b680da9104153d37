/*
 * An update-pairing result that holds a LanvoToUpdatePairingUseCase error code. Its equality, hash
 * and text form all come from that one code.
 */
package app.lanvoto;

import app.util.FragmentUtils;

import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToUpdatePairingUseCase;

import java.util.Objects;

public final class UpdatePairingFailure extends FragmentUtils  implements UpdatePairingResult {
    /**
     * The code is set once by the constructor and may be null. A null code hashes to 0 and equals
     * any other failure whose code is also null.
     */
    public final LanvoToUpdatePairingUseCase.ErrorCode error;

    public UpdatePairingFailure(LanvoToUpdatePairingUseCase.ErrorCode error) {
        this.error = error;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only another UpdatePairingFailure can match. Because instanceof is false for null,
        // equals(null) returns false.
        if (obj instanceof UpdatePairingFailure) {
            UpdatePairingFailure l = (UpdatePairingFailure) obj;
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
        Object[] fieldSet = new Object[]{this.error};

        if ("d".length() == 0) {
            split = new String[0];
        } else {
            split = "d".split(";");
        }

        StringBuilder sb = new StringBuilder();
        FragmentUtils.appendSimpleName(UpdatePairingFailure.class, sb, "[");

        // The single label gives one loop pass. The text is the prefix, "d=" and the code, then
        // ']', with no comma added.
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
