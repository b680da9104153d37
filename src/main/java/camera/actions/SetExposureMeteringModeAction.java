/*
 * Sets the camera's exposure metering mode and collects the modes the device offers through
 * GetDevicePropDescAction. The write converts exposureMeteringMode to a short code with
 * ExposureMeteringConverter and refuses UNKNOWN. The description path accepts only UINT16
 * properties. It decodes each Short of an enumeration form into a mode and queues the recognised
 * ones. parseDataset decodes the current value, and the default is UNKNOWN.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ExposureMeteringMode;

import app.action.factories.CameraSession;
import app.ptp.action.GetDevicePropDescAction;
import camera.ptpclient.Connection;
import camera.ptpclient.ExposureMeteringConverter;
import camera.ptpclient.ShortPropDescriptor.Form;
import camera.ptpclient.ShortPropDescriptor.FormType;
import camera.ptpclient.ShortPropDescriptor.EnumForm;
import camera.ptpclient.SetExposureMeteringModeCommand;
import camera.ptpclient.ShortPayloadReader;
import camera.ptpclient.TransactionBase;

public final class SetExposureMeteringModeAction extends GetDevicePropDescAction
{

	//static value
	public final static String actionName = SetExposureMeteringModeAction.class.getSimpleName();

	//user value
	public ExposureMeteringMode exposureMeteringMode;
	
	//constructor
	public SetExposureMeteringModeAction(CameraSession session)
	{
		super(session);
	}

	@Override
	public final String getTag()
	{
		// Returns the simple class name, computed once at class load, so the tag follows a rename
		// of the class.
		return actionName;
	}

	@Override
	public final TransactionBase createCommand(Connection connection)
	{
		return new SetExposureMeteringModeCommand(connection, ExposureMeteringConverter.toCode(this.exposureMeteringMode));
	}

	@Override
	public final boolean isParamValid()
	{
		// UNKNOWN is refused; a null mode still passes, because equals on the constant returns
		// false for null.
		return !ExposureMeteringMode.UNKNOWN.equals(this.exposureMeteringMode);
	}

	@Override
	public final boolean acceptsDataType(SyncSetDevicePropAction.DataType dataType)
	{
		// Only UINT16 descriptions are handled.
		return SyncSetDevicePropAction.DataType.UINT16.equals(dataType);
	}

	@Override
	public final boolean applyData(FormType formType, Form form)
	{
		// Other form types return false and queue nothing.
		if(formType.equals(FormType.ENUMERATION))
		{
			//convert
			if(form instanceof EnumForm) for(Object value : ((EnumForm) form).getValues())
			{
				if(value instanceof Short)
				{
					// Unrecognised codes become UNKNOWN and are dropped on the next line; for
					// example, the codes {known, unknown, known} queue two modes.
					ExposureMeteringMode mode = ExposureMeteringConverter.fromCode((Short) value);
					if(!ExposureMeteringMode.UNKNOWN.equals(mode))
					{
						this.addPendingValue(mode);
					}
				}
			}
			// True for any enumeration form type, even when no mode was queued.
			return true;
		}
		return false;
	}

	@Override
	public final Object createDefaultValue()
	{
		return ExposureMeteringMode.UNKNOWN;
	}

	@Override
	public final short getPropCode()
	{
		return (short) 0x500b;
	}

	@Override
	public final Object parseDataset(Object o)
	{
		// The value must be a Short; any other type throws ClassCastException.
		return ExposureMeteringConverter.fromCode((Short) o);
	}

	@Override
	public final Class getDatasetClass()
	{
		return ShortPayloadReader.class;
	}
}
