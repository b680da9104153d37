/*
 * Provider that builds one of several objects from the Context held in module.value, with kind
 * choosing which. Kinds 0, 2, 3, 4 and any other value create a new object on each call. Kind 1
 * looks up a fragment and returns its key string.
 */
package app.album.settings;

import app.camera.session.SubscribeStatusHolder;
import app.customInput.NavigationRouter;
import app.ftp.settings.FtpSettingRouter;
import javax.inject.Provider;
import app.network.NetworkModule;
import app.resources.ResourceResolver;
import java.util.Objects;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public final class ProviderFactory implements Provider {
    /**
     * module.value must be a Context, and for kinds 0 to 3 also an AppCompatActivity, or the casts
     * in get throw ClassCastException.
     */
    public final int kind; public final app.callback.ProviderFactory module;

    /**
     * The NetworkModule is not used, and this constructor always produces kind 4.
     */
    public ProviderFactory(NetworkModule providerModule, app.callback.ProviderFactory module) {
        this.kind = 4; this.module = module;
    }

    public ProviderFactory(app.callback.ProviderFactory module, int kind) {
        this.kind = kind; this.module = module;
    }

    @Override
    public Object get() {
        switch(this.kind) {
            case 0: {
                return new AlbumSettingHelper((AppCompatActivity) (Context) this.module.value);
            }
            case 1: {
                // Looks up the fragment tagged album_setting; when it is missing, the result is an
                // empty key rather than null.
                Fragment fragment = ((AppCompatActivity) (Context) this.module.value).getSupportFragmentManager().findFragmentByTag("album_setting");
                String value;
                if (fragment == null) {
                    value = "";
                } else {
                    // The cast assumes the tagged fragment is an AlbumEditFragment; if
                    // getPrimaryKey returns null, the check below throws a NullPointerException
                    // with that message.
                    value = ((AlbumEditFragment) fragment).getPrimaryKey();
                }
                Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
                return value;
            }
            case 2: {
                return new NavigationRouter((AppCompatActivity) (Context) this.module.value);
            }
            case 3: {
                return new FtpSettingRouter((AppCompatActivity) (Context) this.module.value);
            }
            case 4: {
                // Kind 4 needs only a plain Context, so it works even when module.value is not an
                // activity.
                Context context = (Context) this.module.value;
                return new SubscribeStatusHolder(context);
            }
        }

        // Any kind outside 0 to 4 reaches this line and returns a ResourceResolver.
        return new ResourceResolver((Context) this.module.value);
    }
}
