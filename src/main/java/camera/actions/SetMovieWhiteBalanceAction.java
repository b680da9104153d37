/*
 * Sets the movie white balance through a UINT16 device property and reports the change.
 * createCommand encodes movieWhiteBalance with MovieWhiteBalanceCodec into a
 * SetMovieWhiteBalanceCommand. After success, onSuccess passes the command's code and that value
 * to the listener given to the constructor, then defers to the base class. For the property
 * description, applyData decodes each Short in an enumeration form and queues every value the
 * codec recognises, and parseDataset decodes a single Short read through ShortPayloadReader.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.MovieWhiteBalance;
import app.action.factories.CameraOperationTable;
import camera.ptpclient.Connection;
import camera.ptpclient.ExposureCompensationListener;
import camera.ptpclient.MovieWhiteBalanceCodec;
import camera.ptpclient.SetMovieWhiteBalanceCommand;
import camera.ptpclient.ShortPayloadReader;
import camera.ptpclient.ShortPropDescriptor;
import camera.ptpclient.TransactionBase;
import app.ptp.action.GetDevicePropDescAction;

public final class SetMovieWhiteBalanceAction
  extends GetDevicePropDescAction
{
  public final MovieWhiteBalance movieWhiteBalance = MovieWhiteBalance.UNKNOWN;
  /**
   * Receives onValueChanged after each successful set command. It is supplied once through the
   * constructor and never replaced.
   */
  public final ExposureCompensationListener propertySetter;

  public SetMovieWhiteBalanceAction(final CameraOperationTable operationTable, final ExposureCompensationListener propertySetter)
  {
    super(operationTable);
    this.propertySetter = propertySetter;
  }

  @Override
  public final String getTag()
  {
    return "SetMovieWhiteBalanceAction";
  }

  @Override
  public final TransactionBase createCommand(final Connection connection)
  {
    return new SetMovieWhiteBalanceCommand(connection, MovieWhiteBalanceCodec.toCode(movieWhiteBalance));
  }


  @Override
  public final boolean isParamValid()
  {
    return MovieWhiteBalance.UNKNOWN.equals(movieWhiteBalance) == false;
  }

  @Override
  public final void onSuccess(final TransactionBase transaction)
  {
    if (transaction instanceof SetMovieWhiteBalanceCommand)
    {
      // The code is taken from the completed command rather than from getPropCode, and the value
      // reported is the field that was encoded into it.
      final short propCode = ((SetMovieWhiteBalanceCommand)transaction).getCode();
      final MovieWhiteBalance value = movieWhiteBalance;
      propertySetter.onValueChanged(propCode, value);
    }
    super.onSuccess(transaction);
  }

  @Override
  public final boolean acceptsDataType(SyncSetDevicePropAction.DataType dataType)
  {
    return SyncSetDevicePropAction.DataType.UINT16.equals(dataType);
  }


  @Override
  public final boolean applyData(ShortPropDescriptor.FormType formType, ShortPropDescriptor.Form form)
  {
    // Non-enumeration forms return false, and an enumeration that is not an EnumForm returns true
    // with nothing queued. Codes that decode to UNKNOWN are dropped, so only recognised values
    // become pending values.
    if (formType.equals(ShortPropDescriptor.FormType.ENUMERATION))
    {
      if (form instanceof ShortPropDescriptor.EnumForm)
      {
        ShortPropDescriptor.EnumForm enumForm = (ShortPropDescriptor.EnumForm)form;

        for (Object obj : enumForm.getValues())
        {
          if (obj instanceof Short)
          {
            MovieWhiteBalance whiteBalance = MovieWhiteBalanceCodec.fromCode((Short) obj);
            if(MovieWhiteBalance.UNKNOWN.equals(whiteBalance) == false){
              addPendingValue(whiteBalance);
            }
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
    return MovieWhiteBalance.UNKNOWN;
  }


  @Override
  public final short getPropCode()
  {
    return (short)-11718;
  }


  @Override
  public final Object parseDataset(final Object data)
  {
    // The cast requires a Short, which matches the UINT16 type accepted above and the
    // ShortPayloadReader returned below.
    return MovieWhiteBalanceCodec.fromCode((Short)data);
  }


  @Override
  public final Class getDatasetClass()
  {
    return ShortPayloadReader.class;
  }
}
