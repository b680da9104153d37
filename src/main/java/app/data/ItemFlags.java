/*
 * Stores a title, a description and a set of boolean flags under a string key. Most flags have a
 * set method that forwards to a mark method, and the mark method does the actual write. read and
 * archived can only be turned on, through marks that take no argument. muted has no writer here,
 * and description has a getter but no setter.
 */
package app.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * LanvoTo upload flags of one record, each a plain boolean field.
 */
public class ItemFlags extends RealmObject
{
    @PrimaryKey
    public String primaryKey;
    public String title;
    public String description;
    public boolean archived;
    public boolean hidden;
    /**
     * public is a reserved word in Java, so the field carries the is prefix, and its getter,
     * isPublic, has the same name as the field.
     */
    public boolean isPublic;
    public boolean deleted;
    public boolean read;
    public boolean pinned;
    public boolean muted;
    public boolean starred;
    public boolean draft;
    public boolean synced;

    public void markHidden(boolean hidden) { this.hidden = hidden; }
    public void markDeleted(boolean deleted) { this.deleted = deleted; }
    public void markStarred(boolean starred) { this.starred = starred; }
    public void markDraft(boolean draft) { this.draft = draft; }
    public void markPublic(boolean isPublic) { this.isPublic = isPublic; }
    /**
     * Each set method here only delegates to the matching mark method, so a change to how a flag
     * is written belongs in the mark method.
     */
    public void setHidden(boolean hidden) { markHidden(hidden); }
    public void setDeleted(boolean deleted) { markDeleted(deleted); }
    public void setStarred(boolean starred) { markStarred(starred); }
    public void setDraft(boolean draft) { markDraft(draft); }
    public void setPublic(boolean isPublic) { markPublic(isPublic); }
    public void setSynced(boolean synced) { markSynced(synced); }
    public void setPinned(boolean pinned) { markPinned(pinned); }
    public String getTitle() { return title; }
    public void setTitle(String value) { title = value; }
    public String getDescription() { return description; }
    public boolean isArchived() { return archived; }
    public boolean isHidden() { return hidden; }
    public boolean isPublic() { return isPublic; }
    public boolean isDeleted() { return deleted; }
    public boolean isRead() { return read; }
    public boolean isPinned() { return pinned; }
    public boolean isMuted() { return muted; }
    public boolean isStarred() { return starred; }
    public boolean isDraft() { return draft; }
    public boolean isSynced() { return synced; }

    /**
     * markSynced and markPinned are final and cannot be overridden, unlike markHidden,
     * markDeleted, markStarred, markDraft and markPublic.
     */
    public final void markSynced(final boolean value) {
        this.synced = value;
    }

    /**
     * Takes no argument. It only ever writes true and cannot clear the flag.
     */
    public final void markRead() {
        this.read = true;
    }

    public final void markPinned(final boolean pinned) {
        this.pinned = pinned;
    }

    /**
     * Like markRead, it only ever writes true.
     */
    public final void markArchived() {
        this.archived = true;
    }
}
