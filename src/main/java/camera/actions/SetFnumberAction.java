/*
 * Writes the F-number as a raw short and, through GetDevicePropDescAction, gathers the values the
 * device offers. createCommand sends fNumber unchanged. The description path accepts UINT16
 * properties only and queues every Short found in an enumeration form. parseDataset returns the
 * current value as a Short, with 0 as the default.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;

import app.action.factories.CameraSession;
import app.ptp.action.GetDevicePropDescAction;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortPropDescriptor.Form;
import camera.ptpclient.ShortPropDescriptor.FormType;
import camera.ptpclient.ShortPropDescriptor.EnumForm;
import camera.ptpclient.SetFnumberCommand;
import camera.ptpclient.ShortPayloadReader;
import camera.ptpclient.TransactionBase;

public final class SetFnumberAction extends GetDevicePropDescAction
{

	//user value
	public short fNumber;

	public SetFnumberAction(CameraSession session)
	{
		super(session);
	}

	@Override
	public final String getTag()
	{
		return "SetFnumberAction";
	}

	@Override
	public final TransactionBase createCommand(Connection connection)
	{
		// The short is sent without conversion or range checks.
		return new SetFnumberCommand(connection, this.fNumber);
	}

	@Override
	public final boolean isParamValid()
	{
		// Any short passes, including the default 0; nothing here compares it with the queued
		// values.
		return true;
	}

	@Override
	public final boolean acceptsDataType(SyncSetDevicePropAction.DataType b)
	{
		// Called on the argument, so a null data type throws NullPointerException instead of
		// returning false.
		return b.equals(SyncSetDevicePropAction.DataType.UINT16);
	}

	@Override
	public final boolean applyData(FormType formType, Form form)
	{
		if(formType.equals(FormType.ENUMERATION))
		{
			if(form instanceof EnumForm)
			{
				for(Object value : ((EnumForm)form).getValues())
				{
					// Every Short is queued in enumeration order; other entry types are skipped.
					if(value instanceof Short) this.addPendingValue((Short)value);
				}
			}
			// True for any enumeration, even when the form is not an EnumForm.
			return true;
		}
		return false;
	}

	@Override
	public final Object createDefaultValue()
	{
		return (short)0;
	}

	@Override
	public final short getPropCode()
	{
		return (short) 0x5007;
	}

	@Override
	public final Object parseDataset(Object o)
	{
		// The value must be a Short; any other type throws ClassCastException.
		return (Short) o;
	}

	@Override
	public final Class getDatasetClass()
	{
		return ShortPayloadReader.class;
	}


}
