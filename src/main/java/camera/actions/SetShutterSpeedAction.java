package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;
import app.action.factories.CameraSession;
import camera.ptpclient.Connection;
import camera.ptpclient.SetShutterSpeedCommand;
import camera.ptpclient.ShortPairSplitter;
import camera.ptpclient.ShortPropDescriptor;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.IntPayloadReader;
import app.ptp.action.GetDevicePropDescAction;
import camera.settings.ShutterSpeed;

/**
 * Reads and sets the still shutter speed (property -12032), the twin of
 * SetMovieShutterSpeedAction: the current speed and the camera's choices come from the property
 * description, and targetSpeed is the speed to send.
 */
public final class SetShutterSpeedAction
  extends GetDevicePropDescAction
{
  /** The speed to set; null until a caller sets it. */
  public ShutterSpeed targetSpeed;

  @Override
  public final String getTag()
  {
    return "SetShutterSpeedAction";
  }


  @Override
  public final TransactionBase createCommand(final Connection connection)
  {
    return new SetShutterSpeedCommand(connection, targetSpeed.numerator, targetSpeed.denominator);
  }


  @Override
  public final boolean isParamValid()
  {
    return targetSpeed != null;
  }


  @Override
  public final boolean acceptsDataType(SyncSetDevicePropAction.DataType dataType)
  {
    return SyncSetDevicePropAction.DataType.UINT32.equals(dataType);
  }


  /**
   * Only an enumeration form type returns true; each Integer entry is split into a speed.
   */
  @Override
  public final boolean applyData(ShortPropDescriptor.FormType formType, ShortPropDescriptor.Form form)
  {
    if (formType.equals(ShortPropDescriptor.FormType.ENUMERATION))
    {
      if (form instanceof ShortPropDescriptor.EnumForm)
      {
        ShortPropDescriptor.EnumForm enumForm = (ShortPropDescriptor.EnumForm)form;

        for (Object obj : enumForm.getValues())
        {
          if (obj instanceof Integer)
          {
            addPendingValue(ShortPairSplitter.splitShortPair((Integer)obj));
          }
        }
      }
      return true;
    }
    return false;
  }


  @Override
  public final Object createDefaultValue()
  {
    return new ShutterSpeed(0, 0);
  }


  @Override
  public final short getPropCode()
  {
    return (short)-12032;
  }


  @Override
  public final Object parseDataset(final Object data)
  {
    return ShortPairSplitter.splitShortPair((Integer) data);
  }


  @Override
  public final Class getDatasetClass()
  {
    return IntPayloadReader.class;
  }


  public SetShutterSpeedAction(final CameraSession session)
  {
    super(session);
  }
}
