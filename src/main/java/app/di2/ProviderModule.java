/*
 * Creates the providers that activity components draw from, all tied to one ModuleDependencies,
 * one CameraEventRouter and the given application objects. KeyedProviderFactory instances cover
 * kinds 0 to 15 over the module dependencies and kind 16 over the router, one instance per kind.
 * app.di2.ProviderFactory instances cover indices 0 to 4, one each. A billing use case provider
 * built from the network module is wrapped so its value is shared. AppComponent reads these public
 * fields when it is built, so several of its providers share the same instances.
 */
package app.di2;

import com.belvelia.norvabex.NorvabexApplication;

import app.camera.session.BillingUseCase;
import app.binding.SingleCheckProvider;

import app.camera.events.CameraEventRouter;

import javax.inject.Provider;

import app.network.NetworkModule;

/**
 * Holds the dependency providers used by the activity components.
 */
public final class ProviderModule {
    public final KeyedProviderFactory ptpImageConnectionUseCaseProvider;
    public final ProviderFactory albumProvider;
    public final NorvabexApplication application;
    public final ModuleDependencies appScope;
    public final ProviderFactory cacheProvider;
    public final ProviderFactory clockProvider;
    public final KeyedProviderFactory colorProvider;
    public final KeyedProviderFactory deviceProvider;
    public final KeyedProviderFactory eventProvider;
    public final KeyedProviderFactory exifProvider;
    public final KeyedProviderFactory historyProvider;
    public final KeyedProviderFactory imageProvider;
    public final KeyedProviderFactory locationProvider;
    public final KeyedProviderFactory loaderProvider;
    public final KeyedProviderFactory lensProvider;
    public final KeyedProviderFactory transferProvider;
    public final app.album.settings.ProviderFactory preferenceProvider;
    public final KeyedProviderFactory printProvider;
    public final ProviderFactory parserProvider;
    public final KeyedProviderFactory pairingProvider;
    public final ProviderFactory sessionProviderFactory;
    public final KeyedProviderFactory searchProvider;
    public final CameraEventRouter sessionStore;
    public final KeyedProviderFactory storageProvider;
    public final Provider<BillingUseCase> billingUseCaseProvider;
    public final KeyedProviderFactory uploadProvider;
    public final KeyedProviderFactory thumbnailProvider;

    /**
     * The stored application is the cameraRouter argument. The application argument and moduleDeps
     * only feed the cached billing use case provider. Only billingUseCaseProvider is wrapped for
     * caching here; the LanvoTo use case provider (kind 7) keeps its one instance. Every other
     * provider built here creates new objects on each get.
     */
    public ProviderModule(NetworkModule moduleDeps, ModuleDependencies appScope, CameraEventRouter sessionStore, NorvabexApplication cameraRouter, NorvabexApplication application) {
        this.appScope = appScope;
        this.sessionStore = sessionStore;
        this.application = cameraRouter;
        // A kind 2 wrapper over the application argument, passed with moduleDeps into the billing
        // use case provider.
        app.callback.ProviderFactory applicationProvider = new app.callback.ProviderFactory(2, application);
        app.album.settings.ProviderFactory moduleProvider = new app.album.settings.ProviderFactory(moduleDeps, applicationProvider);
        // Caches the module provider's result on first use
        SingleCheckProvider cachedProvider = new SingleCheckProvider();
        // instance and provider are assigned as fields rather than through a constructor, and both
        // are set before the wrapper is stored and shared.
        cachedProvider.instance = SingleCheckProvider.UNINITIALIZED;
        cachedProvider.provider = moduleProvider;
        this.billingUseCaseProvider = cachedProvider;
        this.ptpImageConnectionUseCaseProvider = new KeyedProviderFactory(14, appScope);
        this.storageProvider = new KeyedProviderFactory(10, appScope);
        // app.di2.ProviderFactory ignores its owner, so passing sessionStore here does not change
        // what get returns.
        this.sessionProviderFactory = new ProviderFactory(0, sessionStore);
        this.cacheProvider = new ProviderFactory(1, sessionStore);
        this.deviceProvider = new KeyedProviderFactory(13, appScope);
        this.clockProvider = new ProviderFactory(2, sessionStore);
        // The only KeyedProviderFactory given sessionStore; kind 16 falls to the default branch,
        // which needs the router's target to be a NorvabexApplication.
        this.eventProvider = new KeyedProviderFactory(16, sessionStore);
        app.callback.ProviderFactory cameraRouterProvider = new app.callback.ProviderFactory(2, cameraRouter);
        // Built from cameraRouter, the same application object that is stored in the application
        // field.
        this.preferenceProvider = new app.album.settings.ProviderFactory(cameraRouterProvider, 5);
        this.parserProvider = new ProviderFactory(3, sessionStore);
        this.imageProvider = new KeyedProviderFactory(6, appScope);
        this.uploadProvider = new KeyedProviderFactory(11, appScope);
        // Kind 9 returns appScope.readerLanvoToRepository itself, so unlike the others this
        // provider gives out one shared object.
        this.exifProvider = new KeyedProviderFactory(9, appScope);
        // Kind 7 keeps its LanvoToController inside this KeyedProviderFactory instance, so it is
        // shared only among holders of this one field.
        this.locationProvider = new KeyedProviderFactory(7, appScope);
        this.colorProvider = new KeyedProviderFactory(5, appScope);
        this.printProvider = new KeyedProviderFactory(8, appScope);
        this.searchProvider = new KeyedProviderFactory(1, appScope);
        this.lensProvider = new KeyedProviderFactory(4, appScope);
        this.historyProvider = new KeyedProviderFactory(0, appScope);
        this.thumbnailProvider = new KeyedProviderFactory(12, appScope);
        // Index 4 has no case of its own and yields a new OaidManager(14).
        this.albumProvider = new ProviderFactory(4, appScope);
        this.transferProvider = new KeyedProviderFactory(3, appScope);
        this.pairingProvider = new KeyedProviderFactory(15, appScope);
        this.loaderProvider = new KeyedProviderFactory(2, appScope);
    }
}
