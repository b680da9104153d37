package com.belvelia.norvabex.domain.model.temp;

/**
 * An album as the upload and settings code read it.
 */
public class AlbumTemp {
    private String primaryKey = "";
    private String ftpPresetKey = "";
    private boolean needsAutoCrop = false;

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getFtpPresetKey() {
        return ftpPresetKey;
    }

    public void setFtpPresetKey(String ftpPresetKey) {
        this.ftpPresetKey = ftpPresetKey;
    }

    public boolean isNeedsAutoCrop() {
        return needsAutoCrop;
    }

    public void setNeedsAutoCrop(boolean needsAutoCrop) {
        this.needsAutoCrop = needsAutoCrop;
    }

    private boolean ftpUploadChangeFileSize;
    private int ftpUploadChangeFileSizeVal;
    private boolean ftpUploadChangeImageSize;
    private int ftpUploadChangeImageSizeVal;

    public boolean isFtpUploadChangeFileSize() {
        return ftpUploadChangeFileSize;
    }

    public int isFtpUploadChangeFileSizeVal() {
        return ftpUploadChangeFileSizeVal;
    }

    public boolean isFtpUploadChangeImageSize() {
        return ftpUploadChangeImageSize;
    }

    public int isFtpUploadChangeImageSizeVal() {
        return ftpUploadChangeImageSizeVal;
    }
}
