/*
 * Sets a UINT8 property through the int-coded extended property path. createCommand encodes
 * preCapturePreReleaseBurst with PreCapturePreReleaseBurstCodec.toCode into a
 * SetPreCapturePreReleaseBurstCommand. For an enumeration description, applyData decodes each Byte
 * with the same codec's fromCode and queues every result other than UNKNOWN. parseDatasetValue
 * decodes one Byte read through ByteDatasetValue.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.PreCapturePreReleaseBurst;
import app.action.factories.CameraSession;
import java.util.Iterator;
import camera.ptpclient.ByteDatasetValue;
import camera.ptpclient.Connection;
import camera.ptpclient.IntPropDescriptor;
import camera.ptpclient.PreCapturePreReleaseBurstCodec;
import camera.ptpclient.SetPreCapturePreReleaseBurstCommand;
import camera.ptpclient.TransactionBase;
import app.ptp.action.ExtendedPropDescAction;

public final class SetPreCapturePreReleaseBurstAction
  extends ExtendedPropDescAction
{
  /**
   * Starts as null, so it must be assigned before the action runs. isParamValid rejects only
   * UNKNOWN, and a null value would be handed to PreCapturePreReleaseBurstCodec.toCode.
   */
  public PreCapturePreReleaseBurst preCapturePreReleaseBurst;


  @Override
  public final String getTag()
  {
    return "SetPreCapturePreReleaseBurstAction";
  }


  @Override
  public final TransactionBase createCommand(final Connection connection)
  {
    return new SetPreCapturePreReleaseBurstCommand(connection, PreCapturePreReleaseBurstCodec.toCode(preCapturePreReleaseBurst));
  }


  @Override
  public final boolean isParamValid()
  {
    return PreCapturePreReleaseBurst.UNKNOWN.equals(preCapturePreReleaseBurst) == false;
  }


  @Override
  public final boolean acceptsDataType(final SyncSetDevicePropAction.DataType dataType)
  {
    return dataType.equals(SyncSetDevicePropAction.DataType.UINT8);
  }


  @Override
  public final boolean applyData(final IntPropDescriptor.FormType formType, final IntPropDescriptor.Form form)
  {
    // Any form type other than an enumeration returns false. An enumeration that is not an
    // EnumForm returns true without queuing anything, and entries that are not Byte are ignored.
    if (formType.equals(IntPropDescriptor.FormType.ENUMERATION))
    {
      if (form instanceof IntPropDescriptor.EnumForm)
      {
        IntPropDescriptor.EnumForm enumForm = (IntPropDescriptor.EnumForm)form;
        Iterable values = enumForm.getValues();
        Iterator codeIt = values.iterator();
        while (codeIt.hasNext())
        {
          Object object = codeIt.next();
          if (object instanceof Byte)
          {
            PreCapturePreReleaseBurst hdrOn = PreCapturePreReleaseBurstCodec.fromCode(((Byte)object).byteValue());
            if (PreCapturePreReleaseBurst.UNKNOWN.equals(hdrOn) == false)
            {
              addPendingValue(hdrOn);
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
    return PreCapturePreReleaseBurst.UNKNOWN;
  }


  @Override
  public final int getPropCode()
  {
    // An int property code, as the extended base class expects. It is not the short form used by
    // the GetDevicePropDescAction subclasses.
    return 118821;
  }


  @Override
  public final Object parseDatasetValue(Object data)
  {
    // The cast requires a Byte, which matches the UINT8 data type and the ByteDatasetValue class.
    // Unlike applyData, this returns UNKNOWN as decoded rather than filtering it out.
    return PreCapturePreReleaseBurstCodec.fromCode(((Byte)data).byteValue());
  }


  @Override
  public final Class getDatasetClass()
  {
    return ByteDatasetValue.class;
  }


  public SetPreCapturePreReleaseBurstAction(final CameraSession session)
  {
    super(session);
  }
}
