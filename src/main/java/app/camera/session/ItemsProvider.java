/*
 * Reads the first stored profile settings record from the owner's Realm and returns one of its
 * item lists as an ArrayList, falling back to freshly built default options when no record or no
 * list is stored.
 */
package app.camera.session;

import app.data.ProfileSettingsAccessor;
import app.realm.store.LanvoToRepository;
import app.util.collections.CollectionUtils;
import io.realm.RealmList;

import java.util.ArrayList;

public final class ItemsProvider {
    public final LanvoToRepository owner;

    public ItemsProvider(LanvoToRepository owner) {
        super();
        this.owner = owner;
    }

    /**
     * Returns the secondary item list; a stored record whose secondary list is null falls through
     * to the defaults' secondary list.
     */
    public final ArrayList getFirstItems() {
        final ProfileSettingsAccessor result = owner.realm.where(ProfileSettingsAccessor.class).findFirst();
        if (result != null) {
            final RealmList items = result.getSecondaryItems();
            if (items != null) {
                return CollectionUtils.toArrayList(items);
            }
        }

        // Nothing stored: fall back to the default options
        return CollectionUtils.toArrayList(owner.createFileTypeOptions().getSecondaryItems());
    }

    /**
     * Same lookup and fallback as getFirstItems, but for the primary list; each call runs a fresh
     * query.
     */
    public final ArrayList getSecondItems() {
        final ProfileSettingsAccessor result = owner.realm.where(ProfileSettingsAccessor.class).findFirst();
        if (result != null) {
            final RealmList items = result.getPrimaryItems();
            if (items != null) {
                return CollectionUtils.toArrayList(items);
            }
        }

        // Nothing stored: fall back to the default options
        return CollectionUtils.toArrayList(owner.createFileTypeOptions().getPrimaryItems());
    }
}
