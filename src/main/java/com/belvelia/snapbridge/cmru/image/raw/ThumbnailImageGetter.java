package com.belvelia.snapbridge.cmru.image.raw;

import app.metadata.JunoManager;

public final class ThumbnailImageGetter {
    public final JunoManager imageLib = JunoManager.instance;

    public enum ThumbnailSize {
        THUMBNAIL,
        MONITOR,
        PREVIEW
    }

    /**
     * Returns false both when the library fails to initialize and when the file fails to load.
     */
    public final boolean isHlgImage(String path) {
        if (!this.imageLib.open()) {
            return false;
        }
        boolean isHlg = false;
        if (this.imageLib.loadTags(path)) {
            isHlg = this.imageLib.getJunoInstance().IsHLG();
        }
        // close is reached only after a successful open, because the early return above
        // skips it.
        this.imageLib.close();
        return isHlg;
    }
}
