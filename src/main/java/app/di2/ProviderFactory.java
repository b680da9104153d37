/*
 * Hands out a new repository or manager object on every get, chosen by a fixed index. The owner
 * argument to the constructor is not kept, so instances with the same index behave the same
 * whatever owner they were given.
 */
package app.di2;

import javax.inject.Provider;

import app.oaid.OaidManager;

import app.realm.store.AlbumRepository;
import app.realm.store.LanvoToRepository;
import app.realm.store.FtpSettingRepository;
import app.realm.store.IptcPresetRepository;

/**
 * Provider that creates a new instance chosen by its index.
 */
public final class ProviderFactory implements Provider {
    public final int providerIndex;

    public ProviderFactory(int providerIndex, Object owner) {
        this.providerIndex = providerIndex;
    }

    @Override
    public final Object get() {
        Object candidate;
        switch (providerIndex) {
            case 0:
                candidate = new AlbumRepository(0);
                break;
            case 1:
                candidate = new FtpSettingRepository(2);
                break;
            case 2:
                candidate = new IptcPresetRepository();
                break;
            case 3:
                candidate = new LanvoToRepository(2);
                break;
            // Any index other than 0 to 3 ends up here, including the 4 that ProviderModule's
            // albumProvider uses.
            default:
                candidate = new OaidManager(14);
                break;
        }
        return candidate;
    }
}
