/*
 * Holds one WideAreaAfcTask reference, fixed at construction and exposed as a public final field.
 */
package app.backend;

@SuppressWarnings({"ClassCanBeRecord", "unused", "RedundantSuppression"})
public final class ConfigHolder2 {

    public final WideAreaAfcTask config;

    public ConfigHolder2(WideAreaAfcTask config) {
        this.config = config;
    }
}
