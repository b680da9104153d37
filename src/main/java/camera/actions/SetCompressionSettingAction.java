/*
 * Sets the camera's compression setting and, through GetDevicePropDescAction, learns which
 * settings the device offers. The write converts compressionSetting to a byte code with
 * CompressionSettingCodec and refuses UNKNOWN. The description path accepts only UINT8 properties.
 * It decodes each Byte of an enumeration form back into a CompressionSetting and queues the
 * recognised ones with addPendingValue. parseDataset decodes a single current value the same way,
 * and createDefaultValue supplies UNKNOWN.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.CompressionSetting;

import app.action.factories.CameraSession;
import app.ptp.action.GetDevicePropDescAction;
import camera.ptpclient.CompressionSettingCodec;
import camera.ptpclient.CompressionSettingDataType;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortPropDescriptor.Form;
import camera.ptpclient.ShortPropDescriptor.FormType;
import camera.ptpclient.ShortPropDescriptor.EnumForm;
import camera.ptpclient.SetCompressionSettingCommand;
import camera.ptpclient.TransactionBase;

public final class SetCompressionSettingAction extends GetDevicePropDescAction
{

	//user value
	public CompressionSetting compressionSetting;

	//constructor
	public SetCompressionSettingAction(CameraSession session)
	{
		super(session);
	}

	@Override
	public final String getTag()
	{
		return "SetCompressionSettingAction";
	}

	@Override
	public final TransactionBase createCommand(Connection connection)
	{
		return new SetCompressionSettingCommand(connection, CompressionSettingCodec.toCode(this.compressionSetting));
	}

	@Override
	public final boolean isParamValid()
	{
		// Only UNKNOWN is rejected; a null field also passes, because equals on the constant
		// returns false for null.
		return !CompressionSetting.UNKNOWN.equals(this.compressionSetting);
	}

	@Override
	public final boolean acceptsDataType(SyncSetDevicePropAction.DataType b)
	{
		// Any data type other than UINT8 is refused.
		return SyncSetDevicePropAction.DataType.UINT8.equals(b);
	}

	@Override
	public final boolean applyData(FormType formType, Form form)
	{
		// Any form type other than ENUMERATION returns false without queuing anything.
		if(formType.equals(FormType.ENUMERATION))
		{
			//convert
			if(form instanceof EnumForm) for(Object value: ((EnumForm) form).getValues())
			{
				// Entries that are not Byte are skipped.
				if(value instanceof Byte)
				{
					CompressionSetting setting = CompressionSettingCodec.fromCode((Byte) value);
					// Codes the codec cannot map come back as UNKNOWN and are dropped; for
					// example, an enumeration of three bytes with one unrecognised code queues two
					// settings.
					if(!CompressionSetting.UNKNOWN.equals(setting))
					{
						this.addPendingValue(setting);
					}
				}
			}
			// Returns true for any enumeration, even when the form is not an EnumForm and nothing
			// was queued.
			return true;
		}
		return false;
	}

	@Override
	public final Object createDefaultValue()
	{
		return CompressionSetting.UNKNOWN;
	}

	@Override
	public final short getPropCode()
	{
		return (short) 0x5004;
	}

	@Override
	public final Object parseDataset(Object dataset)
	{
		// The dataset must be a Byte; any other type throws ClassCastException.
		return CompressionSettingCodec.fromCode((Byte)dataset);
	}

	@Override
	public final Class getDatasetClass()
	{
		return CompressionSettingDataType.class;
	}
}
