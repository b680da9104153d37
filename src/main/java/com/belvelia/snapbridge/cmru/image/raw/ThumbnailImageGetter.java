package com.belvelia.snapbridge.cmru.image.raw;

import norvabex.image.RawImageLibrary;

public final class ThumbnailImageGetter {
    public final RawImageLibrary imageLib = RawImageLibrary.INSTANCE;

    public enum ThumbnailSize {
        THUMBNAIL,
        MONITOR,
        PREVIEW
    }

    /**
     * Returns false both when the library fails to initialize and when the file fails to load.
     */
    public final boolean isHlgImage(String path) {
        if (!this.imageLib.initialize()) {
            return false;
        }
        boolean isHlg = false;
        if (this.imageLib.loadImage(path)) {
            isHlg = this.imageLib.getImageInfo().IsHLG();
        }
        // Terminate is reached only after a successful initialize, because the early return above
        // skips it.
        this.imageLib.terminate();
        return isHlg;
    }
}
