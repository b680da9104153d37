package app.ftpupload;

import app.camera.session.FtpPresetStore;
import app.camera.session.IptcExporter;
import app.realm.store.FtpSettingRepository;
import app.realm.store.IptcPresetRepository;
import com.belvelia.norvabex.presentation.setting.iptc.preset.PresetViewModel;
import ftpupload.FtpUploadViewModel;

import javax.inject.Provider;

/**
 * Provider of the activity component that builds a new view model on every get(), chosen by kind:
 * 0 the FTP upload view model, 1 the IPTC preset view model.
 */
public final class FtpUploadFactory implements Provider {
    public final Provider first;
    public final Provider second;
    public final int kind;

    public FtpUploadFactory(Provider first, Provider second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            return new FtpUploadViewModel((FtpPresetStore) first.get(), (FtpSettingRepository) second.get());
        }
        return new PresetViewModel((IptcExporter) first.get(), (IptcPresetRepository) second.get());
    }
}
