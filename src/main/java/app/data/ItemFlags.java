package app.data;

import io.realm.Q0_2;
import io.realm.internal.z_2;
import io.realm.v0_2;
import realmstate.RealmProxyState;

/**
 * Every concrete mark method follows one pattern. Managed but invalid does nothing. Managed and
 * valid writes through the table. Otherwise b() runs on the realm, then the row is set.
 */
public abstract class ItemFlags extends v0_2
{
    public abstract void markHidden(boolean hidden);
    public abstract void markDeleted(boolean deleted);
    public abstract void markStarred(boolean starred);
    public abstract void markDraft(boolean draft);
    public abstract void markPublic(boolean isPublic);
    public abstract String getTitle();
    public abstract void setTitle(String value);
    public abstract String getDescription();
    public abstract boolean isArchived();
    public abstract boolean isHidden();
    public abstract boolean isPublic();
    public abstract boolean isDeleted();
    public abstract boolean isRead();
    public abstract boolean isPinned();
    public abstract boolean isMuted();
    public abstract boolean isStarred();
    public abstract boolean isDraft();
    public abstract boolean isSynced();
    /**
     * Writes column index a.n. Each method uses its own index from a, so swapping two indices
     * would change the wrong flag.
     */
    public final void markSynced(final boolean value) {
        final Q0_2 realmProxyInterface = (Q0_2)this;
        final RealmProxyState state = realmProxyInterface.b;
        if (state.managed) {
            if (!state.valid) {
                return;
            }
            final z_2 row = (z_2)state.row;
            row.getTable().x(realmProxyInterface.a.n, row.getObjectKey(), value);
        }
        else {
            ((io.realm.e_2)state.realm).b();
            ((z_2)realmProxyInterface.b.row).setBoolean(realmProxyInterface.a.n, value);
        }
    }
    
    /**
     * Takes no argument. It only ever writes true into column a.l and cannot clear it.
     */
    public final void markRead() {
        final Q0_2 realmProxyInterface = (Q0_2)this;
        final RealmProxyState state = realmProxyInterface.b;
        if (state.managed) {
            if (!state.valid) {
                return;
            }
            final z_2 row = (z_2)state.row;
            row.getTable().x(realmProxyInterface.a.l, row.getObjectKey(), true);
        }
        else {
            ((io.realm.e_2)state.realm).b();
            ((z_2)realmProxyInterface.b.row).setBoolean(realmProxyInterface.a.l, true);
        }
    }

    /**
     * Same pattern as markSynced, writing the caller's value into column a.i.
     */
    public final void markPinned(final boolean pinned) {
        final Q0_2 realmProxyInterface = (Q0_2)this;
        final RealmProxyState state = realmProxyInterface.b;
        if (state.managed) {
            if (!state.valid) {
                return;
            }
            final z_2 row = (z_2)state.row;
            row.getTable().x(realmProxyInterface.a.i, row.getObjectKey(), pinned);
        }
        else {
            ((io.realm.e_2)state.realm).b();
            ((z_2)realmProxyInterface.b.row).setBoolean(realmProxyInterface.a.i, pinned);
        }
    }

    /**
     * Like markRead, it only ever writes true, here into column a.k.
     */
    public final void markArchived() {
        final Q0_2 realmProxyInterface = (Q0_2)this;
        final RealmProxyState state = realmProxyInterface.b;
        if (state.managed) {
            if (!state.valid) {
                return;
            }
            final z_2 row = (z_2)state.row;
            row.getTable().x(realmProxyInterface.a.k, row.getObjectKey(), true);
        }
        else {
            ((io.realm.e_2)state.realm).b();
            ((z_2)realmProxyInterface.b.row).setBoolean(realmProxyInterface.a.k, true);
        }
    }
}
