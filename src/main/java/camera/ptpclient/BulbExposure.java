/*
 * Runs a long exposure as a periodic task on a CameraSession. Each tick sends a no-data operation
 * through the session's executor, and the task keeps ticking while the camera fails that operation
 * with one of two particular response codes. The first failure with one of those codes fires the
 * StartListener. Once the operation stops failing that way, the task applies the requested
 * f-number, then shutter speed, then program mode. If all three succeed, it removes itself from
 * the session, marks itself finished and calls its finish listeners. A missing connection ends the
 * task at once.
 */
package camera.ptpclient;

import camera.actions.SetProgramModeAction;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ProgramMode;
import app.action.factories.CameraSession;
import camera.settings.ShutterSpeed;

import java.util.HashSet;
import java.util.Set;

public class BulbExposure extends PeriodicTask {
    private static final String TAG = "v";
    private final CameraSession connection;
    private final ShutterSpeed shutterRange;
    private final short fNumber;
    private final short programMode;
    private final long maxDuration;
    /**
     * Set by finishBulb; once it is true, onTick returns immediately, so later calls do nothing.
     */
    private boolean finished = false;
    private final Set<FinishListener> listeners = new HashSet<>();
    private StartListener startListener;
    private boolean startNotified = false;


    public interface StartListener {
        void onStarted();
    }

    public interface FinishListener {
        void onFinished();
    }




    /**
     * Returns true to keep the exposure running. Only a FAILED result whose response code is one
     * of the two checked values counts. SUCCESS, any other failure code or any other result
     * returns false, and onTick then moves on to applying the exposure settings.
     */
    private boolean tryBulbOpen(Connection connection) {
        final TransactionBase openShutterCommand =
                new NoDataOperation(connection);
        switch (this.connection.executor.execute(openShutterCommand)) {
            case FAILED:
                short code = openShutterCommand.getResponseCode();

                if (code == (short) 0xA200 && !startNotified) { // this is received on every tick, so only the first one notifies
                    startNotified = true;
                    notifyStarted();
                }

                return code == (short) 0xA200 || code == (short) 0x2019;
            case SUCCESS:
            default:
                return false;

        }
    }

    /**
     * Chains the three settings, attempting each only when the previous step succeeded, and
     * returns whether the chain completed. A false result leaves the task running, so the next
     * tick starts again from the open check.
     */
    private boolean applyExposure(Connection connection) {
        boolean success =
                setFNumber(connection, fNumber);
        // With an f-number of 0 the command is still sent, but its result is overridden, so a
        // failed write does not block the later steps.
        if (fNumber==0) {
            PtpLog.info(TAG,"fnumber Zero");
            success = true;
        }
        // For a bulb shutter range no shutter speed is written, and success passes through
        // unchanged.
        if (!shutterRange.isBulb()) {
            if (success) {
                success =
                        setShutterSpeed(connection,
                                shutterRange.numerator,
                                shutterRange.denominator);

            }
        }
        // Mode 1 is never sent. Any other value is converted, for example 3 to ProgramMode.A, and
        // applied through the session's SET_PROGRAM_MODE action.
        if (programMode != 1) {
            if (success) {
                success = setProgramMode(programMode);
            }
        }
        return success;
    }

    private boolean setShutterSpeed(Connection connection, int numerator, int denominator) {
        final TransactionBase command =
                new IntPairCommand(connection, numerator, denominator);
        switch (this.connection.executor.execute(command)) {
            case SUCCESS:
                return true;
            case FAILED:
                PtpLog.error(TAG, String.format("failed command of SetDevicePropValue[ShutterSpeed] (ResponseCode = 0x%04X)", command.getResponseCode()));
                return false;
            default:
                PtpLog.error(TAG, "exception error SetDevicePropValue[ShutterSpeed] command");
                return false;
        }
    }

    /**
     * Returns false when the session lacks the action or hands back null for it; otherwise it sets
     * the converted mode on the action before executing it.
     */
    private boolean setProgramMode(short programMode) {
        if (!connection.hasAction(Actions.SET_PROGRAM_MODE)) {
            return false;
        }

        SetProgramModeAction action =
                (SetProgramModeAction) connection.getAction(Actions.SET_PROGRAM_MODE);
        if (action == null) {
            return false;
        }

        action.programMode = toProgramMode(programMode);
        return action.execute();
    }

    private boolean setFNumber(Connection connection, short fNumber) {
        final TransactionBase command = new SetFnumberCommand(connection, fNumber);
        switch (this.connection.executor.execute(command)){
            case SUCCESS:
                return true;
            case FAILED:
                PtpLog.error(TAG, String.format("failed command of SetDevicePropValue[Fnumber] (ResponseCode = 0x%04X)", command.getResponseCode()));
                return false;
            default:
                PtpLog.error(TAG, "exception error SetDevicePropValue[Fnumber] command");
                return false;
        }
    }

    private ProgramMode toProgramMode(short programMode) {
        switch (programMode) {
            case 2:
                return ProgramMode.P;
            case -32752:
                return ProgramMode.AUTO;
            case 3:
                return ProgramMode.A;
            case 4:
                return ProgramMode.S;
            case 1:
                return ProgramMode.M;
            // Any code outside the five handled ones throws IllegalArgumentException, which
            // escapes setProgramMode, applyExposure and onTick uncaught.
            default:
                PtpLog.error(TAG, "this parameter is an illegal argument : " + programMode);
                throw new IllegalArgumentException("this parameter is an illegal argument.");
        }
    }

    /**
     * Builds the ShutterSpeed from numerator and denominator up front. maxDuration is only stored
     * and reported through getMaxDuration.
     */
    public BulbExposure(CameraSession connection, short programMode, int numerator, int denominator, short fNumber, long maxDuration, StartListener l) {
        super(0L, 100L);
        this.connection = connection;
        this.programMode = programMode;
        this.shutterRange = new ShutterSpeed(numerator, denominator);
        this.fNumber = fNumber;
        this.maxDuration = maxDuration;
        this.startListener=l;
    }

    private void finishBulb() {
        PtpLog.info(TAG,"end Bulb start");
        onFinish();
        // onFinish runs before the task is removed from the session. finished is set before the
        // listeners are called, so no further tick repeats this teardown.
        connection.removeTask(this);
        finished = true;
        notifyListeners();
    }

    private synchronized void notifyListeners() {
        for (FinishListener l : listeners) {
            l.onFinished();
        }
    }

    private synchronized void notifyStarted() {
         startListener.onStarted();
    }

    @Override
    public void onTick() {

        if (finished) return;

        final Connection connection = this.connection.getConnection();
        // Without a connection the task cannot reach the camera, so it finishes and notifies
        // listeners rather than ticking forever.
        if (connection == null) {
            PtpLog.error(TAG, "uninitialized connection error");
            finishBulb();
            return;
        }

        if (!tryBulbOpen(connection)) {
            PtpLog.info(TAG,"finish bulb shooting");
            // After the open check returns false, the task ends only when every setting was
            // applied; otherwise it stays scheduled and retries on the next tick.
            if (applyExposure(connection)) {
                finishBulb();
            }
        }
    }

    public synchronized long getMaxDuration() {
        return this.maxDuration;
    }

}
