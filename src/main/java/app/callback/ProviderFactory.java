/*
 * javax.inject.Provider whose get() result depends on a kind code and a stored value. Depending on
 * the kind, get() builds a view model from injected parts, forwards to a wrapped provider, or
 * returns a stored Context or map. The constructor sets the kind: the no-argument form gives kind
 * 1 with no value yet, the map form gives kind 3, and the two-argument form takes both directly.
 */
package app.callback;

import android.content.Context;

import app.camera.session.ItemCategoryProvider;
import app.di2.KeyedProviderFactory;
import app.notification.NotificationListViewModel;
import app.realm.store.LanvoToRepository;
import javax.inject.Provider;
import app.viewmodel.ViewModelFactory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ProviderFactory implements Provider {
    public final int kind;
    /**
     * Not final: for kind 1 it starts null and must hold a Provider before get(), or get() throws
     * IllegalStateException.
     */
    public Object value;

    public ProviderFactory() {
        this.kind = 1;
    }

    public ProviderFactory(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }

    public ProviderFactory(LinkedHashMap linkedHashMap) {
        this.kind = 3;
        // unmodifiableMap gives a read-only view, not a copy, so later changes to the passed map
        // still show through.
        this.value = Collections.unmodifiableMap(linkedHashMap);
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ItemCategoryProvider categoryProvider = (ItemCategoryProvider) ((KeyedProviderFactory) this.value).get();
                return new AiFilterViewModel(categoryProvider);
            case 1:
                Provider provider = (Provider) this.value;
                if (provider == null) {
                    throw new IllegalStateException();
                }
                return provider.get();
            case 2:
                return (Context) this.value;
            case 3:
                return (Map) this.value;
            case 4:
                ((app.di2.ProviderFactory) this.value).getClass();
                LanvoToRepository lanvoToRepository = new LanvoToRepository(2);
                return new NotificationListViewModel(lanvoToRepository);
            default:
                // The default case expects value to be another ProviderFactory and hands that
                // factory's stored map to the new ViewModelFactory.
                Map assistedFactories = (Map) ((ProviderFactory) this.value).value;
                return new ViewModelFactory(assistedFactories);
        }
    }
}
