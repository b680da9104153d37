/*
 * Reads the white balance colour temperature as a raw short through a ShortPropertyResponse
 * transaction and stores it in colorTemp on success. The static supportsColorTemp lets a caller
 * check an ActionRegistry before building the action.
 */
package camera.actions;

import java.util.HashSet;

import app.action.factories.ActionRegistry;
import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import app.util.FragmentUtils;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortPropertyResponse;
import camera.ptpclient.TransactionBase;

public final class GetWbColorTempAction
    extends PtpCommandAction {

    /**
     * Zero, the Java default, until a successful read. The short is stored as returned, with no
     * conversion.
     */
    public short colorTemp;

    public GetWbColorTempAction(CameraSession requestResource     ) {
        super(requestResource     );
    }

    public static boolean supportsColorTemp(
        ActionRegistry requestResource
    ) {
        // Builds the operation set and the property set that the registry must support. Property
        // 0xD01E is added to the set returned by mergeIntoSet, and the method returns true only
        // when both support checks pass.
        HashSet<Short> operations = new HashSet<>();
        HashSet<Short> properties = FragmentUtils.mergeIntoSet(operations);
        properties.add((short) 0xD01E);
        return requestResource.supportsOperations(operations) && requestResource.supportsProperties(properties);
    }

    @Override
    public final boolean isParamValid() {
        // Takes no input, so it is always valid.
        return true;
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new ShortPropertyResponse(connection);
    }

    @Override
    public final String getTag() {
        return "GetWbColorTempAction";
    }

    @Override
    public final void onSuccess(TransactionBase command) {
        if (command instanceof ShortPropertyResponse) {
            // The raw short is copied straight into colorTemp.
            colorTemp = ((ShortPropertyResponse) command).getShortProperty();
        }
        
        super.onSuccess(command);
    }
}
