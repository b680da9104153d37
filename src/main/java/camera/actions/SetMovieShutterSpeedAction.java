/*
 * Describes a UINT32 device property whose values are each split into a pair of shorts. applyData
 * walks an enumeration form and passes each Integer through ShortPairSplitter.splitShortPair
 * before queuing it with addPendingValue. parseDataset applies the same split to a single value
 * read through IntPayloadReader, and createDefaultValue supplies a ShutterSpeed(0, 0) as the
 * starting value.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;
import app.action.factories.CameraSession;
import camera.ptpclient.Connection;
import camera.ptpclient.SetMovieShutterSpeedCommand;
import camera.ptpclient.ShortPairSplitter;
import camera.ptpclient.ShortPropDescriptor;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.IntPayloadReader;
import app.ptp.action.GetDevicePropDescAction;
import camera.settings.ShutterSpeed;

/**
 * Provides actions for setting movie shutter speed.
 */
public final class SetMovieShutterSpeedAction
  extends GetDevicePropDescAction
{
  @Override
  public final String getTag()
  {
    return "SetMovieShutterSpeedAction";
  }


  @Override
  public final TransactionBase createCommand(final Connection connection)
  {
    return new SetMovieShutterSpeedCommand(connection, 0, 0);
  }


  @Override
  public final boolean isParamValid()
  {
    return false;
  }


  @Override
  public final boolean acceptsDataType(SyncSetDevicePropAction.DataType dataType)
  {
    return SyncSetDevicePropAction.DataType.UINT32.equals(dataType);
  }


  @Override
  public final boolean applyData(ShortPropDescriptor.FormType formType, ShortPropDescriptor.Form form)
  {
    // Only an enumeration form is handled, and any other form type returns false. An enumeration
    // that is not an EnumForm still returns true but queues nothing, and entries that are not
    // Integer are skipped.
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
    return (short)-11864;
  }


  @Override
  public final Object parseDataset(final Object data)
  {
    // The cast requires an Integer and throws ClassCastException for any other type, which matches
    // the UINT32 type accepted above.
    return ShortPairSplitter.splitShortPair((Integer) data);
  }


  @Override
  public final Class getDatasetClass()
  {
    return IntPayloadReader.class;
  }


  public SetMovieShutterSpeedAction(final CameraSession session)
  {
    super(session);
  }
}
