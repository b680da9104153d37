/*
 * Declares the native metadata operations that JunoManager calls: creating and destroying a
 * session, loading tags from memory, reading and writing Exif and IPTC tag values, and saving
 * files. JunoManager treats a zero result as success.
 */
package app.metadata;

public interface JunoBridge {
    int SetIPTCTagValue(int tag, byte[] value);

    long CreateJunoInfo();

    void Destroy();

    int GetTagValueStringLength(int tag);

    int GetTagValueString(int tag, StringBuffer buffer, int length);

    int GetIPTCTagValueLength(int tag);

    byte[] GetIPTCTagValue(int tag, int length);

    int LoadTagFromMemory(byte[] data, int length);

    int SaveWithImage(String filePath, byte[] imageBytes, int length, String sourcePath);

    int SaveWithResizedImage(String filePath, byte[] imageBytes, int length);

    int SaveFile(String filePath, String sourcePath);

    boolean IsHLG();

    int SetExifTagValueShort(int tag, short[] values, int count);

    int SetExifTagValueBinary(int tag, byte[] value, int length);
}
