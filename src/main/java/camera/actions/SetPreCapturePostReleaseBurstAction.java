/*
 * Sets a UINT8 property through the int-coded extended property path. createCommand encodes
 * preCapturePostReleaseBurst with BurstModeCodec into a SetPreCapturePostReleaseBurstCommand. When
 * the property description is an enumeration, applyData converts each Byte entry with
 * BurstModeCodec.toBurstMode and queues every result other than UNKNOWN. parseDatasetValue
 * converts a single Byte read through ByteDatasetValue in the same way.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.PreCapturePostReleaseBurst;
import app.action.factories.CameraSession;
import java.util.Iterator;
import camera.ptpclient.BurstModeCodec;
import camera.ptpclient.ByteDatasetValue;
import camera.ptpclient.Connection;
import camera.ptpclient.IntPropDescriptor;
import camera.ptpclient.SetPreCapturePostReleaseBurstCommand;
import camera.ptpclient.TransactionBase;
import app.ptp.action.ExtendedPropDescAction;

public final class SetPreCapturePostReleaseBurstAction
  extends ExtendedPropDescAction
{
  /**
   * Starts as null, so it must be assigned before the action runs. isParamValid rejects only
   * UNKNOWN, and a null value would reach BurstModeCodec.toCode.
   */
  public PreCapturePostReleaseBurst preCapturePostReleaseBurst;


  @Override
  public final String getTag()
  {
    return "SetPreCapturePostReleaseBurstAction";
  }


  @Override
  public final TransactionBase createCommand(final Connection connection)
  {
    return new SetPreCapturePostReleaseBurstCommand(connection, BurstModeCodec.toCode(preCapturePostReleaseBurst));
  }


  @Override
  public final boolean isParamValid()
  {
    return PreCapturePostReleaseBurst.UNKNOWN.equals(preCapturePostReleaseBurst) == false;
  }


  @Override
  public final boolean acceptsDataType(final SyncSetDevicePropAction.DataType dataType)
  {
    return dataType.equals(SyncSetDevicePropAction.DataType.UINT8);
  }


  @Override
  public final boolean applyData(final IntPropDescriptor.FormType formType, final IntPropDescriptor.Form form)
  {
    // Other form types return false. An enumeration that is not an EnumForm returns true with
    // nothing queued, and entries that are not Byte are skipped.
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
            PreCapturePostReleaseBurst hdrOn = BurstModeCodec.toBurstMode(((Byte)object).byteValue());
            if (PreCapturePostReleaseBurst.UNKNOWN.equals(hdrOn) == false)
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
    return PreCapturePostReleaseBurst.UNKNOWN;
  }


  @Override
  public final int getPropCode()
  {
    // This property code is an int rather than a short, as the getPropCode signature of
    // ExtendedPropDescAction requires.
    return 118822;
  }


  @Override
  public final Object parseDatasetValue(Object data)
  {
    // The cast requires a Byte and throws ClassCastException otherwise, which matches the UINT8
    // type accepted above and the ByteDatasetValue class below.
    return BurstModeCodec.toBurstMode(((Byte)data).byteValue());
  }


  @Override
  public final Class getDatasetClass()
  {
    return ByteDatasetValue.class;
  }


  public SetPreCapturePostReleaseBurstAction(final CameraSession session)
  {
    super(session);
  }
}
