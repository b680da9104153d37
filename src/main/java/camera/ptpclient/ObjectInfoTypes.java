package camera.ptpclient;

/**
 * The kinds of ObjectInfo the parser tells apart: a plain object, an association (folder) and an
 * object with storage, size and image details.
 */
public final class ObjectInfoTypes {
    private ObjectInfoTypes() {
    }

    public static class ObjectInfo extends camera.objecthandle.ObjectInfo {
    }

    public static class AssociationInfo extends ObjectInfo {
    }

    public static class ExtendedObjectInfo extends ObjectInfo {
        public boolean protectStatus;
        public long compressedSize;
        public int storageId;
        public int parentObject;
        public int associationType;
        public int imagePixWidth;
        public int imagePixHeight;
    }
}
