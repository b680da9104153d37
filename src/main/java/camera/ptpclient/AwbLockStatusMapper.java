/*
 * Maps a raw lock status byte to AWBLockStatus: 0x00 is OFF, 0x01 is ON, and every other byte is
 * UNKNOWN.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.AWBLockStatus;

public class AwbLockStatusMapper {
  public static AWBLockStatus toAwbLockStatus(byte status) {
    switch (status) {
      case (byte)0x00:
        return AWBLockStatus.OFF;
      case (byte)0x01:
        return AWBLockStatus.ON;
      default:
        return AWBLockStatus.UNKNOWN;
    }
  }
}
