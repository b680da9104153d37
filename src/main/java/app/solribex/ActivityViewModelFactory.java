package app.solribex;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.camera.session.FilteringRepositoryHolder;
import app.resources.ResourceResolver;
import app.di2.KeyedProviderFactory;
import javax.inject.Provider;

public final class ActivityViewModelFactory implements Provider {
    public final KeyedProviderFactory appProvider;
    public final app.album.settings.ProviderFactory resourceProvider;
    public final app.callback.ProviderFactory contextHolder;

    public ActivityViewModelFactory(KeyedProviderFactory providerFactory, app.album.settings.ProviderFactory resourceResolverFactory, app.callback.ProviderFactory contextModule) {
        this.appProvider = providerFactory;
        this.resourceProvider = resourceResolverFactory;
        this.contextHolder = contextModule;
    }

    @Override
    public final Object get() {
        // Builds a new LanvoToFilterViewModel per get(), fetching repository and resolver at call
        // time; the context must be an AppCompatActivity or the cast throws ClassCastException.
        return new LanvoToFilterViewModel((FilteringRepositoryHolder) this.appProvider.get(), (ResourceResolver) this.resourceProvider.get(), (AppCompatActivity) (Context) this.contextHolder.value);
    }
}
