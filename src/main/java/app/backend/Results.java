package app.backend;

/**
 * Results that LiveViewAutoFocusController builds from a camera read; callers read only value.
 */
public final class Results {

    private Results() {
    }

    /**
     * A read's outcome: kind tags what was read, value holds what was read (null when nothing
     * was).
     */
    public static final class TypedResult {
        public final int kind;
        public final Object value;

        /** Nothing was read; the byte only tells this form apart from the one with a value. */
        public TypedResult(byte none, int kind) {
            this.kind = kind;
            this.value = null;
        }

        public TypedResult(int kind, Object value) {
            this.kind = kind;
            this.value = value;
        }
    }
}
