/*
 * Builds app-scoped session objects on demand; the kind fixed at construction decides which
 * repositories get reads from the owner and which object it returns. ProviderModule creates one
 * instance for each kind, 0 to 15 with a ModuleDependencies owner and 16 with a CameraEventRouter,
 * and passes them on to AppComponent's providers. Most kinds build a new object on each get. Kind
 * 7 keeps its first result in a field, and kind 9 returns a field of the owner, so those two hand
 * out the same instance every time.
 */
package app.di2;

import com.belvelia.norvabex.NorvabexApplication;

import app.camera.events.CameraEventRouter;
import app.device2.CallbackDispatcher;

import app.camera.session.BonjourDiscoveryController;
import app.camera.session.CustomTabController;
import app.camera.session.DependencyContainer;
import app.camera.session.FilteringRepositoryHolder;
import app.camera.session.FtpPresetStore;
import app.camera.session.FtpUploader;
import app.camera.session.ImageSourceHolder;
import app.camera.session.IptcExporter;
import app.camera.session.ItemCategoryProvider;
import app.camera.session.FilterCategoryHelper;
import app.camera.session.IptcSettingsProvider;
import app.camera.session.LanvoToController;
import app.camera.session.NotificationMapper;
import app.camera.session.RealmWrapper;

import javax.inject.Provider;

import app.realm.store.AlbumRepository;
import app.realm.store.FtpSettingRepository;
import app.realm.store.IptcPresetRepository;
import app.realm.store.SettingsRepository;
import app.realm.store.SuggestListRepository;

import app.resources.ResourceResolver;

/**
 * Provider that builds the dependency selected by its kind from the owner object.
 */
public final class KeyedProviderFactory implements Provider {
    /**
     * Kinds 0 to 15 need a ModuleDependencies owner. Any other kind needs a CameraEventRouter
     * whose target is an NorvabexApplication. A mismatch throws ClassCastException on get.
     */
    public final int kind;
    public final Object owner;

    public KeyedProviderFactory(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /** The one cloud use case (kind 7): the pairing screen connects it and the settings screen reads its service. */
    private Object lanvoToController;

    /**
     * Every call builds at least one new object, except kind 7, whose use case is kept, so the
     * pairing and settings screens share it.
     */
    @Override
    public final Object get() {
        ModuleDependencies md2;
        switch (kind) {
            case 0: {
                // Each call pairs itemCategoryRepository with the application in a new
                // ItemCategoryProvider.
                md2 = (ModuleDependencies) owner;
                FtpSettingRepository dataSource = md2.itemCategoryRepository;
                NorvabexApplication context = md2.application;
                return new ItemCategoryProvider(dataSource, context);
            }
            case 1: {
                md2 = (ModuleDependencies) owner;
                AlbumRepository store = md2.albumRepository;
                IptcPresetRepository sharedPrefs = md2.iptcPresetRepository;
                FtpSettingRepository thumbReq = md2.ftpSettingRepository;
                // The arguments go in a different order from the reads: iptcPresetRepository, then
                // ftpSettingRepository, then albumRepository.
                return new DependencyContainer(sharedPrefs, thumbReq, store);
            }
            case 2: {
                NorvabexApplication application = ((ModuleDependencies) owner).application;
                return new BonjourDiscoveryController(application);
            }
            case 3: {
                md2 = (ModuleDependencies) owner;
                // Wraps imageSourceRepository, not the readerLanvoToRepository that kind 9
                // returns.
                return new RealmWrapper(md2.imageSourceRepository);
            }
            case 4: {
                md2 = (ModuleDependencies) owner;
                return new IptcSettingsProvider(md2.suggestListRepository, md2.application);
            }
            case 5: {
                md2 = (ModuleDependencies) owner;
                CallbackDispatcher context = md2.callbackDispatcher;
                // Unlike kind 8, this passes the owner's shared callbackDispatcher instead of
                // building one.
                return new CustomTabController(context);
            }
            case 6: {
                md2 = (ModuleDependencies) owner;
                FtpSettingRepository repository = md2.itemCategoryRepository;
                NorvabexApplication deviceRegistry = md2.application;
                // Built the same way as kind 0's result, but as a separate instance used only
                // inside this FilterCategoryHelper.
                ItemCategoryProvider itemCategoryProvider = new ItemCategoryProvider(repository, deviceRegistry);
                FtpSettingRepository loaderRepository = md2.loaderFtpSettingRepository;
                return new FilterCategoryHelper(loaderRepository, itemCategoryProvider, deviceRegistry);
            }
            case 7: {
                NorvabexApplication application = ((ModuleDependencies) owner).application;
                // Created on the first kind 7 get and returned on each later one, so the pairing
                // and settings screens see one instance for as long as this provider object lives.
                if (lanvoToController == null) lanvoToController = new LanvoToController(application);
                return lanvoToController;
            }
            case 8: {
                md2 = (ModuleDependencies) owner;
                AlbumRepository deviceRegistry = md2.dispatcherAlbumRepository;
                NorvabexApplication application = md2.application;
                // A fresh CallbackDispatcher over dispatcherAlbumRepository, separate from the
                // owner's callbackDispatcher that kind 5 uses.
                CallbackDispatcher discoveryController = new CallbackDispatcher(deviceRegistry, application);
                SettingsRepository filterRepository = md2.filterSettingsRepository;
                return new FilteringRepositoryHolder(filterRepository, discoveryController, application);
            }
            case 9: {
                md2 = (ModuleDependencies) owner;
                // Returns the owner's stored readerLanvoToRepository itself, so every get for this
                // kind yields the same object and nothing is built.
                return md2.readerLanvoToRepository;
            }
            case 10: {
                md2 = (ModuleDependencies) owner;
                NorvabexApplication context2 = md2.application;
                return new FtpUploader(context2);
            }
            case 11: {
                md2 = (ModuleDependencies) owner;
                AlbumRepository albumRepository = md2.presetAlbumRepository;
                FtpSettingRepository hashGenerator = md2.ftpSettingRepository;
                // Pairs presetAlbumRepository with ftpSettingRepository, the same FtpSetting store
                // that kind 1 reads.
                return new FtpPresetStore(albumRepository, hashGenerator);
            }
            case 12: {
                md2 = (ModuleDependencies) owner;
                SettingsRepository fileUploadUrlFetcher = md2.lanvoToSettingsRepository;
                // Both inputs come from the owner: the LanvoTo SettingsRepository and
                // lanvoToSettingsSource.
                return new NotificationMapper(fileUploadUrlFetcher, md2.lanvoToSettingsSource);
            }
            case 13: {
                md2 = (ModuleDependencies) owner;
                SuggestListRepository repository2 = md2.suggestListRepository;
                NorvabexApplication mdnsScanner = md2.application;
                IptcPresetRepository deviceRegistry = md2.iptcPresetRepository;
                AlbumRepository suggestService = md2.albumRepository;
                // The arguments, in order, are iptcPresetRepository, albumRepository,
                // suggestListRepository and the application.
                return new IptcExporter(deviceRegistry, suggestService, repository2, mdnsScanner);
            }
            case 14: {
                // createDispatcher returns a new ImageController on each call.
                return ((ModuleDependencies) owner).createDispatcher();
            }
            case 15: {
                md2 = (ModuleDependencies) owner;
                // readerFtpSettingRepository is read by no other kind.
                return new ImageSourceHolder(md2.readerFtpSettingRepository);
            }
            default: {
                // Kind 16 from ProviderModule lands here; each get builds a new ResourceResolver
                // and SuggestListRepository over the router's target.
                NorvabexApplication application2 = (NorvabexApplication) ((CameraEventRouter) owner).target;
                ResourceResolver contentResolver = new ResourceResolver(application2);
                return new SuggestListRepository(contentResolver);
            }
        }
    }
}
