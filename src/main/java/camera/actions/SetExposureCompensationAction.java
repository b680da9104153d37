/*
 * Writes a signed 16-bit exposure compensation value and reports the change to an
 * ExposureCompensationListener. It extends GetDevicePropDescAction: createCommand sends the
 * exposureCompensation field with SetExposureCompensationCommand. The description path accepts
 * only INT16 properties and queues every Short in an enumeration form. On success, onSuccess gives
 * the listener the command's value and the field's value before calling the base success handling.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;

import app.action.factories.CameraOperationTable;
import app.ptp.action.GetDevicePropDescAction;
import camera.ptpclient.Connection;
import camera.ptpclient.ExposureCompensationListener;
import camera.ptpclient.ShortPropDescriptor.FormType;
import camera.ptpclient.ShortPropDescriptor.Form;
import camera.ptpclient.ShortPropDescriptor.EnumForm;
import camera.ptpclient.SetExposureCompensationCommand;
import camera.ptpclient.ShortPayloadReader;
import camera.ptpclient.TransactionBase;

public final class SetExposureCompensationAction extends GetDevicePropDescAction
{

	/**
	 * Must be non-null, because onSuccess calls it without a check.
	 */
	public final ExposureCompensationListener listener;

	//user value
	public short exposureCompensation = 0;

	//constructor
	public SetExposureCompensationAction(CameraOperationTable table, ExposureCompensationListener listener)
	{
		// Built from a CameraOperationTable, unlike the other setters here, which take a
		// CameraSession.
		super(table);
		this.listener = listener;
	}

	@Override
	public final String getTag()
	{
		return "SetExposureCompensationAction";
	}

	@Override
	public final TransactionBase createCommand(Connection connection)
	{
		return new SetExposureCompensationCommand(connection, this.exposureCompensation);
	}

	@Override
	public final boolean isParamValid()
	{
		return true;
	}

	@Override
	public final void onSuccess(TransactionBase command)
	{
		if(command instanceof SetExposureCompensationCommand)
		{
			// Read from the field, which this method does not update, so it still holds the value
			// that was requested.
			short before = this.exposureCompensation;
			short after = ((SetExposureCompensationCommand) command).getValue();
			// The argument order is (command value, field value); swapping them would invert what
			// the listener receives.
			this.listener.onExposureCompensationChanged(
					Short.valueOf(after),
					Short.valueOf(before));
		}
		super.onSuccess(command);
	}

	@Override
	public final boolean acceptsDataType(SyncSetDevicePropAction.DataType b)
	{
		// Only a signed 16-bit description is handled.
		return SyncSetDevicePropAction.DataType.INT16.equals(b);
	}

	@Override
	public final boolean applyData(FormType formType, Form form)
	{
		if(formType.equals(FormType.ENUMERATION))
		{
			//convert
			if(form instanceof EnumForm) for(Object value : ((EnumForm) form).getValues())
			{
				// Every Short is queued unfiltered, in the order the enumeration lists them; other
				// entry types are skipped.
				if(value instanceof Short) this.addPendingValue((Short) value);
			}
			// Returns true for any enumeration, even when nothing was queued.
			return true;
		}
		return false;
	}

	@Override
	public final Object createDefaultValue()
	{
		// The default 0 is boxed as a Short, matching the INT16 type.
		return (short) 0;
	}

	@Override
	public final short getPropCode()
	{
		return (short) 0x5010;
	}

	@Override
	public final Object parseDataset(Object dataset)
	{
		// The current value must arrive as a Short; any other type throws ClassCastException.
		return (Short) dataset;
	}

	@Override
	public final Class getDatasetClass()
	{
		return ShortPayloadReader.class;
	}
}
