/*
 * Provider that builds a new AlbumSettingViewModel on each get call. It creates three repositories
 * directly with fixed constructor arguments. It takes the dependency container, the
 * AlbumSettingHelper, the resource resolver and the primary key string from injected providers and
 * casts each one to the type the constructor needs.
 */
package app.album.settings;

import app.realm.store.AlbumRepository;
import app.realm.store.IptcPresetRepository;
import app.realm.store.FtpSettingRepository;
import app.camera.session.DependencyContainer;
import app.di2.KeyedProviderFactory;
import javax.inject.Provider;
import app.resources.ResourceResolver;

public final class PresenterProvider implements Provider {
    public final ProviderFactory albumProvider;
    public final KeyedProviderFactory configRepo;
    public final ProviderFactory deviceProvider;
    public final ProviderFactory keyProvider;
    public final app.di2.ProviderFactory settingsRepo;
    public final app.di2.ProviderFactory cameraRepo;
    public final app.di2.ProviderFactory deviceRepo;

    public PresenterProvider(app.di2.ProviderFactory settingsRepo, app.di2.ProviderFactory deviceRepo, app.di2.ProviderFactory cameraRepo, KeyedProviderFactory configRepo, ProviderFactory albumProvider, ProviderFactory deviceProvider, ProviderFactory keyProvider) {
        this.settingsRepo = settingsRepo;
        this.deviceRepo = deviceRepo;
        this.cameraRepo = cameraRepo;
        this.configRepo = configRepo;
        this.albumProvider = albumProvider;
        this.deviceProvider = deviceProvider;
        this.keyProvider = keyProvider;
    }

    @Override
    public Object get() {
        // New repository instances are made on each call, so two view models never share them.
        AlbumRepository repository0 = new AlbumRepository(0);
        IptcPresetRepository repository1 = new IptcPresetRepository();
        FtpSettingRepository repository2 = new FtpSettingRepository(2);
        DependencyContainer dependencyContainer = (DependencyContainer)this.configRepo.get();
        // albumProvider and deviceProvider are ProviderFactory instances, whose result depends on
        // their kind; these casts need kind 0 for the helper and a kind outside 0 to 4 for the
        // ResourceResolver, or they throw ClassCastException.
        AlbumSettingHelper helper = (AlbumSettingHelper)this.albumProvider.get();
        ResourceResolver resourceResolver = (ResourceResolver)this.deviceProvider.get();
        // Expects the kind 1 factory, which gives the primary key of the album_setting fragment,
        // or "" when that fragment is absent.
        String key = (String)this.keyProvider.get();
        // The argument order must match the AlbumSettingViewModel constructor, with the key last.
        return new AlbumSettingViewModel(repository0, repository1, repository2, dependencyContainer, helper, resourceResolver, key);
    }
}
