/*
 * Holds one persisted content entry keyed by primaryKey: strings, string lists and boolean flags
 * that other code reads and writes through plain getters and setters. The constructor gives every
 * string except the key an empty string and gives each list its own new RealmList. It also turns
 * on the second group of flags, expanded through ready, while the first group, pinned through
 * muted, keeps Java's false. Nothing here checks or links one field to another, and the brand
 * accessors are the one pair whose name differs from the field they use, albumId.
 */
package app.data;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ContentRecord extends RealmObject {
    @PrimaryKey
    public String primaryKey;
    /**
     * resetAlias is the only method that writes this field, so a non-empty alias can only be
     * stored through the public field itself.
     */
    public String alias;
    /**
     * The flags from pinned through muted get no value in the constructor and start false; each
     * one has its own is and set pair.
     */
    public boolean pinned;
    public boolean seen;
    public boolean flagged;
    public boolean hidden;
    public boolean deleted;
    public boolean draft;
    public boolean favorite;
    public boolean archived;
    public boolean synced;
    public boolean muted;
    public boolean shared;
    /**
     * Read and written only through getBrand and setBrand, and the constructor gives it an empty
     * string.
     */
    public String albumId;
    public String code;
    /**
     * Each list field starts as a separate empty RealmList for every instance, so two records
     * share a list only if a setter hands the same one to both.
     */
    public RealmList<String> tags;
    public RealmList<String> labels;
    public RealmList<String> groups;
    public RealmList<String> images;
    public String summary;
    public String header;
    public String footer;
    public RealmList<String> attachments;
    public RealmList<String> links;
    public String region;
    public String locale;
    public RealmList<String> extras;
    public String iconUrl;
    public String imageUrl;
    public String thumbnail;
    /**
     * The flags from expanded through ready start true because the constructor sets each one, so a
     * caller must clear them explicitly to get false.
     */
    public boolean expanded;
    public boolean important;
    public boolean verified;
    public boolean trusted;
    public boolean locked;
    public boolean premium;
    public boolean blocked;
    public boolean visible;
    public boolean enabled;
    public boolean loaded;
    public boolean ready;

    /**
     * Every field except primaryKey and the flags pinned through muted gets a value here, so a new
     * record has no null string or list apart from its key.
     */
    public ContentRecord() {
        this.resetAlias("");
        // Because setBrand fills albumId, getBrand on a fresh record returns an empty string, not
        // null.
        this.setBrand("");
        this.setCode("");
        this.setTags(new RealmList<>());
        this.setLabels(new RealmList<>());
        this.setGroups(new RealmList<>());
        this.setImages(new RealmList<>());
        this.setSummary("");
        this.setHeader("");
        this.setFooter("");
        this.setAttachments(new RealmList<>());
        this.setLinks(new RealmList<>());
        this.setRegion("");
        this.setLocale("");
        this.setExtras(new RealmList<>());
        this.setIconUrl("");
        this.setImageUrl("");
        this.setThumbnail("");
        this.setExpanded(true);
        this.setImportant(true);
        this.setVerified(true);
        this.setTrusted(true);
        this.setLocked(true);
        this.setPremium(true);
        this.setBlocked(true);
        this.setVisible(true);
        this.setEnabled(true);
        this.setLoaded(true);
        this.setReady(true);
    }

    public boolean isPinned() {
        return this.pinned;
    }

    public void setFooter(final String value) {
        this.footer = value;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public void setLinks(final RealmList<String> value) {
        this.links = value;
    }

    public boolean isSeen() {
        return this.seen;
    }

    // The argument is ignored; the alias is always cleared.
    public void resetAlias(final String value) {
        this.alias = "";
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public void setSummary(final String value) {
        this.summary = value;
    }

    public boolean isDeleted() {
        return this.deleted;
    }

    public void setImages(final RealmList<String> value) {
        this.images = value;
    }

    public boolean isDraft() {
        return this.draft;
    }

    public void setIconUrl(final String value) {
        this.iconUrl = value;
    }

    public boolean isShared() {
        return this.shared;
    }

    public void setHeader(final String value) {
        this.header = value;
    }

    public boolean isFavorite() {
        return this.favorite;
    }

    public boolean isArchived() {
        return this.archived;
    }

    public boolean isSynced() {
        return this.synced;
    }

    /**
     * Returns the stored list itself, so adding to it changes this record's groups; every list
     * getter in this class works the same way.
     */
    public RealmList<String> getGroups() {
        return this.groups;
    }

    public RealmList<String> getAttachments() {
        return this.attachments;
    }

    public String getFooter() {
        return this.footer;
    }

    public RealmList<String> getLinks() {
        return this.links;
    }

    /**
     * For a record built by this constructor this stays an empty string until the field is written
     * directly.
     */
    public String getAlias() {
        return this.alias;
    }

    public String getSummary() {
        return this.summary;
    }

    public RealmList<String> getImages() {
        return this.images;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getHeader() {
        return this.header;
    }

    /**
     * Stores the value in albumId as given, so passing null makes getBrand return null afterwards.
     */
    public void setBrand(final String value) {
        this.albumId = value;
    }

    public void setImageUrl(final String value) {
        this.imageUrl = value;
    }

    public void setThumbnail(final String value) {
        this.thumbnail = value;
    }

    public void setTags(final RealmList<String> value) {
        this.tags = value;
    }

    public void setRegion(final String value) {
        this.region = value;
    }

    public void setExtras(final RealmList<String> value) {
        this.extras = value;
    }

    public void setCode(final String value) {
        this.code = value;
    }

    public void setLocale(final String value) {
        this.locale = value;
    }

    public void setLabels(final RealmList<String> value) {
        this.labels = value;
    }

    public void setLoaded(final boolean value) {
        this.loaded = value;
    }

    public void setReady(final boolean value) {
        this.ready = value;
    }

    public void setImportant(final boolean value) {
        this.important = value;
    }

    public void setExpanded(final boolean value) {
        this.expanded = value;
    }

    public String getBrand() {
        return this.albumId;
    }

    public void setVerified(final boolean value) {
        this.verified = value;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setTrusted(final boolean value) {
        this.trusted = value;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public RealmList<String> getTags() {
        return this.tags;
    }

    public void setVisible(final boolean value) {
        this.visible = value;
    }

    public String getRegion() {
        return this.region;
    }

    public void setPremium(final boolean value) {
        this.premium = value;
    }

    public RealmList<String> getExtras() {
        return this.extras;
    }

    public void setLocked(final boolean value) {
        this.locked = value;
    }

    public String getCode() {
        return this.code;
    }

    public void setEnabled(final boolean value) {
        this.enabled = value;
    }

    public String getLocale() {
        return this.locale;
    }

    public void setBlocked(final boolean value) {
        this.blocked = value;
    }

    public RealmList<String> getLabels() {
        return this.labels;
    }

    /**
     * Like every flag setter here, it stores only its own value and leaves every other flag as it
     * was.
     */
    public void setMuted(final boolean value) {
        this.muted = value;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void setPinned(final boolean value) {
        this.pinned = value;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setFlagged(final boolean value) {
        this.flagged = value;
    }

    public boolean isImportant() {
        return this.important;
    }

    public void setSeen(final boolean value) {
        this.seen = value;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void setHidden(final boolean value) {
        this.hidden = value;
    }

    public boolean isVerified() {
        return this.verified;
    }

    public void setDeleted(final boolean value) {
        this.deleted = value;
    }

    public boolean isTrusted() {
        return this.trusted;
    }

    public void setDraft(final boolean value) {
        this.draft = value;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setShared(final boolean value) {
        this.shared = value;
    }

    public boolean isPremium() {
        return this.premium;
    }

    public void setFavorite(final boolean value) {
        this.favorite = value;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setArchived(final boolean value) {
        this.archived = value;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setSynced(final boolean value) {
        this.synced = value;
    }

    public boolean isBlocked() {
        return this.blocked;
    }

    public void setGroups(final RealmList<String> value) {
        this.groups = value;
    }

    public boolean isMuted() {
        return this.muted;
    }

    /**
     * Swaps in a new list reference, so a list obtained earlier from getAttachments is no longer
     * the one this record holds.
     */
    public void setAttachments(final RealmList<String> value) {
        this.attachments = value;
    }
}
