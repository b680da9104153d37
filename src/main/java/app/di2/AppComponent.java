/*
 * Builds, for one activity, a provider for each of twelve ViewModel classes and exposes them
 * through a map-backed ViewModelFactory and three small helpers around the activity. The
 * constructor takes shared providers from a ProviderModule and combines them into per-screen
 * providers held in final fields. It then binds two late-bound providers, presetProvider and
 * stateProvider, whose delegates need providers created earlier. createViewModelFactory puts the
 * same twelve class-to-provider pairs into a new read-only map on each call. Both late-bound
 * providers have a null value until the constructor's last steps, so construction must finish
 * before any provider is used.
 */
package app.di2;


import app.callback.AiFilterViewModel;
import app.callback.ProviderFactory;

import app.album.settings.AlbumSettingHelper;
import app.album.settings.AlbumSettingViewModel;
import app.album.settings.PresenterProvider;

import app.customInput.CustomInputViewModel;
import app.customInput.NavigationRouter;
import app.customInput.ResultProvider;

import app.ftpupload.FtpUploadFactory;
import ftpupload.FtpUploadViewModel;

import app.solribex.LanvoToSettingViewModel;
import app.iptc2.IptcEditViewModel;
import app.iptc2.MetadataProvider;

import app.camera.CameraViewModel;
import app.camera.FragmentNavigator;
import app.camera.TopViewModelProvider;
import app.camera.DialogHostProvider;

import app.solribex.ActivityViewModelFactory;
import app.solribex.LanvoToFilterViewModel;

import app.ftp.settings.FtpSettingViewModel;

import app.notification.NotificationListViewModel;

import app.gallery.ui.GalleryFilterViewModel;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.viewmodel.ViewModelFactory;


import javax.inject.Provider;

import com.belvelia.norvabex.presentation.setting.iptc.preset.PresetViewModel;

/**
 * Component for an {@link AppCompatActivity}.
 * Holds its dependencies and the ViewModel map factory.
 */
public final class AppComponent {
    public final AppCompatActivity activity;
    public final ProviderModule module;
    /**
     * Wraps the activity with kind 2; dialogProvider, fileProvider, the four
     * app.album.settings.ProviderFactory wrappers and both delegates read from it.
     */
    public final ProviderFactory activityProvider;
    /**
     * Created empty and given its TopViewModelProvider delegate only at the end of the
     * constructor; serves CameraViewModel.
     */
    public final ProviderFactory stateProvider;
    public final MetadataProvider settingsFactory;
    public final ProviderFactory iptcProvider;
    public final ResultProvider dialogProvider;
    public final FtpUploadFactory mediaProvider;
    /**
     * Created empty because nodeFactory needs it before its DialogHostProvider delegate can exist,
     * and that delegate is built from the map that contains nodeFactory.
     */
    public final ProviderFactory presetProvider;
    public final MetadataProvider nodeFactory;
    public final ActivityViewModelFactory fileProvider;
    public final ResultProvider sessionProvider;
    public final PresenterProvider repository;
    public final FtpUploadFactory previewProvider;
    public final ResultProvider networkProvider;
    public final ProviderFactory hookProvider;

    /**
     * Steps run in dependency order: module providers, per-screen providers, the ViewModel map,
     * then the two delegates, which need all of the above.
     */
    public AppComponent(ProviderModule providerModule, AppCompatActivity activity) {
        this.module = providerModule;
        this.activity = activity;
        this.activityProvider = new ProviderFactory(2, activity);
        this.stateProvider = new ProviderFactory();
        // ptpImageConnectionUseCaseProvider is kind 14, so each get returns a new ImageController
        // from ModuleDependencies.createDispatcher.
        KeyedProviderFactory switchMapFactory2 = providerModule.ptpImageConnectionUseCaseProvider;
        app.di2.ProviderFactory providerFactory = providerModule.clockProvider;
        KeyedProviderFactory keyedProviderFactory = providerModule.deviceProvider;
        // eventProvider is kind 16 with the CameraEventRouter owner, so each get builds a new
        // SuggestListRepository.
        KeyedProviderFactory keyedProviderFactory2 = providerModule.eventProvider;
        app.album.settings.ProviderFactory providerFactory2 = providerModule.preferenceProvider;
        // clockProvider is index 2, giving a new IptcPresetRepository, and deviceProvider is kind
        // 13, giving a new IptcExporter.
        this.settingsFactory = new MetadataProvider(switchMapFactory2, providerFactory, keyedProviderFactory, keyedProviderFactory2, providerFactory2);
        app.di2.ProviderFactory parserProvider = providerModule.parserProvider;
        // parserProvider is app.di2 index 3, which yields a new LanvoToRepository on each get.
        this.iptcProvider = new ProviderFactory(4, parserProvider);
        KeyedProviderFactory keyedProviderFactory3 = providerModule.imageProvider;
        // dialogProvider, sessionProvider and networkProvider share the ResultProvider class and
        // differ in their inputs and in the last argument: 2, 1 and 0.
        this.dialogProvider = new ResultProvider(switchMapFactory2, keyedProviderFactory3, providerFactory2, this.activityProvider, 2);
        KeyedProviderFactory keyedProviderFactory4 = providerModule.uploadProvider;
        app.di2.ProviderFactory providerFactory5 = providerModule.cacheProvider;
        // uploadProvider is kind 11, a new FtpPresetStore, and cacheProvider is index 1, a new
        // FtpSettingRepository; previewProvider uses the same class with last argument 1.
        this.mediaProvider = new FtpUploadFactory(keyedProviderFactory4, providerFactory5, 0);
        this.presetProvider = new ProviderFactory();
        KeyedProviderFactory keyedProviderFactory5 = providerModule.exifProvider;
        KeyedProviderFactory keyedProviderFactory6 = providerModule.locationProvider;
        KeyedProviderFactory switchMapFactory7 = providerModule.colorProvider;
        // exifProvider (kind 9) hands back the one stored readerLanvoToRepository and
        // locationProvider (kind 7) the cached LanvoToController, so these two inputs are shared
        // rather than rebuilt on each get.
        this.nodeFactory = new MetadataProvider(keyedProviderFactory5, keyedProviderFactory6, providerFactory2, this.presetProvider, switchMapFactory7);
        KeyedProviderFactory switchMapFactory4 = providerModule.printProvider;
        this.fileProvider = new ActivityViewModelFactory(switchMapFactory4, providerFactory2, this.activityProvider);
        // Four wrappers over activityProvider with indices 0 to 3, each passed to one consumer: 3
        // to sessionProvider, 0 and 1 to repository, 2 to networkProvider.
        app.album.settings.ProviderFactory activityProviderFactory3 = new app.album.settings.ProviderFactory(this.activityProvider, 3);
        KeyedProviderFactory switchMapFactory3 = providerModule.storageProvider;
        this.sessionProvider = new ResultProvider(providerFactory5, activityProviderFactory3, switchMapFactory3, providerFactory2, 1);
        app.album.settings.ProviderFactory activityProviderFactory0 = new app.album.settings.ProviderFactory(this.activityProvider, 0);
        app.album.settings.ProviderFactory activityProviderFactory1 = new app.album.settings.ProviderFactory(this.activityProvider, 1);
        app.di2.ProviderFactory switchMapFactory6 = providerModule.sessionProviderFactory;
        KeyedProviderFactory switchMapFactory8 = providerModule.searchProvider;
        // sessionProviderFactory is index 0, a new AlbumRepository(0), and searchProvider is kind
        // 1, a new DependencyContainer.
        this.repository = new PresenterProvider(switchMapFactory6, providerFactory, providerFactory5, switchMapFactory8, activityProviderFactory0, providerFactory2, activityProviderFactory1);
        this.previewProvider = new FtpUploadFactory(keyedProviderFactory, providerFactory, 1);
        app.album.settings.ProviderFactory activityProviderFactory2 = new app.album.settings.ProviderFactory(this.activityProvider, 2);
        KeyedProviderFactory keyedProviderFactory7 = providerModule.lensProvider;
        // lensProvider is kind 4, a new IptcSettingsProvider on each get.
        this.networkProvider = new ResultProvider(keyedProviderFactory2, keyedProviderFactory7, activityProviderFactory2, keyedProviderFactory, 0);
        KeyedProviderFactory switchMapFactory5 = providerModule.historyProvider;
        // historyProvider is kind 0, a new ItemCategoryProvider on each get.
        this.hookProvider = new ProviderFactory(0, switchMapFactory5);
        // Same twelve class-to-provider pairs, in the same order, as createViewModelFactory; the
        // two lists are written out separately, so a ViewModel added to one is missing from the
        // other unless added there too.
        LinkedHashMap mapFactoryBuilder = new LinkedHashMap();
        mapFactoryBuilder.put(CameraViewModel.class, this.stateProvider);
        mapFactoryBuilder.put(IptcEditViewModel.class, this.settingsFactory);
        mapFactoryBuilder.put(NotificationListViewModel.class, this.iptcProvider);
        mapFactoryBuilder.put(GalleryFilterViewModel.class, this.dialogProvider);
        mapFactoryBuilder.put(FtpUploadViewModel.class, this.mediaProvider);
        mapFactoryBuilder.put(LanvoToSettingViewModel.class, this.nodeFactory);
        mapFactoryBuilder.put(LanvoToFilterViewModel.class, this.fileProvider);
        mapFactoryBuilder.put(FtpSettingViewModel.class, this.sessionProvider);
        mapFactoryBuilder.put(AlbumSettingViewModel.class, this.repository);
        mapFactoryBuilder.put(PresetViewModel.class, this.previewProvider);
        mapFactoryBuilder.put(CustomInputViewModel.class, this.networkProvider);
        mapFactoryBuilder.put(AiFilterViewModel.class, this.hookProvider);
        ProviderFactory viewModelMapFactory = new ProviderFactory(mapFactoryBuilder);
        // The map is wrapped twice, the outer wrapper with kind 5, and handed with
        // activityProvider to the DialogHostProvider that becomes presetProvider's delegate.
        ProviderFactory viewModelMapFactory2 = new ProviderFactory(5, viewModelMapFactory);
        ProviderFactory presetDelegate = this.presetProvider;
        DialogHostProvider delegate = new DialogHostProvider(this.activityProvider, viewModelMapFactory2);
        // Each delegated provider may be bound only once
        if (presetDelegate.value != null) {
            throw new IllegalStateException();
        }
        // Binding only here, after the map exists, closes the cycle: the map holds nodeFactory,
        // which holds presetProvider.
        presetDelegate.value = delegate;
        ProviderFactory cameraViewModelFactory = this.stateProvider;
        // The SingleCheckProvider from ProviderModule, shared by every component built from the
        // same module.
        Provider viewModelProvider = providerModule.billingUseCaseProvider;
        // Gets the already bound presetDelegate, sixteen module providers and activityProvider;
        // many of the arguments share the KeyedProviderFactory type, so a swapped position still
        // compiles.
        TopViewModelProvider delegate2 = new TopViewModelProvider(providerModule.ptpImageConnectionUseCaseProvider, providerModule.storageProvider, providerModule.sessionProviderFactory, providerModule.cacheProvider, providerModule.deviceProvider, presetDelegate, providerModule.preferenceProvider, providerModule.searchProvider, providerModule.thumbnailProvider, providerModule.albumProvider, providerModule.transferProvider, viewModelProvider, providerModule.eventProvider, providerModule.uploadProvider, providerModule.imageProvider, providerModule.pairingProvider, providerModule.loaderProvider, this.activityProvider);
        if (cameraViewModelFactory.value != null) {
            throw new IllegalStateException();
        }
        // Bound after presetProvider because this delegate holds presetProvider.
        cameraViewModelFactory.value = delegate2;
    }

    /**
     * Each call returns a new AlbumSettingHelper around the stored activity; nothing is cached.
     */
    public final AlbumSettingHelper createNavigator() {
        return new AlbumSettingHelper(this.activity);
    }

    public final NavigationRouter createDialogHost() {
        return new NavigationRouter(this.activity);
    }

    /**
     * Builds a new map on every call, so each returned factory has its own read-only view, on
     * which put throws UnsupportedOperationException. With twelve entries the map is never empty,
     * so the emptyMap branch is not taken.
     */
    public final ViewModelFactory createViewModelFactory() {
        Map map = new LinkedHashMap();
        map.put(CameraViewModel.class, this.stateProvider);
        map.put(IptcEditViewModel.class, this.settingsFactory);
        map.put(NotificationListViewModel.class, this.iptcProvider);
        map.put(GalleryFilterViewModel.class, this.dialogProvider);
        map.put(FtpUploadViewModel.class, this.mediaProvider);
        map.put(LanvoToSettingViewModel.class, this.nodeFactory);
        map.put(LanvoToFilterViewModel.class, this.fileProvider);
        map.put(FtpSettingViewModel.class, this.sessionProvider);
        map.put(AlbumSettingViewModel.class, this.repository);
        map.put(PresetViewModel.class, this.previewProvider);
        map.put(CustomInputViewModel.class, this.networkProvider);
        map.put(AiFilterViewModel.class, this.hookProvider);
        Map viewModelMap = map.size() != 0 ? Collections.unmodifiableMap(map) : Collections.emptyMap();
        return new ViewModelFactory(viewModelMap);
    }

    /**
     * Returns a new FragmentNavigator around the stored activity on each call.
     */
    public final FragmentNavigator createRouter() {
        FragmentNavigator cameraRouter = new FragmentNavigator(this.activity);
        // The factory built here is not kept
        createViewModelFactory();
        return cameraRouter;
    }
}
