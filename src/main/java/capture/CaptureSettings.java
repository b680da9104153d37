/*
 * Mutable bundle of auto-capture settings kept in public fields. Each field starts at a neutral
 * value: UNKNOWN for the enums, fresh objects for the nested configs, zero for the counts, -1 for
 * the limits and an empty focus-area array.
 */
package capture;

import com.belvelia.sage.backend.data.entities.autocapture.MotionSpeed;
import com.belvelia.sage.backend.data.entities.autocapture.MotionSubjectSize;
import com.belvelia.sage.backend.data.entities.autocapture.RecordingTime;
import com.belvelia.sage.backend.data.entities.autocapture.SelectUserPreset;
import com.belvelia.sage.backend.data.entities.autocapture.SubjectDetectionSize;
import com.belvelia.sage.backend.data.entities.autocapture.SubjectDetectionType;
import com.belvelia.sage.backend.data.entities.autocapture.WaitAfterShootingTime;

import ptpdata.CameraState;
import ptpdata.CaptureAreaDataSet;

public final class CaptureSettings {

  /**
   * Field initializers run for each instance, so a new CaptureSettings starts with nested objects
   * of its own.
   */
  public CaptureAreaDataSet frameConfig
      = new CaptureAreaDataSet();

  public CameraState sensorConfig
      = new CameraState();

  public DetectionFlags detectionFlags
      = new DetectionFlags();

  public MotionSpeed motionSpeed
      = MotionSpeed.UNKNOWN;

  public MotionSubjectSize motionSubjectSize
      = MotionSubjectSize.UNKNOWN;

  public MotionDirectionSettings subjectInfo
      = new MotionDirectionSettings();

  public SubjectDetectionSize subjectDetectionSize
      = SubjectDetectionSize.UNKNOWN;

  public SubjectDetectionType subjectDetectionType
      = SubjectDetectionType.UNKNOWN;

  /**
   * The auto-capture distance range in tenths: burstCount is the near (minimum) distance and
   * retryCount the far (maximum) one, as the setting task sends them and the screens show them.
   */
  public int burstCount
      = 0;

  public int burstLimit
      = -1;

  public int retryCount
      = 0;

  /**
   * Both limits start at -1, while burstCount and retryCount start at 0.
   */
  public int retryLimit
      = -1;

  /**
   * Starts empty rather than null, so its length can be read or looped over without a null check.
   */
  public int[] focusAreas
      = new int[] { };

  public RecordingTime recordingTime
      = RecordingTime.UNKNOWN;

  public WaitAfterShootingTime waitAfterShootingTime
      = WaitAfterShootingTime.UNKNOWN;

  public SelectUserPreset userPreset
      = SelectUserPreset.UNKNOWN;

}
