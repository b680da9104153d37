/*
 * Reads exposure compensation as a raw short through a ShortResponse command and stores it in
 * onSuccess before delegating to the base class. A static check tells whether a session supports
 * the operations and properties this needs.
 */
package camera.actions;

import app.action.factories.CameraSession;
import app.util.FragmentUtils;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortResponse;
import camera.ptpclient.TransactionBase;

import java.util.HashSet;

public final class GetExposureCompensationAction extends PtpCommandAction {

    public short exposureCompensation;

    @Override
    public final String getTag() {
        return "GetExposureCompensationAction";
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }

    @Override
    public final void onSuccess(TransactionBase transaction) {
        // The short is stored as received, with no scaling, and the field stays 0 until a
        // ShortResponse succeeds.
        if (transaction instanceof ShortResponse) {
            this.exposureCompensation = ((ShortResponse) transaction).getValue();
        }
        super.onSuccess(transaction);
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new ShortResponse(connection);
    }

    public static boolean isExposureCompensationSupported(CameraSession session) {
        // The operation set checked is this new empty set. 20496 goes only into the set returned
        // by mergeIntoSet, which is checked as properties, and that second check runs only when
        // the first returns true.
        HashSet hashSet = new HashSet();
        HashSet mergeIntoSet = FragmentUtils.mergeIntoSet(hashSet);
        mergeIntoSet.add(Short.valueOf((short) 20496));
        return session.supportsOperations(hashSet) && session.supportsProperties(mergeIntoSet);
    }

    public GetExposureCompensationAction(CameraSession session) {
        super(session);
    }
}
