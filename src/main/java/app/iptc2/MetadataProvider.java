/*
 * Builds a new view model on each get(), and the constructor that was used decides which one. The
 * constructor sets kind and stores its five providers, in parameter order, as first to fifth.
 * get() reads kind and calls all five providers, so each build asks every provider exactly once.
 * The casts in get() depend on that stored order.
 */
package app.iptc2;

import androidx.appcompat.app.AppCompatActivity;

import app.album.settings.ProviderFactory;
import app.camera.FragmentNavigator;
import app.camera.session.CustomTabController;
import app.camera.session.IptcExporter;
import app.camera.session.ImageController;
import app.camera.session.LanvoToController;
import app.di2.KeyedProviderFactory;
import app.realm.store.IptcPresetRepository;
import app.realm.store.LanvoToRepository;
import app.realm.store.SuggestListRepository;
import app.resources.ResourceResolver;
import app.solribex.LanvoToSettingViewModel;

import javax.inject.Provider;

/**
 * Provider of the activity component that builds a new view model on every get(): the IPTC edit
 * view model (first constructor) or the LanvoTo setting view model (second constructor), each from
 * the providers it was given.
 */
public final class MetadataProvider implements Provider {
    /**
     * 0 comes from the first constructor and 1 from the second. get() treats any value other than
     * 0 the same as 1.
     */
    public final int kind;
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final Provider fifth;

    /**
     * Casts in get() for kind 0: first is cast to ImageController, second to IptcPresetRepository,
     * third to IptcExporter, fourth to SuggestListRepository and fifth to ResourceResolver.
     */
    public MetadataProvider(KeyedProviderFactory dispatcherProvider, app.di2.ProviderFactory presetRepositoryProvider, KeyedProviderFactory iptcSettingProvider, KeyedProviderFactory suggestListProvider, ProviderFactory resourceProvider) {
        this.kind = 0;
        this.first = dispatcherProvider;
        this.second = presetRepositoryProvider;
        this.third = iptcSettingProvider;
        this.fourth = suggestListProvider;
        this.fifth = resourceProvider;
    }

    /**
     * Casts in get() for kind 1: first is cast to LanvoToRepository, second to LanvoToController,
     * third to ResourceResolver, fourth to FragmentNavigator and fifth to CustomTabController.
     */
    public MetadataProvider(KeyedProviderFactory settingProvider, KeyedProviderFactory controllerProvider, ProviderFactory resourceProvider, app.callback.ProviderFactory routerProvider, KeyedProviderFactory customTabProvider) {
        this.kind = 1;
        this.first = settingProvider;
        this.second = controllerProvider;
        this.third = resourceProvider;
        this.fourth = routerProvider;
        this.fifth = customTabProvider;
    }

    @Override
    public Object get() {
        // Nothing is cached, so two calls to get() return two separate view models.
        if (kind == 0) {
            return new IptcEditViewModel((ImageController) first.get(), (IptcPresetRepository) second.get(), (IptcExporter) third.get(), (SuggestListRepository) fourth.get(), (ResourceResolver) fifth.get());
        }
        return new LanvoToSettingViewModel((LanvoToRepository) first.get(), (LanvoToController) second.get(), (ResourceResolver) third.get(), (FragmentNavigator) fourth.get(), (CustomTabController) fifth.get());
    }
}
