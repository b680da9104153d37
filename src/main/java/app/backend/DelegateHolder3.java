/*
 * Wraps a SmartDeviceImageDetailReader in a final field that is assigned once by the constructor.
 */
package app.backend;

public final class DelegateHolder3 {
    public final SmartDeviceImageDetailReader delegate;

    public DelegateHolder3(SmartDeviceImageDetailReader smartDeviceImageDetailReader) {
        this.delegate = smartDeviceImageDetailReader;
    }
}
