/*
 * Single-value writer that forwards one string or boolean to an underlying encoder context. The
 * caller sets fieldDescriptor and forced before calling add. kind, fixed at construction, picks
 * the concrete encoder type the shared encoder reference is cast to, and hasValue makes each
 * instance accept only one add across both overloads.
 */
package app.util;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;

public final class ValueEncoderContext
    implements app.encoder.ValueWriter {
    /**
     * Passed through unchanged with the forwarded value; set by the caller before add.
     */
    public boolean forced;

    /**
     * Field the single value is written under; read at add time, so it must be assigned first.
     */
    public app.encoder.FieldDescriptor fieldDescriptor;
    public final app.encoder.EncoderContext encoder;
    /**
     * Set by the first add and never cleared in this class, so a second add of either type throws
     * EncodingException.
     */
    public boolean hasValue;

    public ValueEncoderContext(app.encoder.EncoderContext encoder, int kind) {
        this.kind = kind;
        this.hasValue = false;
        this.forced = false;
        this.encoder = encoder;
    }

    /**
     * Declared after the constructor yet assigned there; 0 to 3 each pick a specific encoder type,
     * and any other value the registry encoder.
     */
    public final int kind;

    /**
     * Each branch checks and sets hasValue before casting, so a kind that does not match the
     * encoder's actual type throws ClassCastException with the instance already marked used.
     * Returns this so calls can chain.
     */
    @Override
    public final app.encoder.ValueWriter add(String value) throws IOException {
        switch (kind) {
            case 0:
                if (hasValue) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                hasValue = true;
                ((CameraSettingsPresenter) encoder).addString(fieldDescriptor, value, forced);
                return this;
            case 1:
                if (hasValue) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                hasValue = true;
                ((com.google.android.gms.internal.mlkit_vision_face_bundled.v_2) encoder).c(fieldDescriptor, value, forced);
                return this;
            case 2:
                if (hasValue) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                hasValue = true;
                ((com.google.android.gms.internal.mlkit_vision_pose_common.D_2) encoder).c(fieldDescriptor, value, forced);
                return this;
            case 3:
                if (hasValue) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                hasValue = true;
                ((app.codec.CodecEncoderContext) encoder).addString(fieldDescriptor, value, forced);
                return this;
            default:
                if (hasValue) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                hasValue = true;
                ((app.registry.RegistryEncoderContext) encoder).addString(fieldDescriptor, value, forced);
                return this;
        }
    }

    /**
     * Booleans are forwarded as the int 1 for true or 0 for false, through addInt or, for kinds 1
     * and 2, the encoder's d method, under the same one-value guard as the string overload.
     */
    @Override
    public final app.encoder.ValueWriter add(boolean value) throws IOException {
        switch (kind) {
            case 0:
                if (hasValue) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                hasValue = true;
                ((CameraSettingsPresenter) encoder).addInt(fieldDescriptor, value ? 1 : 0, forced);
                return this;
            case 1:
                if (hasValue) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                hasValue = true;
                ((com.google.android.gms.internal.mlkit_vision_face_bundled.v_2) encoder).d(fieldDescriptor, value ? 1 : 0, forced);
                return this;
            case 2:
                if (hasValue) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                hasValue = true;
                ((com.google.android.gms.internal.mlkit_vision_pose_common.D_2) encoder).d(fieldDescriptor, value ? 1 : 0, forced);
                return this;
            case 3:
                if (hasValue) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                hasValue = true;
                ((app.codec.CodecEncoderContext) encoder).addInt(fieldDescriptor, value ? 1 : 0, forced);
                return this;
            default:
                if (hasValue) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                hasValue = true;
                ((app.registry.RegistryEncoderContext) encoder).addInt(fieldDescriptor, value ? 1 : 0, forced);
                return this;
        }
    }
}
