package camera.ptpclient;

/**
 * Turns a 16-bit ObjectFormat code into the unsigned parameter that GetObjectHandles takes.
 */
public class FormatCodeTable {
    public int lookup(short formatCode) {
        return formatCode & 0xFFFF;
    }
}
