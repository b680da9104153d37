package app.records;

import app.device2.ImageTypeFilter;
import app.importing.ExtractFunction;

import java.util.stream.Collectors;

/**
 * Key built from a device model and serial number.
 */
public final class DeviceKey
{
	public final String key;

	public DeviceKey(
			String model,
			String serialNo)
	{
		String modelName = normalize(model);
		String serialID = normalize(serialNo);

        // The model part is filled in first, then the serial part, giving "<model>_<serial>" from
        // the two normalized values.
        this.key = "model_serial"
        			.replace("model", modelName)
        			.replace("serial", serialID);
	}

	// helper for key setup - normalizes input names
	public static String normalize(String value)
	{
		// Works one UTF-16 char at a time, and a null value throws NullPointerException here.
		return (String) value
				.chars()
				.mapToObj(new CharFromIntFunction())
				.filter(new ImageTypeFilter(1))
				.map(new ExtractFunction(1))
				.collect(Collectors.joining());
	}
}
