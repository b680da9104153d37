/*
 * Holds a lookup table from each AWBLockStatus ordinal to a case number: OFF 1, ON 2, UNKNOWN 3,
 * and 0 for any other constant. Each entry is written in its own try, so a constant missing at run
 * time leaves only that slot at 0.
 */
package app.backend;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.AWBLockStatus;

public abstract class AwbLockSwitchMap {
	public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$AWBLockStatus = new int[AWBLockStatus.values().length];

	static {
		try {
			$SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$AWBLockStatus[AWBLockStatus.OFF.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$AWBLockStatus[AWBLockStatus.ON.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$AWBLockStatus[AWBLockStatus.UNKNOWN.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}
}
