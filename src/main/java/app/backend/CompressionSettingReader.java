/*
 * Reads the camera's image compression setting through a registered action and reports it to a
 * CompressionModeSetter, either as a CameraCompressionMode or as a repository getter error code.
 * Two static tables translate between the camera-side CompressionSetting values and the app-side
 * modes, one table for each direction, with matching entries. readCompressionSetting is static and
 * uses only its arguments and these tables; it never touches the connection field. Logging and the
 * classing of failures rely on helpers inherited from CommandResultUtil.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraCompressionMode;
import results.ActionResult;
import com.belvelia.sage.backend.data.repositories.camera.remote.CompressionSettingRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.CompressionSetting;
import camera.actions.GetCompressionSettingAction;
import app.action.factories.ActionRegistry;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class CompressionSettingReader extends CommandResultUtil {
    public static final TagLogger LOG = new TagLogger(CompressionSettingReader.class);
    public final CameraConnectionManager connection;

    /**
     * Fourteen entries, each CompressionSetting listed mapped to the mode of the same name;
     * readCompressionSetting reports a setting missing from this table as SYSTEM_ERROR.
     */
    public static final HashMap<CompressionSetting, CameraCompressionMode> settingToModeMap = MapUtils.toHashMap(Arrays.asList(
            MapUtils.newEntry(CompressionSetting.JPEG_BASIC, CameraCompressionMode.JPEG_BASIC),
            MapUtils.newEntry(CompressionSetting.JPEG_BASIC_STAR, CameraCompressionMode.JPEG_BASIC_STAR),
            MapUtils.newEntry(CompressionSetting.JPEG_NORMAL, CameraCompressionMode.JPEG_NORMAL),
            MapUtils.newEntry(CompressionSetting.JPEG_NORMAL_STAR, CameraCompressionMode.JPEG_NORMAL_STAR),
            MapUtils.newEntry(CompressionSetting.JPEG_FINE, CameraCompressionMode.JPEG_FINE),
            MapUtils.newEntry(CompressionSetting.JPEG_FINE_STAR, CameraCompressionMode.JPEG_FINE_STAR),
            MapUtils.newEntry(CompressionSetting.TIFF, CameraCompressionMode.TIFF),
            MapUtils.newEntry(CompressionSetting.RAW, CameraCompressionMode.RAW),
            MapUtils.newEntry(CompressionSetting.RAW_JPEG_BASIC, CameraCompressionMode.RAW_JPEG_BASIC),
            MapUtils.newEntry(CompressionSetting.RAW_JPEG_BASIC_STAR, CameraCompressionMode.RAW_JPEG_BASIC_STAR),
            MapUtils.newEntry(CompressionSetting.RAW_JPEG_NORMAL, CameraCompressionMode.RAW_JPEG_NORMAL),
            MapUtils.newEntry(CompressionSetting.RAW_JPEG_NORMAL_STAR, CameraCompressionMode.RAW_JPEG_NORMAL_STAR),
            MapUtils.newEntry(CompressionSetting.RAW_JPEG_FINE, CameraCompressionMode.RAW_JPEG_FINE),
            MapUtils.newEntry(CompressionSetting.RAW_JPEG_FINE_STAR, CameraCompressionMode.RAW_JPEG_FINE_STAR)));

    /**
     * Inverse of settingToModeMap, entry for entry, so a value taken through both tables comes
     * back unchanged: JPEG_FINE_STAR goes to JPEG_FINE_STAR and back.
     */
    public static final HashMap<CameraCompressionMode, CompressionSetting> modeToSettingMap = MapUtils.toHashMap(Arrays.asList(
            MapUtils.newEntry(CameraCompressionMode.JPEG_BASIC, CompressionSetting.JPEG_BASIC),
            MapUtils.newEntry(CameraCompressionMode.JPEG_BASIC_STAR, CompressionSetting.JPEG_BASIC_STAR),
            MapUtils.newEntry(CameraCompressionMode.JPEG_NORMAL, CompressionSetting.JPEG_NORMAL),
            MapUtils.newEntry(CameraCompressionMode.JPEG_NORMAL_STAR, CompressionSetting.JPEG_NORMAL_STAR),
            MapUtils.newEntry(CameraCompressionMode.JPEG_FINE, CompressionSetting.JPEG_FINE),
            MapUtils.newEntry(CameraCompressionMode.JPEG_FINE_STAR, CompressionSetting.JPEG_FINE_STAR),
            MapUtils.newEntry(CameraCompressionMode.TIFF, CompressionSetting.TIFF),
            MapUtils.newEntry(CameraCompressionMode.RAW, CompressionSetting.RAW),
            MapUtils.newEntry(CameraCompressionMode.RAW_JPEG_BASIC, CompressionSetting.RAW_JPEG_BASIC),
            MapUtils.newEntry(CameraCompressionMode.RAW_JPEG_BASIC_STAR, CompressionSetting.RAW_JPEG_BASIC_STAR),
            MapUtils.newEntry(CameraCompressionMode.RAW_JPEG_NORMAL, CompressionSetting.RAW_JPEG_NORMAL),
            MapUtils.newEntry(CameraCompressionMode.RAW_JPEG_NORMAL_STAR, CompressionSetting.RAW_JPEG_NORMAL_STAR),
            MapUtils.newEntry(CameraCompressionMode.RAW_JPEG_FINE, CompressionSetting.RAW_JPEG_FINE),
            MapUtils.newEntry(CameraCompressionMode.RAW_JPEG_FINE_STAR, CompressionSetting.RAW_JPEG_FINE_STAR)));

    public CompressionSettingReader(final CameraConnectionManager connection) {
        this.connection = connection;
    }

    /**
     * Calls the setter exactly once on every path, either with a mode or with an error code, and
     * returns nothing.
     */
    public static void readCompressionSetting(final ActionRegistry actionRegistry, final CompressionModeSetter setter) {
        // the action is only looked up when the camera supports it
        GetCompressionSettingAction result = actionRegistry.hasAction(Actions.GET_COMPRESSION_SETTING)
                ? (GetCompressionSettingAction) actionRegistry.getAction(Actions.GET_COMPRESSION_SETTING)
                : null;

        // A registry without GET_COMPRESSION_SETTING leaves result null. That case is reported as
        // UNSUPPORTED_ACTION, the same code used when the camera rejects the request.
        if (result == null) {
            setter.reportCompressionError(CompressionSettingRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }

        if (result.isSuccess()) {
            // The containsKey check reports an unmapped setting as SYSTEM_ERROR instead of passing
            // a null mode to the setter.
            if (settingToModeMap.containsKey(result.compressionSetting)) {
                CameraCompressionMode mode = settingToModeMap.get(result.compressionSetting);
                List emptyList = Collections.EMPTY_LIST;
                setter.sendCompressionMode(mode);
            } else {
                setter.reportCompressionError(CompressionSettingRepository.GetterErrorCode.SYSTEM_ERROR);
            }
        } else {
            // The error is logged under the action's name before it is classed.
            final ActionResult err = result.getError();
            CompressionSettingReader.logFailure("GetCompressionSettingAction", err);
            // A result that the inherited isRejected helper counts as a rejection becomes
            // UNSUPPORTED_ACTION; any other failure is treated as FAILED_COMMUNICATION_TO_CAMERA.
            if (CompressionSettingReader.isRejected(err)) {
                setter.reportCompressionError(CompressionSettingRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            } else {
                setter.reportCompressionError(CompressionSettingRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            }
        }
    }
}
