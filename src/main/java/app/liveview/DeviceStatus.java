/*
 * Holds camera status readings as public boxed fields, next to shared static defaults for program
 * mode, shutter speed and white balance. No instance field has an initializer and no constructor
 * is declared, so each one starts null and stays so until a caller assigns it. The static block
 * runs once, when the class is first used.
 */
package app.liveview;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ApplicationMode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.LiveViewSelector;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.MovieWhiteBalance;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.PowerStatus;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ProgramMode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WhiteBalance;

import camera.settings.ProhibitionFlags;
import camera.settings.ShutterSpeed;
import camera.settings.WarningFlags;

import java.util.HashMap;

public final class DeviceStatus
{
    public static final ProgramMode defaultProgramMode = ProgramMode.UNKNOWN;
    /**
     * A single ShutterSpeed built from (0, 0), shared by every user of the class.
     */
    public static final ShutterSpeed zeroPoint = new ShutterSpeed(0, 0);
    public static final WhiteBalance defaultWhiteBalance = WhiteBalance.UNKNOWN;
    /**
     * Blank final, so Java requires the static block below to assign it exactly once; it becomes
     * PowerStatus.UNKNOWN.
     */
    public static final PowerStatus powerStatusMock;

    /**
     * Boxed types let null mean no value, which a primitive field could not express.
     */
    public Short fNumber;
    public Short exposureBiasCompensation;
    public Integer exposureIndex;
    public Boolean valueD054;
    public ProgramMode programMode;
    public ShutterSpeed point;
    public WhiteBalance whiteBalance;
    public Long valueD1F1;
    public Integer batteryLevel;
    public Integer valueD1B1;
    public PowerStatus powerState;
    public Integer focalLength;
    public Integer valueD0E3;
    public Integer valueD0E4;

    static
    {
        // these reads only load the lookup tables and enums; the values are not kept
        HashMap prohibitionValues = ProhibitionFlags.typeByBitShift;
        LiveViewSelector selector = LiveViewSelector.STILL_IMAGE;
        HashMap warningValues = WarningFlags.typeByBitShift;
        ApplicationMode mode = ApplicationMode.OFF;
        powerStatusMock = PowerStatus.UNKNOWN;
        MovieWhiteBalance movieBalance = MovieWhiteBalance.UNKNOWN;
    }
}
