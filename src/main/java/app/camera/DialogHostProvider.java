/*
 * Supplies a new FragmentNavigator on each get call. It wraps the activity held by one provider
 * factory and is given the ViewModelProvider.Factory obtained from the other.
 */
package app.camera;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.callback.ProviderFactory;
import javax.inject.Provider;

public final class DialogHostProvider implements Provider {
    public final ProviderFactory activityProvider;
    public final ProviderFactory factoryProvider;

    public DialogHostProvider(ProviderFactory activityProvider, ProviderFactory factoryProvider) {
        this.activityProvider = activityProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public Object get() {
        FragmentNavigator navigator = new FragmentNavigator((AppCompatActivity) activityProvider.value);
        // The factory is assigned after construction, so the navigator has none until this line
        // runs.
        navigator.viewModelFactory = (ViewModelProvider.Factory) factoryProvider.get();
        return navigator;
    }
}
