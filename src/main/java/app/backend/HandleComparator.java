/*
 * Orders ObjectHandleInfo entries for sorting: by storage position first, then by two bit fields
 * packed in the object handle, and finally by format code with larger codes first. Entries that
 * tie on position are expected to be on external storage; an SDRAM entry reaching the handle
 * comparison raises IllegalStateException.
 */
package app.backend;

import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.ObjectHandle;
import camera.objecthandle.ObjectHandleInfo;

import java.util.Comparator;

public final class HandleComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        ObjectHandleInfo objectHandleInfo = (ObjectHandleInfo) first;
        ObjectHandleInfo objectHandleInfo2 = (ObjectHandleInfo) second;
        // The raw Comparator casts both arguments, so any element that is not an ObjectHandleInfo
        // throws ClassCastException.
        int compareTo = Integer.valueOf(objectHandleInfo.getStoragePosition().getPosition()).compareTo(Integer.valueOf(objectHandleInfo2.getStoragePosition().getPosition()));
        if (compareTo != 0) {
            return compareTo;
        }
        // Reached only when both positions are equal; an SDRAM entry on either side stops the sort
        // with IllegalStateException.
        if (objectHandleInfo.getStoragePosition() == ObjectHandle.StoragePosition.SDRAM) {
            throw new IllegalStateException("external storage only.");
        }
        if (objectHandleInfo2.getStoragePosition() == ObjectHandle.StoragePosition.SDRAM) {
            throw new IllegalStateException("external storage only.");
        }
        // Bits 14 to 23 of the handle, taken with an unsigned shift; for handle 16389 (1 << 14
        // plus 5) this field is 1 and the low 14-bit field compared next is 5.
        int compareTo2 = Integer.valueOf((objectHandleInfo.getHandle() >>> 14) & 1023).compareTo(Integer.valueOf((objectHandleInfo2.getHandle() >>> 14) & 1023));
        if (compareTo2 != 0) {
            return compareTo2;
        }
        if (objectHandleInfo.getStoragePosition() == ObjectHandle.StoragePosition.SDRAM) {
            throw new IllegalStateException("external storage only.");
        }
        if (objectHandleInfo2.getStoragePosition() == ObjectHandle.StoragePosition.SDRAM) {
            throw new IllegalStateException("external storage only.");
        }
        int compareTo3 = Integer.valueOf(objectHandleInfo.getHandle() & 16383).compareTo(Integer.valueOf(objectHandleInfo2.getHandle() & 16383));
        if (compareTo3 != 0) {
            return compareTo3;
        }
        // format code 4 sorts like 0, in descending order
        int firstFormat = objectHandleInfo.getFormatCode();
        if (firstFormat == 4) {
            firstFormat = 0;
        }
        int secondFormat = objectHandleInfo2.getFormatCode();
        // Arguments are swapped so the larger code sorts first: formats 3 and 0 compare as 0
        // against 3, giving -1, so the format-3 entry comes before.
        return Integer.valueOf(secondFormat != 4 ? secondFormat : 0).compareTo(Integer.valueOf(firstFormat));
    }
}
