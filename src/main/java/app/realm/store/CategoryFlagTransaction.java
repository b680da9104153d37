/*
 * Writes two booleans onto the ContentRecord whose albumId matches, and the category decides which
 * pair of fields receives them. Each category ordinal from 0 to 10 has its own pair of setters:
 * flag1 always goes to the first setter and flag2 to the second. When no record matches, the
 * transaction makes no change.
 */
package app.realm.store;

import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.ItemCategory;

import app.data.ContentRecord;

import io.realm.RealmQuery;
import io.realm.Realm;

import kotlin.NoWhenBranchMatchedException;

public final class CategoryFlagTransaction implements Realm.Transaction {
    public final String albumId;
    /**
     * Only its ordinal is read, so reordering the constants of ItemCategory changes which fields
     * each category writes.
     */
    public final ItemCategory category;
    public final boolean flag1;
    public final boolean flag2;

    public CategoryFlagTransaction(String albumId, ItemCategory cat, boolean flag1, boolean flag2) {
        this.albumId = albumId;
        this.category = cat;
        this.flag1 = flag1;
        this.flag2 = flag2;
    }

    @Override
    public void execute(Realm realm) {
        RealmQuery<ContentRecord> qry = realm
                .where(ContentRecord.class);
        qry.equalTo("albumId", albumId);
        ContentRecord item = qry
                .findFirst();
        // Returning here means no record is touched and the category is never inspected.
        if (item == null) return;
        // For example, a category at ordinal 4 sets favorite to flag1 and locked to flag2.
        switch (category.ordinal()) {
            case 0:
                item.setSeen(this.flag1);
                item.setExpanded(this.flag2);
                break;
            case 1:
                item.setFlagged(this.flag1);
                item.setImportant(this.flag2);
                break;
            case 2:
                item.setHidden(this.flag1);
                item.setVerified(this.flag2);
                break;
            case 3:
                item.setDeleted(this.flag1);
                item.setTrusted(this.flag2);
                break;
            case 4:
                item.setFavorite(this.flag1);
                item.setLocked(this.flag2);
                break;
            case 5:
                item.setShared(this.flag1);
                item.setPremium(this.flag2);
                break;
            case 6:
                item.setSynced(this.flag1);
                item.setBlocked(this.flag2);
                break;
            case 7:
                item.setDraft(this.flag1);
                item.setVisible(this.flag2);
                break;
            case 8:
                item.setArchived(this.flag1);
                item.setEnabled(this.flag2);
                break;
            case 9:
                item.setMuted(this.flag1);
                item.setLoaded(this.flag2);
                break;
            case 10:
                item.setPinned(this.flag1);
                item.setReady(this.flag2);
                break;
            // An ordinal above 10 has no field pair and throws NoWhenBranchMatchedException before
            // anything is written.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
