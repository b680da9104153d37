/*
 * Carries the seventeen application-scoped values that KeyedProviderFactory reads when it builds
 * session objects, plus a factory method for new image controllers. Every field is final and set
 * once from a constructor argument; the object only stores references and hands them out.
 */
package app.di2;

import com.belvelia.norvabex.NorvabexApplication;

import app.device2.CallbackDispatcher;

import app.camera.session.ImageController;

import app.realm.store.AlbumRepository;
import app.realm.store.LanvoToRepository;
import app.realm.store.FtpSettingRepository;
import app.realm.store.IptcPresetRepository;
import app.realm.store.SettingsRepository;
import app.realm.store.SuggestListRepository;

/**
 * Holder for caller-provided module dependencies.
 */
public final class ModuleDependencies {
    /**
     * Several fields share a type but play different roles, such as the FtpSetting,
     * AlbumRepository and LanvoToRepository ones. KeyedProviderFactory picks each by name, so
     * fields of one type are not interchangeable.
     */
    public final NorvabexApplication application;
    public final IptcPresetRepository iptcPresetRepository;
    public final FtpSettingRepository ftpSettingRepository;
    public final AlbumRepository albumRepository;
    public final SuggestListRepository suggestListRepository;
    public final SettingsRepository settingsRepository;
    /**
     * Read by kinds 0 and 6 to build an ItemCategoryProvider.
     */
    public final FtpSettingRepository itemCategoryRepository;
    public final SettingsRepository lanvoToSettingsRepository;
    /**
     * Read by kind 12 together with lanvoToSettingsRepository.
     */
    public final LanvoToRepository lanvoToSettingsSource;
    /**
     * Read by kind 3 for RealmWrapper.
     */
    public final LanvoToRepository imageSourceRepository;
    public final AlbumRepository presetAlbumRepository;
    public final FtpSettingRepository loaderFtpSettingRepository;
    public final FtpSettingRepository readerFtpSettingRepository;
    /**
     * Returned as-is by kind 9, so every consumer of that kind shares this one instance.
     */
    public final LanvoToRepository readerLanvoToRepository;
    public final SettingsRepository filterSettingsRepository;
    public final AlbumRepository dispatcherAlbumRepository;
    /**
     * Shared through kind 5; kind 8 builds its own CallbackDispatcher instead.
     */
    public final CallbackDispatcher callbackDispatcher;

    /**
     * Parameters follow a different order from the fields: ftpSettingRepository comes before
     * iptcPresetRepository, settingsRepository is fourth and albumRepository sixth. Many
     * parameters share a type, so two arguments passed in swapped positions still compile and
     * quietly swap roles.
     */
    public ModuleDependencies(NorvabexApplication application, FtpSettingRepository ftpSettingRepository, IptcPresetRepository iptcPresetRepository, SettingsRepository settingsRepository, FtpSettingRepository itemCategoryRepository, AlbumRepository albumRepository, SuggestListRepository suggestListRepository, SettingsRepository lanvoToSettingsRepository, LanvoToRepository lanvoToSettingsSource, LanvoToRepository imageSourceRepository, AlbumRepository presetAlbumRepository, FtpSettingRepository loaderFtpSettingRepository, FtpSettingRepository readerFtpSettingRepository, LanvoToRepository readerLanvoToRepository, SettingsRepository filterSettingsRepository, AlbumRepository dispatcherAlbumRepository, CallbackDispatcher callbackDispatcher) {
        this.application = application;
        this.iptcPresetRepository = iptcPresetRepository;
        this.ftpSettingRepository = ftpSettingRepository;
        this.albumRepository = albumRepository;
        this.suggestListRepository = suggestListRepository;
        this.settingsRepository = settingsRepository;
        this.itemCategoryRepository = itemCategoryRepository;
        this.lanvoToSettingsRepository = lanvoToSettingsRepository;
        this.lanvoToSettingsSource = lanvoToSettingsSource;
        this.imageSourceRepository = imageSourceRepository;
        this.presetAlbumRepository = presetAlbumRepository;
        this.loaderFtpSettingRepository = loaderFtpSettingRepository;
        this.readerFtpSettingRepository = readerFtpSettingRepository;
        this.readerLanvoToRepository = readerLanvoToRepository;
        this.filterSettingsRepository = filterSettingsRepository;
        this.dispatcherAlbumRepository = dispatcherAlbumRepository;
        this.callbackDispatcher = callbackDispatcher;
    }

    /**
     * Returns a new ImageController bound to the stored application on each call;
     * KeyedProviderFactory kind 14 goes through here.
     */
    public final ImageController createDispatcher() {
        return new ImageController(this.application);
    }
}
