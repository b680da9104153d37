package com.belvelia.snapbridge.cmru.ptpclient.actions.lss.models;

/**
 * The auto transfer list's models: where a transfer starts, and each object's file type.
 */
public final class AutoTransferInfo {

    /** The list's objects, one per entry AutoTransferInfoParser reads. */
    public final java.util.List<ObjectInfo> items = new java.util.ArrayList<>();

    /** Where the transfer starts, the list's date and its name, as AutoTransferInfoParser reads them. */
    public TransferPosition position;
    public java.util.Date date;
    public String name;

    public AutoTransferInfo() {
    }

    /** Where the transfer starts: from the top of the list or where it left off. */
    public enum TransferPosition {
        TOP,
        RESUMPTION,
        UNDEFINED
    }

    /** One object of the list: its handle, its format as AutoTransferInfoParser scales it, and its file type. */
    public static final class ObjectInfo {
        public int handle;
        public long format;
        public FileType fileType;

        public ObjectInfo() {
        }

        /** The object's file type as the camera codes it. */
        public enum FileType {
            ORIGINAL,
            FULL_HD,
            VGA,
            MOVE,
            UNKNOWN_IMAGE,
            UNDEFINED
        }
    }
}
