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
}
