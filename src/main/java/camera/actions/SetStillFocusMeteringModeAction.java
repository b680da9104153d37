package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillFocusMeteringMode;
import app.action.factories.CameraSession;
import app.ptp.action.GetDevicePropDescAction;
import camera.ptpclient.Connection;
import camera.ptpclient.SetStillFocusMeteringModeCommand;
import camera.ptpclient.ShortPayloadReader;
import camera.ptpclient.ShortPropDescriptor.EnumForm;
import camera.ptpclient.ShortPropDescriptor.Form;
import camera.ptpclient.ShortPropDescriptor.FormType;
import camera.ptpclient.StillFocusMeteringModeMapper;
import camera.ptpclient.TransactionBase;

/**
 * Reads and sets the still focus metering (AF-area) mode, property -12195, shaped like
 * SetExposureMeteringModeAction: the current mode and the camera's choices come from the property
 * description, and meteringMode is the mode to send.
 */
public final class SetStillFocusMeteringModeAction extends GetDevicePropDescAction
{
	public StillFocusMeteringMode meteringMode = StillFocusMeteringMode.UNKNOWN;

	public SetStillFocusMeteringModeAction(CameraSession session)
	{
		super(session);
	}

	@Override
	public final String getTag()
	{
		return "SetStillFocusMeteringModeAction";
	}

	@Override
	public final TransactionBase createCommand(Connection connection)
	{
		return new SetStillFocusMeteringModeCommand(connection, toCode(this.meteringMode));
	}

	@Override
	public final boolean isParamValid()
	{
		return !StillFocusMeteringMode.UNKNOWN.equals(this.meteringMode);
	}

	@Override
	public final boolean acceptsDataType(SyncSetDevicePropAction.DataType dataType)
	{
		return SyncSetDevicePropAction.DataType.UINT16.equals(dataType);
	}

	/**
	 * Non-enumeration forms return false; entries that are not Short or map to UNKNOWN are dropped.
	 */
	@Override
	public final boolean applyData(FormType formType, Form form)
	{
		if(formType.equals(FormType.ENUMERATION))
		{
			if(form instanceof EnumForm) for(Object value : ((EnumForm) form).getValues())
			{
				if(value instanceof Short)
				{
					StillFocusMeteringMode mode = StillFocusMeteringModeMapper.fromCode((Short) value);
					if(!StillFocusMeteringMode.UNKNOWN.equals(mode))
					{
						this.addPendingValue(mode);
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
		return StillFocusMeteringMode.UNKNOWN;
	}

	@Override
	public final short getPropCode()
	{
		return (short) -12195;
	}

	@Override
	public final Object parseDataset(Object o)
	{
		return StillFocusMeteringModeMapper.fromCode((Short) o);
	}

	@Override
	public final Class getDatasetClass()
	{
		return ShortPayloadReader.class;
	}

	/**
	 * The code StillFocusMeteringModeMapper reads as the given mode; -1 for one it has none for.
	 */
	public static short toCode(StillFocusMeteringMode mode)
	{
		for(short code = 0; code <= 0x0A; code++)
		{
			if(StillFocusMeteringModeMapper.fromCode(code) == mode)
			{
				return code;
			}
		}
		return -1;
	}
}
