package app.data;

import io.realm.internal.x_2;
import io.realm.l0_2;
import io.realm.v0_2;

/**
 * Plain field-backed model built like DialogConfig. Defaults go through the setters after the
 * proxy hook, so overriding subclasses receive them.
 */
public class ContentRecord extends v0_2 {
    public String alias;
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
    public String brand;
    public String code;
    public l0_2 tags;
    public l0_2 labels;
    public l0_2 groups;
    public l0_2 images;
    public String summary;
    public String header;
    public String footer;
    public l0_2 attachments;
    public l0_2 links;
    public String region;
    public String locale;
    public l0_2 extras;
    public String iconUrl;
    public String imageUrl;
    public String thumbnail;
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

    public ContentRecord() {
        // Only proxy subclasses run b(), and it runs before any default is written.
        if (this instanceof x_2) {
            ((x_2)this).b();
        }
        this.resetAlias("");
        // Every String field starts empty, not null. Every list field gets its own new empty list,
        // so no instance shares a list with another.
        this.setBrand("");
        this.setCode("");
        this.setTags(new l0_2());
        this.setLabels(new l0_2());
        this.setGroups(new l0_2());
        this.setImages(new l0_2());
        this.setSummary("");
        this.setHeader("");
        this.setFooter("");
        this.setAttachments(new l0_2());
        this.setLinks(new l0_2());
        this.setRegion("");
        this.setLocale("");
        this.setExtras(new l0_2());
        this.setIconUrl("");
        this.setImageUrl("");
        this.setThumbnail("");
        // The eleven flags from expanded through ready default to true. pinned, seen, flagged,
        // hidden, deleted, draft, favorite, archived, synced, muted and shared keep false.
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

    public void setLinks(final l0_2 value) {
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

    public void setImages(final l0_2 value) {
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

    public l0_2 getGroups() {
        return this.groups;
    }

    public l0_2 getAttachments() {
        return this.attachments;
    }

    public String getFooter() {
        return this.footer;
    }

    public l0_2 getLinks() {
        return this.links;
    }

    public String getAlias() {
        return this.alias;
    }

    public String getSummary() {
        return this.summary;
    }

    public l0_2 getImages() {
        return this.images;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getHeader() {
        return this.header;
    }

    public void setBrand(final String value) {
        this.brand = value;
    }

    public void setImageUrl(final String value) {
        this.imageUrl = value;
    }

    public void setThumbnail(final String value) {
        this.thumbnail = value;
    }

    public void setTags(final l0_2 value) {
        this.tags = value;
    }

    public void setRegion(final String value) {
        this.region = value;
    }

    public void setExtras(final l0_2 value) {
        this.extras = value;
    }

    public void setCode(final String value) {
        this.code = value;
    }

    public void setLocale(final String value) {
        this.locale = value;
    }

    public void setLabels(final l0_2 value) {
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
        return this.brand;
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

    public l0_2 getTags() {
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

    public l0_2 getExtras() {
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

    public l0_2 getLabels() {
        return this.labels;
    }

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

    public void setGroups(final l0_2 value) {
        this.groups = value;
    }

    public boolean isMuted() {
        return this.muted;
    }

    public void setAttachments(final l0_2 value) {
        this.attachments = value;
    }
}
