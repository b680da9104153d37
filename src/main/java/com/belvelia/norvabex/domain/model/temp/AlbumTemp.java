/*
 * Holds mutable per-album settings and has no logic beyond getters and setters. It keeps keys
 * naming an FTP preset and an IPTC preset, crop, IPTC and auto-upload flags, FTP resize flags with
 * their int values, and what to import from a camera and where to save it. Setters store what they
 * are given, null included, with no checks. Strings start empty (cameraImport starts at CONFIRM),
 * booleans start false and ints start at 0.
 */
package com.belvelia.norvabex.domain.model.temp;

/**
 * An album as the upload and settings code read it.
 */
public class AlbumTemp {
    /**
     * Preset keys start as empty strings, so a new album reads "" rather than null until a key is
     * set.
     */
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

    public boolean getNeedsAutoCrop() {
        return needsAutoCrop;
    }

    private String iptcPresetKey = "";
    /**
     * Left at Java's default of false, like the other booleans that have no initializer.
     */
    private boolean needsIPTC;

    public String getIptcPresetKey() {
        return iptcPresetKey;
    }

    public void setIptcPresetKey(String iptcPresetKey) {
        this.iptcPresetKey = iptcPresetKey;
    }

    public boolean getNeedsIPTC() {
        return needsIPTC;
    }

    public void setNeedsIPTC(boolean needsIPTC) {
        this.needsIPTC = needsIPTC;
    }

    public void setNeedsAutoCrop(boolean needsAutoCrop) {
        this.needsAutoCrop = needsAutoCrop;
    }

    /**
     * Each resize flag has an int value beside it. Setting one does not touch the other, so the
     * caller has to keep the pair in step.
     */
    private boolean ftpUploadChangeFileSize;
    private int ftpUploadChangeFileSizeVal;
    private boolean ftpUploadChangeImageSize;
    private int ftpUploadChangeImageSizeVal;

    public boolean isFtpUploadChangeFileSize() {
        return ftpUploadChangeFileSize;
    }

    /**
     * Returns the stored int rather than a boolean, despite the is prefix.
     */
    public int isFtpUploadChangeFileSizeVal() {
        return ftpUploadChangeFileSizeVal;
    }

    public boolean isFtpUploadChangeImageSize() {
        return ftpUploadChangeImageSize;
    }

    /**
     * Returns the int stored by setFtpUploadChangeImageSizeVal, which is 0 until it is set.
     */
    public int isFtpUploadChangeImageSizeVal() {
        return ftpUploadChangeImageSizeVal;
    }

    public void setFtpUploadChangeFileSize(boolean value) {
        this.ftpUploadChangeFileSize = value;
    }

    public void setFtpUploadChangeFileSizeVal(int value) {
        this.ftpUploadChangeFileSizeVal = value;
    }

    public void setFtpUploadChangeImageSize(boolean value) {
        this.ftpUploadChangeImageSize = value;
    }

    public void setFtpUploadChangeImageSizeVal(int value) {
        this.ftpUploadChangeImageSizeVal = value;
    }

    /**
     * Any string is accepted here; CONFIRM is only the starting value.
     */
    private String cameraImport = "CONFIRM";
    private String savePath = "";
    /**
     * The four import flags are independent of each other, and all start false, so a new album has
     * each import type off.
     */
    private boolean importJPEG;
    private boolean importRAW;
    private boolean importMOV;
    private boolean importMP4;
    private boolean protectedImage;
    private boolean protectedMovie;
    private boolean analyzeOnImport;
    private boolean needsAutoUpload;

    public String getCameraImport() {
        return cameraImport;
    }

    public String getSavePath() {
        return savePath;
    }

    public boolean isImportJPEG() {
        return importJPEG;
    }

    public boolean isImportRAW() {
        return importRAW;
    }

    public boolean isImportMOV() {
        return importMOV;
    }

    public boolean isImportMP4() {
        return importMP4;
    }

    public boolean isProtectedImage() {
        return protectedImage;
    }

    public boolean isProtectedMovie() {
        return protectedMovie;
    }

    public boolean isAnalyzeOnImport() {
        return analyzeOnImport;
    }

    public void setCameraImport(String cameraImport) {
        this.cameraImport = cameraImport;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setImportJPEG(boolean importJPEG) {
        this.importJPEG = importJPEG;
    }

    public void setImportRAW(boolean importRAW) {
        this.importRAW = importRAW;
    }

    public void setImportMOV(boolean importMOV) {
        this.importMOV = importMOV;
    }

    public void setImportMP4(boolean importMP4) {
        this.importMP4 = importMP4;
    }

    public void setProtectedImage(boolean protectedImage) {
        this.protectedImage = protectedImage;
    }

    public void setProtectedMovie(boolean protectedMovie) {
        this.protectedMovie = protectedMovie;
    }

    public void setAnalyzeOnImport(boolean analyzeOnImport) {
        this.analyzeOnImport = analyzeOnImport;
    }

    public boolean getNeedsAutoUpload() {
        return needsAutoUpload;
    }

    public void setNeedsAutoUpload(boolean needsAutoUpload) {
        this.needsAutoUpload = needsAutoUpload;
    }
}
