/*
 * Maps a raw lock status byte to AELockStatus: 0x00 is OFF, 0x01 is ON, and every other byte is
 * UNKNOWN.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.AELockStatus;

public class AeLockStatusMapper {
  public static AELockStatus toAeLockStatus(byte status) {
    switch (status) {
      case (byte)0x00:
        return AELockStatus.OFF;
      case (byte)0x01:
        return AELockStatus.ON;
      default:
        return AELockStatus.UNKNOWN;
    }
  }
}
