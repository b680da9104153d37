package app.data;

import io.realm.RealmObject;
import io.realm.e1_2;
import io.realm.e_2;
import io.realm.internal.z_2;

import realmstate.RealmProxyState;

/**
 * Base for the record model. Only setFileSize is implemented here, and it works only on e1_2
 * instances.
 */
public abstract class RecordAccessor extends RealmObject {
    public abstract void setFileName(String fileName);

    public abstract void setFilePath(String filePath);

    public abstract void setThumbnailPath(String thumbnailPath);

    public abstract void setMimeType(String mimeType);

    public abstract void setCreatedAt(String createdAt);

    public abstract void setModifiedAt(String modifiedAt);

    public abstract void setCameraModel(String cameraModel);

    public abstract void setLensModel(String lensModel);

    public abstract void setNote(String note);

    public abstract void setTag(String tag);

    public abstract void setChecksum(String checksum);

    public abstract void setOwner(String owner);

    public abstract void setStatus(String status);

    public abstract void setCategory(String category);

    public abstract void setSource(String source);

    public abstract void setAlbum(String album);

    public abstract void setArtist(String artist);

    /**
     * Casting to e1_2 means any other subclass throws ClassCastException. After construction the
     * size goes straight to the row.
     */
    public final void setFileSize(long fileSize) {
        e1_2 proxy = (e1_2) this;
        RealmProxyState realmProxyState = proxy.b;
        if (!realmProxyState.underConstruction) {
            ((e_2) realmProxyState.realm).b();
            ((z_2) proxy.b.row).setLong(proxy.a.g, fileSize);
        } else if (realmProxyState.acceptDefaultValue) {
            // During construction the size is written only when defaults are accepted. Otherwise
            // the call is a no-op.
            z_2 row = (z_2) realmProxyState.row;
            row.getTable().y(proxy.a.g, row.getObjectKey(), fileSize);
        }
    }

    public abstract String getFileName();

    public abstract String getFilePath();

    public abstract String getThumbnailPath();

    public abstract String getMimeType();

    public abstract String getCreatedAt();

    public abstract String getModifiedAt();

    public abstract String getCameraModel();

    public abstract String getLensModel();

    public abstract String getNote();

    public abstract String getTag();

    public abstract long getFileSize();

    public abstract String getChecksum();

    public abstract String getOwner();

    public abstract String getStatus();

    public abstract String getCategory();

    public abstract String getSource();

    public abstract String getAlbum();

    public abstract String getArtist();

    public abstract String getCopyright();

    public abstract String getComment();

    public abstract void setComment(String comment);
}
