/*
 * Wraps one FTP setting repository reference in a final field set once at construction.
 */
package app.camera.session;

import app.realm.store.FtpSettingRepository;

public final class ImageSourceHolder {
    public final FtpSettingRepository source;

    public ImageSourceHolder(FtpSettingRepository source) {
        this.source = source;
    }
}
