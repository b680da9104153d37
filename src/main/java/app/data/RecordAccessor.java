package app.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An IPTC preset: its name (status), its number (id) and one string a field.
 */
public class RecordAccessor extends RealmObject {
    @PrimaryKey
    public String primaryKey;
    public long id;
    /**
     * Stored as a long, so sizes past 2 GiB fit without overflow.
     */
    public long fileSize;
    public String fileName;
    public String filePath;
    public String thumbnailPath;
    public String mimeType;
    /**
     * Times are kept as strings, so sorting and parsing depend on whatever format callers write.
     */
    public String createdAt;
    public String modifiedAt;
    public String cameraModel;
    public String lensModel;
    public String note;
    public String tag;
    /**
     * The checksum is only stored; nothing here computes or verifies it against the file.
     */
    public String checksum;
    public String owner;
    public String status;
    public String category;
    public String source;
    public String album;
    public String artist;
    public String copyright;
    public String comment;

    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getThumbnailPath() { return thumbnailPath; }
    public void setThumbnailPath(String thumbnailPath) { this.thumbnailPath = thumbnailPath; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public String getCreatedAt() { return createdAt; }
    public void setCreatedAt(String createdAt) { this.createdAt = createdAt; }
    public String getModifiedAt() { return modifiedAt; }
    public void setModifiedAt(String modifiedAt) { this.modifiedAt = modifiedAt; }
    public String getCameraModel() { return cameraModel; }
    public void setCameraModel(String cameraModel) { this.cameraModel = cameraModel; }
    public String getLensModel() { return lensModel; }
    public void setLensModel(String lensModel) { this.lensModel = lensModel; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getChecksum() { return checksum; }
    public void setChecksum(String checksum) { this.checksum = checksum; }
    public String getOwner() { return owner; }
    public void setOwner(String owner) { this.owner = owner; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }
    public String getCopyright() { return copyright; }
    public void setCopyright(String copyright) { this.copyright = copyright; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    /**
     * fileSize starts at 0 on a new object, which cannot be told apart from an empty file.
     */
    public long getFileSize() { return fileSize; }

    /**
     * The only final setter here; every other accessor can be overridden by subclasses.
     */
    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
