/*
 * Immutable holder of a code, a container type and a data index, built only through static
 * factories. The overloads differ in their defaults: create uses container type 0x0000, create2
 * takes the type from the caller, and create3 fixes it at 0x3001. A missing code becomes -1 and a
 * missing data index becomes 0, except in create3(code), which uses -1.
 */
package camera.ptpclient;

/**
 * PTPパケットコンテナ情報.<br>
 * コード、コンテナ種別、データインデックスを保持する.<br>
 */
public class ContainerInfo {
    private final int code;
    private final int containerType;
    private final int dataIndex;

    public static ContainerInfo create() {
        // Every field takes its default: code -1, type 0x0000 and index 0.
        return new ContainerInfo(-1, 0x0000, 0);
    }

    public static ContainerInfo create2(final int containerType) {
        return new ContainerInfo(-1, containerType, 0);
    }

    public static ContainerInfo create3(final int code) {
        // Unlike the other single-code factories, this one sets the data index to -1 rather than
        // 0.
        return new ContainerInfo(code, 0x3001, -1);
    }

    public static ContainerInfo create(final int code) {
        return new ContainerInfo(code, 0x0000, 0);
    }

    public static ContainerInfo create2(final int code, final int containerType) {
        return new ContainerInfo(code, containerType, 0);
    }

    public static ContainerInfo create3(final int code, final int dataIndex) {
        return new ContainerInfo(code, 0x3001, dataIndex);
    }

    public static ContainerInfo create(final int code, final int dataIndex) {
        return new ContainerInfo(code, 0x0000, dataIndex);
    }

    public int getCode() {
        return code;
    }

    /**
     * Arguments come in the order code, dataIndex, containerType, while the constructor takes
     * containerType before dataIndex, and the call reorders them; create(5, 2, 0x3001) yields type
     * 0x3001 and index 2.
     */
    public static ContainerInfo create(final int code, final int dataIndex, final int containerType) {
        return new ContainerInfo(code, containerType, dataIndex);
    }

    private ContainerInfo(final int code, final int containerType, final int dataIndex) {
        this.code = code;
        this.containerType = containerType;
        this.dataIndex = dataIndex;
    }

    public int getContainerType() {
        return containerType;
    }

    public int getDataIndex() {
        return dataIndex;
    }


}
