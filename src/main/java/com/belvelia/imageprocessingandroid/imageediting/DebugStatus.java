/*
 * Decodes a four-slot integer status array into typed alignment statuses and gives the result
 * value semantics, so two instances compare, hash and print by the four decoded values. The
 * constructor reads the slots in a fixed order: input error, vertical map status, horizontal map
 * status, selected map.
 */
package com.belvelia.imageprocessingandroid.imageediting;

public final class DebugStatus {
    public final Aligner.InputError inputError;
    public final Aligner.MapStatus mapStatusVertical;
    public final Aligner.MapStatus mapStatusHorizontal;
    public final Aligner.SelectedMap selectedMap;

    /**
     * Needs at least four non-null entries: a shorter array throws ArrayIndexOutOfBoundsException
     * and a null entry throws NullPointerException when unboxed. Entries past index 3 are ignored.
     */
    public DebugStatus(Integer[] debugStatus) {
        this.inputError = Aligner.InputError.Companion.fromInt(debugStatus[0].intValue());
        this.mapStatusVertical = Aligner.MapStatus.Companion.fromInt(debugStatus[1].intValue());
        this.mapStatusHorizontal = Aligner.MapStatus.Companion.fromInt(debugStatus[2].intValue());
        this.selectedMap = Aligner.SelectedMap.Companion.fromInt(debugStatus[3].intValue());
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DebugStatus)) {
            return false;
        }
        DebugStatus status = (DebugStatus) other;
        // The four fields are compared with != (by reference, not equals()), and every field must
        // match for the instances to be equal.
        if (this.inputError != status.inputError || this.mapStatusVertical != status.mapStatusVertical || this.mapStatusHorizontal != status.mapStatusHorizontal || this.selectedMap != status.selectedMap) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 as ((inputError*31 + vertical)*31 + horizontal)*31 +
        // selectedMap, with int overflow simply wrapping.
        return this.selectedMap.hashCode() + ((this.mapStatusHorizontal.hashCode() + ((this.mapStatusVertical.hashCode() + (this.inputError.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "DebugStatus(inputError=" + this.inputError + ", mapStatusVertical=" + this.mapStatusVertical + ", mapStatusHorizontal=" + this.mapStatusHorizontal + ", selectedMap=" + this.selectedMap + ")";
    }
}
