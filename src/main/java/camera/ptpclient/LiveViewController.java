/*
 * Drives live view as a periodic task: each tick first confirms the camera is ready, then either
 * fetches one frame and hands it to every listener or, with fetching disabled, polls whether live
 * view is still on. Ready checks, fetches and status queries all go through the session's
 * transaction runner, where any result other than SUCCESS or FAILED is handled as a thread error.
 * Counters of failed and not-live-view fetches decide when to stop, and every stop calls onFinish
 * before telling listeners the reason. onStart and onFinish also swap which session callbacks run
 * while live view is active.
 */
package camera.ptpclient;


import app.action.factories.CameraSession;
import app.liveview.LiveViewState;
import app.liveview.actions.LiveViewListener;

import java.util.HashSet;
import java.util.Set;

public class LiveViewController extends PeriodicTask {
    private static final String LOG_TAG = "u3";
    /**
     * A HashSet, so each listener is registered once and the notification order is unspecified.
     */
    private final Set<LiveViewListener> listeners = new HashSet<>();
    private final CameraSession connection;
    private final String cameraId;
    /**
     * False until the ready check succeeds; onImageFailure clears it so the check is repeated
     * after a failed fetch.
     */
    private boolean viewStarted = false;
    private boolean imageReceived = false;
    /**
     * Needed because onImageFailure clears viewStarted, so the ready check can pass many times
     * while onStarted should fire once per controller.
     */
    private boolean startNotified = false;
    private boolean liveViewOn = false;
    private boolean running = false;

    /**
     * Failed fetches not caused by the not-live-view code; cleared only by a successful fetch.
     */
    private int failureCount = 0;
    /**
     * Counts not-live-view fetches before any frame arrives and is never reset, so its limit spans
     * the controller's whole life.
     */
    private int firstNotLiveViewCount = 0;
    private final static int FIRST_NOTLIVEVIEW_MAX_COUNT = 5;
    /**
     * Counts not-live-view fetches after a frame while live view is off; cleared by a successful
     * fetch.
     */
    private int notLiveViewCount = 0;
    private final static int NOTLIVEVIEW_MAX_COUNT = 10;
    private boolean enabled = true; //Live Viewデータを取得するか
    /**
     * Reset before each fetch and set by failed fetch responses, and only 0xA00B is tested. Thread
     * errors leave the reset value, which never selects the not-live-view path.
     */
    private short lastErrorCode = 0x2000;


    public LiveViewController(final CameraSession connection, final String cameraId) {
        super(0, 66);
        this.connection = connection;
        this.cameraId = cameraId;
    }

    public void addListener(final LiveViewListener listener) {
        this.listeners.add(listener);
    }

    public void setLiveViewOn(final boolean on) {
        liveViewOn = on;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void onTick() {
        // Looked up on every tick; a null connection ends live view with DISCONNECT.
        final Connection connection = this.connection.getConnection();
        if (connection == null) {
            PtpLog.error(LOG_TAG, "uninitialized connection error");
            onFinish();
            notifyStop(LiveViewListener.Reason.DISCONNECT);
            return;
        }

        if (!viewStarted) {
            switch (checkDeviceReady(connection)) {
                case MOVIE_FRAME_RELEASE:
                case FAILED:
                    onFinish();
                    notifyStop(LiveViewListener.Reason.FAILURE_TO_START);
                    return;
                case OK:
                    viewStarted = true;
                    if (!startNotified) {
                        // start only once at first time
                        notifyStarted();
                        startNotified = true;
                    }
                    break;
                default:
                    // camera not ready yet, retry on the next tick
                    return;
            }
        }

        // Both flags must be set to fetch; with fetching disabled but running set, the tick only
        // polls the live view status.
        if (isEnabled() && running) {
            final LiveViewState liveViewState = fetchLiveViewImage(connection);
            if (liveViewState != null) {
                failureCount = 0;
                notLiveViewCount = 0;
                imageReceived = true;
                notifyImage(liveViewState);
                return;
            } else {
                // A failed fetch with this code goes to onNotLiveView, which has its own limits;
                // every other failed fetch counts toward onImageFailure's limit.
                if (lastErrorCode == (short) 0xA00B) {
                    onNotLiveView();
                } else {
                    onImageFailure();
                }
                return;
            }
        } else {
            if (running) {
                // A false value, a failed query and a thread error all end live view with
                // LIVE_VIEW_STOP.
                final boolean b = queryLiveViewStatus(connection);
                if (!b) {
                    onFinish();
                    notifyStop(LiveViewListener.Reason.LIVE_VIEW_STOP);
                }
            }
        }
    }

    public boolean isRunning2() {
        return this.running;
    }

    /**
     * Only OK lets onTick go on to fetch; MOVIE_FRAME_RELEASE and FAILED stop live view, while
     * WAITING and BULB_RELEASE retry on the next tick.
     */
    public enum ShootStatus {
        OK,
        /**
         * シャッター押下不可
         */
        WAITING,
        /**
         * バルブ解放中
         */
        BULB_RELEASE,
        /**
         * ムービー撮影中のシャッター押下
         */
        MOVIE_FRAME_RELEASE,
        FAILED
    }

    /**
     * Only FAILED results are examined for codes. 0xA002 becomes OK just when the profile for
     * cameraId ignores it; unlisted codes and any result that is neither SUCCESS nor FAILED give
     * FAILED, which stops live view.
     */
    private ShootStatus checkDeviceReady(final Connection connection) {
        final TransactionBase operation = new NoDataOperation(connection);
        switch (this.connection.transactions.execute(operation)) {
            case SUCCESS:
                return ShootStatus.OK;

            case FAILED:
                short responseCode = operation.getResponseCode();
                if (responseCode == 0x2019) {  //BUSY
                    return ShootStatus.WAITING;
                }
                if (responseCode == (short) 0xA200) {  //Bulb Releasing
                    return ShootStatus.BULB_RELEASE;
                }
                if (responseCode == (short) 0xA202) {  //iVoF Moveie
                    return ShootStatus.MOVIE_FRAME_RELEASE;
                }
                if(responseCode == (short) 0xA002 && CameraProfiles.forModel(cameraId).isOutOfFocusIgnored()) {
                    PtpLog.error(LOG_TAG, "ignore OUT_OF_FOCUS of DeviceReady(StartLiveView) camera:" + cameraId);
                    return ShootStatus.OK;
                }
                PtpLog.error(LOG_TAG, String.format("failed command of DeviceReady(StartLiveView) (ResponseCode = 0x%04X)", responseCode));
                return ShootStatus.FAILED;

            default:
                PtpLog.error(LOG_TAG, "thread error DeviceReady(StartLiveView) command");
                return ShootStatus.FAILED;
        }
    }

    private boolean queryLiveViewStatus(final Connection connection) {
        final BooleanResponseCommand getDevicePropValueCommand = new BooleanResponseCommand(connection);
        switch (this.connection.transactions.execute(getDevicePropValueCommand)) {
            case SUCCESS:
                return getDevicePropValueCommand.getValue();

            case FAILED:
                PtpLog.error(LOG_TAG, String.format("failed command of GetDevicePropValue[LiveViewStatus] (ResponseCode = 0x%04X)", getDevicePropValueCommand.getResponseCode()));
                return false;

            default:
                PtpLog.error(LOG_TAG, "thread error GetDevicePropValue[LiveViewStatus]");
                return false;
        }
    }

    /**
     * Uses the Ex command when the session reports BufferCommand's operations as supported, and
     * the standard one otherwise; each path hands its buffer to a different LiveViewInfoConverter
     * method.
     */
    private LiveViewState fetchLiveViewImage(final Connection connection) {
        lastErrorCode = 0x2000;
        if (this.connection.isSupported(BufferCommand.supportedOperations())) {
            return fetchLiveViewImageEx(connection);
        } else {
            return fetchStandardLiveViewImage(connection);
        }
    }

    /**
     * GetLiveViewImageEx命令を用いる。
     */
    private LiveViewState fetchLiveViewImageEx(final Connection connection) {
        final BufferCommand operation = new BufferCommand(connection);
        switch (this.connection.transactions.execute(operation)) {
            case SUCCESS:
                return LiveViewInfoConverter.convertInfo(operation.getBuffer());

            case FAILED:
                PtpLog.error(LOG_TAG, String.format("failed command of GetLiveViewImageEx (ResponseCode = 0x%04X)", operation.getResponseCode()));
                lastErrorCode = operation.getResponseCode();
                return null;

            default:
                PtpLog.error(LOG_TAG, "thread error GetLiveViewImageEx command");
                return null;
        }
    }

    private LiveViewState fetchStandardLiveViewImage(final Connection connection) {
        final DataTransferTask operation = new DataTransferTask(connection);
        switch (this.connection.transactions.execute(operation)) {
            case SUCCESS:
                return LiveViewInfoConverter.convertLiveViewInfo(operation.getBuffer());

            case FAILED:
                PtpLog.error(LOG_TAG, String.format("failed command of GetLiveViewImage (ResponseCode = 0x%04X)", operation.getResponseCode()));
                lastErrorCode = operation.getResponseCode();
                return null;

            default:
                PtpLog.error(LOG_TAG, "thread error GetLiveViewImage command");
                return null;
        }
    }

    /**
     * Also clears viewStarted, so the next tick reruns the ready check. The sixth such failure
     * since the last good frame (count 6 > 5) stops live view with CONTINUOUS_FAILURE.
     */
    private void onImageFailure() {
        viewStarted = false;
        failureCount++;
        if (failureCount > 5) {
            PtpLog.warn(LOG_TAG, String.format("Stop LiveView (GetLiveViewImage failure count 0x%02X > MAX_COUNT[0x%02X])", failureCount, 5));
            onFinish();
            notifyStop(LiveViewListener.Reason.CONTINUOUS_FAILURE);
        }
    }

    /**
     * Before the first frame, the sixth not-live-view result stops live view. After a frame,
     * results count only while liveViewOn is false, and the eleventh stops it; with liveViewOn
     * true they are ignored and viewStarted is kept.
     */
    private void onNotLiveView() {
        if (imageReceived == false) {
            firstNotLiveViewCount++;
            if (firstNotLiveViewCount > FIRST_NOTLIVEVIEW_MAX_COUNT) {
                PtpLog.warn(LOG_TAG, String.format("Stop LiveView (GetLiveViewImage firstNotLiveView count 0x%02X > MAX_COUNT[0x%02X])", firstNotLiveViewCount, FIRST_NOTLIVEVIEW_MAX_COUNT));
                onFinish();
                notifyStop(LiveViewListener.Reason.LIVE_VIEW_STOP);
            }
        } else {
            if (liveViewOn == false) {
                notLiveViewCount++;
                if (notLiveViewCount > NOTLIVEVIEW_MAX_COUNT) {
                    PtpLog.warn(LOG_TAG, String.format("Stop LiveView (GetLiveViewImage notLiveView count 0x%02X > MAX_COUNT[0x%02X])", notLiveViewCount, NOTLIVEVIEW_MAX_COUNT));
                    onFinish();
                    notifyStop(LiveViewListener.Reason.LIVE_VIEW_STOP);
                }
            }
        }
    }

    /**
     * Listeners receive the session object, not the per-tick Connection.
     */
    private void notifyImage(final LiveViewState lvInfo) {
        for (final LiveViewListener listener : listeners) {
            listener.onLiveViewImage(connection, lvInfo);
        }
    }

    private void notifyStop(final LiveViewListener.Reason reason) {
        for (final LiveViewListener listener : listeners) {
            listener.onStop(connection, reason);
        }
    }

    private void notifyStarted() {
        for (final LiveViewListener listener : listeners) {
            listener.onStarted(connection);
        }
    }

    /**
     * Synchronized so that a setEnabled call from another thread is seen by the next tick.
     */
    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public synchronized void onFinish() {
        super.onFinish();
        for (final ProgressCallback progressCallback : connection.getCallbacks()) {
            if (connection.getConnection() instanceof UsbPtpDevice) {
                if (progressCallback instanceof DefaultEventPoller) {
                    progressCallback.onStart();
                }
            } else {
                if (progressCallback instanceof LongIntervalTimer) {
                    progressCallback.onStart();
                }
            }
            if (progressCallback instanceof ShortIntervalTimer) {
                progressCallback.onFinish();
            }
        }
    }

    @Override
    public synchronized void onStart() {
        super.onStart();
        for (final ProgressCallback progressCallback : connection.getCallbacks()) {
            if (connection.getConnection() instanceof UsbPtpDevice) {
                if (progressCallback instanceof DefaultEventPoller) {
                    progressCallback.onFinish();
                }
            } else {
                if (progressCallback instanceof LongIntervalTimer) {
                    progressCallback.onFinish();
                }
            }
            if (progressCallback instanceof ShortIntervalTimer) {
                progressCallback.onStart();
            }
        }
    }
}
