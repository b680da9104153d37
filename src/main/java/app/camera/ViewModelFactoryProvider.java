package app.camera;

import androidx.appcompat.app.AppCompatActivity;

import app.viewmodel.ViewModelFactory;

import javax.inject.Provider;

/**
 * Provider of the activity component's router: a new FragmentNavigator for the activity on every
 * get(), given the component's ViewModel factory.
 */
public final class ViewModelFactoryProvider implements Provider {
    public final app.callback.ProviderFactory activityProvider;
    public final app.callback.ProviderFactory viewModelFactoryProvider;

    public ViewModelFactoryProvider(app.callback.ProviderFactory activityProvider, app.callback.ProviderFactory viewModelFactoryProvider) {
        this.activityProvider = activityProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public Object get() {
        FragmentNavigator navigator = new FragmentNavigator((AppCompatActivity) activityProvider.value);
        navigator.viewModelFactory = (ViewModelFactory) viewModelFactoryProvider.get();
        return navigator;
    }
}
