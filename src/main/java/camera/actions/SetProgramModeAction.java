/*
 * Sets the exposure program mode through a UINT16 device property and allows only the modes P, A,
 * S and M. createCommand encodes programMode with ProgramModeCodec. After success, onSuccess sends
 * the command's code and the mode to the listener given at construction, then defers to the base
 * class. applyData offers only those four modes from an enumeration form, while parseDataset
 * decodes one Short read through ShortPayloadReader without that filter.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ProgramMode;
import app.action.factories.CameraOperationTable;
import camera.ptpclient.Connection;
import camera.ptpclient.ExposureCompensationListener;
import camera.ptpclient.ProgramModeCodec;
import camera.ptpclient.SetProgramModeCommand;
import camera.ptpclient.ShortPayloadReader;
import camera.ptpclient.ShortPropDescriptor;
import camera.ptpclient.TransactionBase;
import app.ptp.action.GetDevicePropDescAction;

public final class SetProgramModeAction
  extends GetDevicePropDescAction
{
  /**
   * Starts as UNKNOWN, which isParamValid rejects, so a mode must be assigned before the action
   * runs. It must not be null, because switching on a null enum throws NullPointerException.
   */
  public ProgramMode programMode = ProgramMode.UNKNOWN;
  public final ExposureCompensationListener propertySetter;

  public SetProgramModeAction(final CameraOperationTable operationTable, final ExposureCompensationListener propertySetter)
  {
    super(operationTable);
    this.propertySetter = propertySetter;
  }

  @Override
  public final String getTag()
  {
    return "SetProgramModeAction";
  }

  @Override
  public final TransactionBase createCommand(final Connection connection)
  {
    return new SetProgramModeCommand(connection, ProgramModeCodec.toCode(programMode));
  }


  @Override
  public final boolean isParamValid()
  {
    // Every other mode, UNKNOWN included, falls through to false.
    switch (programMode)
    {
      case P:
      case A:
      case S:
      case M:
        return true;
    }
    return false;
  }

  @Override
  public final void onSuccess(final TransactionBase transaction)
  {
    if (transaction instanceof SetProgramModeCommand)
    {
      // The code comes from the completed command, and the value is the field that was encoded
      // into that command.
      final short propCode = ((SetProgramModeCommand)transaction).getCode();
      final ProgramMode value = programMode;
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
    if (formType.equals(ShortPropDescriptor.FormType.ENUMERATION))
    {
      if (form instanceof ShortPropDescriptor.EnumForm)
      {
        ShortPropDescriptor.EnumForm enumForm = (ShortPropDescriptor.EnumForm)form;

        for (Object obj : enumForm.getValues())
        {
          if (obj instanceof Short)
          {
            ProgramMode movieProgramMode = ProgramModeCodec.fromCode((Short) obj);
            // Decoded modes other than M, P, A and S are not queued, so the pending values match
            // what isParamValid accepts. A non-enumeration form returns false.
            switch (movieProgramMode)
            {
              case M:
              case P:
              case A:
              case S:
                addPendingValue(movieProgramMode);
                break;
              case UNKNOWN:
              default:
                break;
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
    return ProgramMode.UNKNOWN;
  }


  @Override
  public final short getPropCode()
  {
    return (short)20494;
  }


  @Override
  public final Object parseDataset(final Object data)
  {
    // The cast requires a Short, and whatever the codec yields is returned, UNKNOWN included.
    return ProgramModeCodec.fromCode((Short)data);
  }


  @Override
  public final Class getDatasetClass()
  {
    return ShortPayloadReader.class;
  }
}
