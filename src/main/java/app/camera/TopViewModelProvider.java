/*
 * Builds a new CameraViewModel on each get call from eighteen constructor arguments. Thirteen come
 * from provider get calls and the activity from activityProvider's value field. The dispatcher is
 * created by the object behind settingsProvider, and three repositories or managers are
 * constructed here. Each provider result is cast from Object, so a provider that returns another
 * type throws ClassCastException at get time.
 */
package app.camera;

import androidx.appcompat.app.AppCompatActivity;

import app.di2.KeyedProviderFactory;
import app.di2.ModuleDependencies;
import app.di2.ProviderFactory;
import app.camera.session.BillingUseCase;
import app.camera.session.BonjourDiscoveryController;
import app.camera.session.DependencyContainer;
import app.camera.session.FilterCategoryHelper;
import app.camera.session.FtpPresetStore;
import app.camera.session.FtpUploader;
import app.camera.session.ImageController;
import app.camera.session.ImageSourceHolder;
import app.camera.session.IptcExporter;
import app.camera.session.NotificationMapper;
import app.camera.session.RealmWrapper;
import javax.inject.Provider;
import app.oaid.OaidManager;
import app.realm.store.AlbumRepository;
import app.realm.store.FtpSettingRepository;
import app.realm.store.SuggestListRepository;
import app.resources.ResourceResolver;

public final class TopViewModelProvider implements Provider {
    /**
     * Only its owner is read: cast to ModuleDependencies, it creates the ImageController passed
     * first.
     */
    public final KeyedProviderFactory settingsProvider;
    /**
     * Its get result is used as the FtpUploader.
     */
    public final KeyedProviderFactory sessionProvider;
    public final ProviderFactory cameraFilterProvider;
    public final ProviderFactory liveViewFilterProvider;
    /**
     * Its get result is used as the IptcExporter.
     */
    public final KeyedProviderFactory cameraStateProvider;
    /**
     * Supplies the FragmentNavigator.
     */
    public final app.callback.ProviderFactory viewModelProvider;
    /**
     * Supplies the ResourceResolver.
     */
    public final app.album.settings.ProviderFactory cameraEventProvider;
    /**
     * Supplies the DependencyContainer.
     */
    public final KeyedProviderFactory wifiProvider;
    /**
     * Supplies the NotificationMapper.
     */
    public final KeyedProviderFactory listenerProvider;
    public final ProviderFactory clockProvider;
    /**
     * Supplies the RealmWrapper.
     */
    public final KeyedProviderFactory cameraConfigProvider;
    /**
     * Supplies the BillingUseCase.
     */
    public final Provider photoProvider;
    /**
     * Supplies the SuggestListRepository.
     */
    public final KeyedProviderFactory uploadRepoProvider;
    /**
     * Supplies the FtpPresetStore.
     */
    public final KeyedProviderFactory frameProvider;
    /**
     * Supplies the FilterCategoryHelper.
     */
    public final KeyedProviderFactory cameraSupportProvider;
    /**
     * Supplies the ImageSourceHolder.
     */
    public final KeyedProviderFactory deviceProvider;
    /**
     * Supplies the BonjourDiscoveryController.
     */
    public final KeyedProviderFactory eventProvider;
    /**
     * Its value field, not get, gives the AppCompatActivity passed last.
     */
    public final app.callback.ProviderFactory activityProvider;

    public TopViewModelProvider(KeyedProviderFactory settingsProvider, 
                                KeyedProviderFactory sessionProvider, 
                                ProviderFactory cameraFilterProvider, 
                                ProviderFactory liveViewFilterProvider, 
                                KeyedProviderFactory cameraStateProvider, 
                                app.callback.ProviderFactory viewModelProvider, 
                                app.album.settings.ProviderFactory cameraEventProvider, 
                                KeyedProviderFactory wifiProvider, 
                                KeyedProviderFactory listenerProvider, 
                                ProviderFactory clockProvider, 
                                KeyedProviderFactory cameraConfigProvider, 
                                Provider photoProvider, 
                                KeyedProviderFactory uploadRepoProvider, 
                                KeyedProviderFactory frameProvider, 
                                KeyedProviderFactory cameraSupportProvider, 
                                KeyedProviderFactory deviceProvider, 
                                KeyedProviderFactory eventProvider, 
                                app.callback.ProviderFactory activityProvider) {
        // The assignments follow a different order than the parameters; each is a plain field
        // store, so the order has no effect.
        this.wifiProvider = wifiProvider;
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
        this.cameraFilterProvider = cameraFilterProvider;
        this.uploadRepoProvider = uploadRepoProvider;
        this.liveViewFilterProvider = liveViewFilterProvider;
        this.clockProvider = clockProvider;
        this.cameraStateProvider = cameraStateProvider;
        this.cameraEventProvider = cameraEventProvider;
        this.cameraSupportProvider = cameraSupportProvider;
        this.viewModelProvider = viewModelProvider;
        this.cameraConfigProvider = cameraConfigProvider;
        this.activityProvider = activityProvider;
        this.photoProvider = photoProvider;
        this.frameProvider = frameProvider;
        this.deviceProvider = deviceProvider;
        this.eventProvider = eventProvider;
        this.listenerProvider = listenerProvider;
    }

    @Override
    public Object get() {
        // A dispatcher is created on each call rather than fetched, so every view model gets its
        // own.
        ImageController dispatcher = ((ModuleDependencies) settingsProvider.owner).createDispatcher();
        FtpUploader ftpUploader = (FtpUploader) sessionProvider.get();
        // AlbumRepository, FtpSettingRepository and, below, OaidManager are built here with fixed
        // int arguments, so no provider controls them.
        AlbumRepository albumRepo = new AlbumRepository(0);
        FtpSettingRepository ftpSettingRepo = new FtpSettingRepository(2);
        IptcExporter iptcExporter = (IptcExporter) cameraStateProvider.get();
        FragmentNavigator navigator = (FragmentNavigator) viewModelProvider.get();
        ResourceResolver resourceResolver = (ResourceResolver) cameraEventProvider.get();
        DependencyContainer dependencyContainer = (DependencyContainer) wifiProvider.get();
        NotificationMapper notificationMapper = (NotificationMapper) listenerProvider.get();
        OaidManager oaidManager = new OaidManager(14);
        RealmWrapper realmWrapper = (RealmWrapper) cameraConfigProvider.get();
        BillingUseCase billingUseCase = (BillingUseCase) photoProvider.get();
        SuggestListRepository suggestListRepository = (SuggestListRepository) uploadRepoProvider.get();
        FtpPresetStore ftpPresetStore = (FtpPresetStore) frameProvider.get();
        FilterCategoryHelper filterCategoryHelper = (FilterCategoryHelper) cameraSupportProvider.get();
        ImageSourceHolder imageSourceHolder = (ImageSourceHolder) deviceProvider.get();
        BonjourDiscoveryController bonjourDiscoveryController = (BonjourDiscoveryController) eventProvider.get();
        
        // Whatever activity the factory holds when get runs is used, cast to AppCompatActivity.
        AppCompatActivity context = (AppCompatActivity) activityProvider.value;

        // Arguments are positional and must stay in the order of CameraViewModel's constructor.
        return new CameraViewModel(
            dispatcher, ftpUploader, albumRepo, ftpSettingRepo, iptcExporter, 
            navigator, resourceResolver, dependencyContainer, notificationMapper, 
            oaidManager, realmWrapper, billingUseCase, suggestListRepository, 
            ftpPresetStore, filterCategoryHelper, imageSourceHolder, bonjourDiscoveryController, context
        );
    }
}
