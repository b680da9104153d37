/*
 * Table from KotlinClassHeader.Kind ordinals to switch labels, filled once when the class loads.
 */
package app.scope;

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;

public abstract class KindSwitchMap {
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$load$kotlin$header$KotlinClassHeader$Kind;

    // Maps header kind ordinals to switch case labels
    static {
        // Sized from values() so every ordinal has a slot; kinds not listed keep 0, which matches
        // no case label.
        int[] ordinals = new int[KotlinClassHeader.Kind.values().length];
        try {
            // NoSuchFieldError is caught so the class still loads when the constant is absent,
            // leaving that slot at 0.
            ordinals[KotlinClassHeader.Kind.MULTIFILE_CLASS_PART.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[KotlinClassHeader.Kind.FILE_FACADE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$kotlin$reflect$jvm$internal$impl$load$kotlin$header$KotlinClassHeader$Kind = ordinals;
    }
}
