package app.solribex;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.album.settings.ProviderFactory;
import app.camera.session.FilteringRepositoryHolder;
import app.context.ContextModule;
import app.di.InstanceSupplier;
import app.module.ResourceResolverFactory;
import app.resources.ResourceResolver;

public final class ActivityViewModelFactory implements InstanceSupplier {
    public final ProviderFactory appProvider;
    public final ResourceResolverFactory resourceProvider;
    public final ContextModule contextHolder;

    public ActivityViewModelFactory(ProviderFactory providerFactory, ResourceResolverFactory resourceResolverFactory, ContextModule contextModule) {
        this.appProvider = providerFactory;
        this.resourceProvider = resourceResolverFactory;
        this.contextHolder = contextModule;
    }

    @Override
    public final Object get() {
        // Builds a new LanvoToFilterViewModel per get(), fetching repository and resolver at call
        // time; the context must be an AppCompatActivity or the cast throws ClassCastException.
        return new LanvoToFilterViewModel((FilteringRepositoryHolder) this.appProvider.get(), (ResourceResolver) this.resourceProvider.get(), (AppCompatActivity) (Context) this.contextHolder.context);
    }
}
