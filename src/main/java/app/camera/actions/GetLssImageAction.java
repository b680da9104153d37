/*
 * Requests an image from the camera at a chosen size and retries while the camera answers busy.
 * runAction repeats the base run. On a busy response (0x2019), handleFailure pauses 50 ms and sets
 * busy, which starts a fresh attempt. createCommand maps imageSize to a ByteArrayCommand call
 * mode, and onSuccess stores the returned bytes in image.
 */
package app.camera.actions;


import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.ByteArrayCommand;
import camera.ptpclient.Connection;
import camera.ptpclient.ParameterizedCommand;
import camera.ptpclient.TransactionBase;

public final class GetLssImageAction extends PtpCommandAction {
    public enum ImageSize {
        CAMERA_SIDE_DETERMINATION,
        VGA,
        FULL_HD
    }

    private static final String TAG = "GetLssImageAction";

    public ImageSize imageSize;

    /**
     * Only handleFailure sets this, and it is cleared before each attempt; it decides whether
     * runAction tries again.
     */
    public boolean busy;

    public byte[] image;

    public GetLssImageAction(CameraSession connection) {
        super(connection);
    }

    @Override
    public final synchronized boolean runAction() {
        // Repeat while the camera reported busy and a retry was requested.
        do {
            // Cleared first so a flag left by an earlier attempt cannot cause an extra retry; the
            // number of retries has no upper bound.
            busy = false;
            boolean ret = super.runAction();
            if (!busy) {
                return ret;
            }
        } while (true);
    }

    @Override
    public final String getTag() {
        return TAG;
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        ParameterizedCommand.CallMode mode;
        // Maps by ordinal: VGA (1) gives MPF_CLASS1, FULL_HD (2) gives MPF_CLASS2, and
        // CAMERA_SIDE_DETERMINATION (0) falls to the default; a null imageSize throws here.
        switch (imageSize.ordinal()) {
            case 1:
                mode = ParameterizedCommand.CallMode.MPF_CLASS1;
                break;
            case 2:
                mode = ParameterizedCommand.CallMode.MPF_CLASS2;
                break;
            default:
                mode = ParameterizedCommand.CallMode.CAMERA_SIDE_DETERMINATION;
        }
        return new ByteArrayCommand(connection, 0, mode);
    }

    @Override
    public final boolean isParamValid() {
        return false;
    }

    @Override
    public final boolean handleFailure(TransactionBase command) {
        if (command.getResponseCode() == (short)0x2019) {
            try {
                Thread.sleep(50);
            }
            catch (InterruptedException e) {
                // An interrupted pause leaves busy false, so runAction stops after this attempt.
                e.printStackTrace();
                return super.handleFailure(command);
            }
            busy = true;
            return false;
        }
        else {
            return super.handleFailure(command);
        }
    }

    @Override
    public final void onSuccess(TransactionBase command) {
        if (command instanceof ByteArrayCommand) {
            image = ((ByteArrayCommand) command).getData();
        }
        super.onSuccess(command);
    }
}
