/*
 * Keeps the IptcPresetRepository and FtpSettingRepository given at construction in public final
 * fields, named repository and gateway, for later reads.
 */
package app.camera.session;

import app.realm.store.IptcPresetRepository;
import app.realm.store.FtpSettingRepository;
import app.realm.store.AlbumRepository;

public final class DependencyContainer {

    public final IptcPresetRepository repository;
    public final FtpSettingRepository gateway;


    public DependencyContainer(
            IptcPresetRepository repository,
            FtpSettingRepository gateway,
            AlbumRepository albumRepository) {
        super();
        this.repository = repository;
        this.gateway = gateway;

    }
}
