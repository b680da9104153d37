/*
 * Comparator whose ordering rule is fixed by a kind code at construction. Its rules cover tracked
 * items and progress entries by position, frame settings by frame rate, registered cameras by time
 * or name, camera directories and lens summaries by name, file-type details by ordinal, plain
 * strings, int arrays by first element, and natural order. compare casts both arguments to the
 * type its kind expects, so a list whose elements don't match fails with ClassCastException.
 * Kotlin's compareValues puts a null key before any non-null one and otherwise uses the key's own
 * compareTo.
 */
package app.callback;

import app.data.FrameSettingAccessor;
import app.data.ProgressEntry;
import app.data.TrackedItem;
import kotlin.comparisons.ComparisonsKt;


import com.belvelia.norvabex.domain.model.LanvoToSetting.LanvoToFileTypeDetail;
import com.belvelia.norvabex.domain.model.LanvoToSetting.LanvoToImageFileTypeDetail;
import com.belvelia.sage.backend.data.entities.analyzer.LensNameSummary;
import com.belvelia.sage.backend.data.entities.camera.CameraDirectory;

import java.util.Comparator;

import wifi.camera.ui.RegisteredCamera;

public final class SortComparator implements Comparator {
    /**
     * A kind with no case of its own, including a negative one or one above 25, reaches the
     * default branch.
     */
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object o1, Object o2) {
        // Most cases sort ascending by their key. Cases 9-12 swap the operands, so they
        // sort descending.
        switch (this.kind) {
            case 0:
                // Kinds 0, 1 and 24 all sort TrackedItem ascending by getPosition; for positions 3
                // and 7 the result is negative, so 3 comes first.
                TrackedItem trackedItem = (TrackedItem) o1;
                TrackedItem trackedItem2 = (TrackedItem) o2;
                return ComparisonsKt.compareValues(trackedItem.getPosition(), trackedItem2.getPosition());
            case 1:
                TrackedItem trackedItem3 = (TrackedItem) o1;
                TrackedItem trackedItem4 = (TrackedItem) o2;
                int position = trackedItem3.getPosition();
                int position2 = trackedItem4.getPosition();
                return ComparisonsKt.compareValues(position, position2);
            case 2:
                // Kinds 2 through 8 are identical: ascending by getFrameRate.
                FrameSettingAccessor frameSettingAccessor = (FrameSettingAccessor) o1;
                FrameSettingAccessor frameSettingAccessor2 = (FrameSettingAccessor) o2;
                return ComparisonsKt.compareValues(frameSettingAccessor.getFrameRate(), frameSettingAccessor2.getFrameRate());
            case 3:
                FrameSettingAccessor frameSettingAccessor3 = (FrameSettingAccessor) o1;
                FrameSettingAccessor frameSettingAccessor4 = (FrameSettingAccessor) o2;
                return ComparisonsKt.compareValues(frameSettingAccessor3.getFrameRate(), frameSettingAccessor4.getFrameRate());
            case 4:
                FrameSettingAccessor frameSettingAccessor5 = (FrameSettingAccessor) o1;
                FrameSettingAccessor frameSettingAccessor6 = (FrameSettingAccessor) o2;
                return ComparisonsKt.compareValues(frameSettingAccessor5.getFrameRate(), frameSettingAccessor6.getFrameRate());
            case 5:
                FrameSettingAccessor frameSettingAccessor7 = (FrameSettingAccessor) o1;
                FrameSettingAccessor frameSettingAccessor8 = (FrameSettingAccessor) o2;
                return ComparisonsKt.compareValues(frameSettingAccessor7.getFrameRate(), frameSettingAccessor8.getFrameRate());
            case 6:
                FrameSettingAccessor frameSettingAccessor9 = (FrameSettingAccessor) o1;
                FrameSettingAccessor frameSettingAccessor10 = (FrameSettingAccessor) o2;
                return ComparisonsKt.compareValues(frameSettingAccessor9.getFrameRate(), frameSettingAccessor10.getFrameRate());
            case 7:
                FrameSettingAccessor frameSettingAccessor11 = (FrameSettingAccessor) o1;
                FrameSettingAccessor frameSettingAccessor12 = (FrameSettingAccessor) o2;
                return ComparisonsKt.compareValues(frameSettingAccessor11.getFrameRate(), frameSettingAccessor12.getFrameRate());
            case 8:
                FrameSettingAccessor frameSettingAccessor13 = (FrameSettingAccessor) o1;
                FrameSettingAccessor frameSettingAccessor14 = (FrameSettingAccessor) o2;
                return ComparisonsKt.compareValues(frameSettingAccessor13.getFrameRate(), frameSettingAccessor14.getFrameRate());
            // Kinds 9 and 10 cast o2 first, so with registeredAt values 100 and 200 the 200 entry
            // sorts ahead; the swap also sends any null key to the end rather than the front.
            case 9:
                // Descending order
                RegisteredCamera registeredCamera = (RegisteredCamera) o2;
                RegisteredCamera registeredCamera2 = (RegisteredCamera) o1;
                return ComparisonsKt.compareValues(registeredCamera.registeredAt, registeredCamera2.registeredAt);
            case 10:
                RegisteredCamera registeredCamera3 = (RegisteredCamera) o2;
                RegisteredCamera registeredCamera4 = (RegisteredCamera) o1;
                return ComparisonsKt.compareValues(registeredCamera3.registeredAt, registeredCamera4.registeredAt);
            case 11:
                // Kind 11 uses the same swap on name, giving the reverse of name's natural order.
                RegisteredCamera registeredCamera5 = (RegisteredCamera) o2;
                RegisteredCamera registeredCamera6 = (RegisteredCamera) o1;
                return ComparisonsKt.compareValues(registeredCamera5.name, registeredCamera6.name);
            case 12:
                // Kind 12 reverses the natural order of directory names in the same way.
                CameraDirectory cameraDirectory = (CameraDirectory) o2;
                return ComparisonsKt.compareValues(cameraDirectory.name, ((CameraDirectory) o1).name);
            case 13:
                // Kinds 13 to 16 compare the values of ordinal(), which for an enum follows
                // declaration order, not constant name.
                LanvoToImageFileTypeDetail lanvoToImageFileTypeDetail = (LanvoToImageFileTypeDetail) o1;
                LanvoToImageFileTypeDetail lanvoToImageFileTypeDetail2 = (LanvoToImageFileTypeDetail) o2;
                return ComparisonsKt.compareValues(lanvoToImageFileTypeDetail.ordinal(), lanvoToImageFileTypeDetail2.ordinal());
            case 14:
                LanvoToImageFileTypeDetail lanvoToImageFileTypeDetail3 = (LanvoToImageFileTypeDetail) o1;
                LanvoToImageFileTypeDetail lanvoToImageFileTypeDetail4 = (LanvoToImageFileTypeDetail) o2;
                return ComparisonsKt.compareValues(lanvoToImageFileTypeDetail3.ordinal(), lanvoToImageFileTypeDetail4.ordinal());
            case 15:
                LanvoToFileTypeDetail lanvoToFileTypeDetail = (LanvoToFileTypeDetail) o1;
                LanvoToFileTypeDetail lanvoToFileTypeDetail2 = (LanvoToFileTypeDetail) o2;
                return ComparisonsKt.compareValues(lanvoToFileTypeDetail.ordinal(), lanvoToFileTypeDetail2.ordinal());
            case 16:
                LanvoToFileTypeDetail lanvoToFileTypeDetail3 = (LanvoToFileTypeDetail) o1;
                LanvoToFileTypeDetail lanvoToFileTypeDetail4 = (LanvoToFileTypeDetail) o2;
                return ComparisonsKt.compareValues(lanvoToFileTypeDetail3.ordinal(), lanvoToFileTypeDetail4.ordinal());
            case 18:
                // Kind 18 sorts ascending by lensName.
                LensNameSummary lensNameSummary = (LensNameSummary) o1;
                return ComparisonsKt.compareValues(lensNameSummary.lensName, ((LensNameSummary) o2).lensName);
            case 19:
                // Kind 19 treats the elements themselves as Strings; a null string sorts first.
                return ComparisonsKt.compareValues((String) o1, (String) o2);
            case 20:
                // Kind 20 subtracts the first elements, so [5, …] against [2, …] gives 3; the sign
                // is right only while that difference fits in an int, and an empty array throws
                // ArrayIndexOutOfBoundsException.
                return ((int[]) o1)[0] - ((int[]) o2)[0];
            case 21:
                // Kinds 21 and 22 use the elements' own natural order, so a null first argument
                // throws NullPointerException.
                return ((Comparable) o1).compareTo((Comparable) o2);
            case 22:
                return ((Comparable) o1).compareTo((Comparable) o2);
            case 24:
                return ComparisonsKt.compareValues(((TrackedItem) o1).getPosition(), ((TrackedItem) o2).getPosition());
            case 25:
                // Kind 25 sorts ProgressEntry ascending by getPosition.
                return ComparisonsKt.compareValues(((ProgressEntry) o1).getPosition(), ((ProgressEntry) o2).getPosition());
            default:
                // Kinds 17, 23 and 26 and the view z-order are library comparators that the app
                // never creates; they are kept in LibrarySortComparator.
                throw new UnsupportedOperationException("library comparator kind " + this.kind);
        }
    }
}
