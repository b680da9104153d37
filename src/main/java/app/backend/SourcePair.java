/*
 * Immutable pair holding an auto capture focus range provider and an auto capture mode controller,
 * both fixed at construction.
 */
package app.backend;

public final class SourcePair {

    /**
     * タグング設定値
     */
    public static final TagLogger LOG = new TagLogger(SourcePair.class);
    public final AutoCaptureFocusRangeProvider left;
    public final AutoCaptureModeController right;

    /**
     * コンストラクタ.
     */
    public SourcePair(AutoCaptureFocusRangeProvider left, AutoCaptureModeController right) {
        this.left = left;
        this.right = right;
    }
}
