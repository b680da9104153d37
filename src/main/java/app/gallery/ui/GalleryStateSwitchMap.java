/*
 * Lookup table from GalleryDisplayState ordinal to a case number: INIT 1, ON_STOP 2, NOT_DISPLAYED
 * 3, and 0 for every other state, ON_DISPLAYED included.
 */
package app.gallery.ui;

import com.belvelia.norvabex.presentation.top.TopViewModel;

public abstract class GalleryStateSwitchMap {

    public static final int[] $SwitchMap$com$nikon$norvabex$presentation$top$TopViewModel$GalleryDisplayState;

    static {
        // Sized by values().length, so any ordinal indexes in range; each constant sits in its own
        // try, so one missing constant does not stop the rest from filling in.
        int[] is = new int[TopViewModel.GalleryDisplayState.values().length];
        try {
            is[TopViewModel.GalleryDisplayState.INIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[TopViewModel.GalleryDisplayState.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[TopViewModel.GalleryDisplayState.NOT_DISPLAYED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$nikon$norvabex$presentation$top$TopViewModel$GalleryDisplayState = is;
    }
}
