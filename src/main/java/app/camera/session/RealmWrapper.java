package app.camera.session;

import app.realm.store.LanvoToRepository;

/**
 * Holds one LanvoToRepository, fixed at construction.
 */
public final class RealmWrapper {

    public final LanvoToRepository realm;


    public RealmWrapper(LanvoToRepository realm) {
        super();
        this.realm = realm;
    }

}
