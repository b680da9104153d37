package ptpdata;

/**
 * Where the auto capture area lies on the live view: its bounds, the size of one area and the
 * number of columns and rows of the grid. All zero until the camera's data set is read.
 */
public final class CaptureAreaDataSet {
    public short left;
    public short top;
    public short right;
    public short bottom;
    public short areaWidth;
    public short areaHeight;
    public short columns;
    public short rows;

    /**
     * Reads the camera's data set (BlockCommand's response): the eight values above, in their
     * order, as little-endian shorts.
     */
    public void parse(byte[] data) {
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        left = buffer.getShort();
        top = buffer.getShort();
        right = buffer.getShort();
        bottom = buffer.getShort();
        areaWidth = buffer.getShort();
        areaHeight = buffer.getShort();
        columns = buffer.getShort();
        rows = buffer.getShort();
    }
}
