/*
 * Drives a pairing connection. connect fetches connection info for the name held in the
 * CredentialStore, and its success path calls startHeartBeat. startHeartBeat starts the heartbeat
 * and, once per PairingSession, creates a handler thread that runs a ConnectionMonitor one minute
 * later. Failure paths are handed ConnectRetry objects built with codes 0, 1 and 2. The stopped
 * flag is checked in connect, startHeartBeat and retryConnect; retryNow reaches the check through
 * connect, while connectAndThen has none.
 */
package app.backend;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Objects;
import java.util.function.Consumer;

import functions.NoArgFunction;
import kotlinx.coroutines.Job;

/**
 * Fetches the Frame.io connection info, then starts the heartbeat and schedules a delayed
 * follow-up task on a dedicated handler thread.
 */
public final class ConnectionPairingController implements LanvoToPairing.LanvoToClient {

    public static final TagLogger LOG = new TagLogger(ConnectionPairingController.class);

    /**
     * Its api field carries both the connection info fetch and the heartbeat calls.
     */
    public final LanvoToClient connectionApi;

    public final CredentialStore settingsStore;

    /**
     * Used only by connectAndThen, to refresh the access token.
     */
    public final TokenRefresher scheduler;

    /**
     * Shared heartbeat state: its stopped flag and handlerThread field decide whether the delayed
     * task gets scheduled.
     */
    public final PairingSession heartbeatState;

    /**
     * Last job started to fetch the connection info.
     */
    public Job connectionJob;


    /**
     * Once {@code true}, no further connect or heartbeat is started.
     */
    public boolean stopped;

    public ConnectionPairingController(LanvoToClient connectionApi, CredentialStore settingsStore, TokenRefresher scheduler, PairingSession heartbeatState) {
        this.stopped = false;
        this.connectionApi = connectionApi;
        this.settingsStore = settingsStore;
        this.scheduler = scheduler;
        this.heartbeatState = heartbeatState;
    }


    @Override
    public void connect(final app.lanvoto.LanvoToConnectListener callback) {
        // Nothing is started once stopped.
        if (stopped) {
            return;
        }
        final CredentialStore settingsStore1 = this.settingsStore;
        Objects.requireNonNull(settingsStore1);
        // The heartbeat receives a function that reads the name from the store whenever it is
        // called, while the fetch below uses the name read once here.
        final NoArgFunction authorizationProvider = settingsStore1::getName;

        String mailerName = settingsStore1.getName();
        // Receives the string delivered with the connection info and passes it to startHeartBeat
        // as the heartbeat name.
        Consumer<String> onConnectionInfo = mailerNameFromSettings -> {
            startHeartBeat(authorizationProvider, callback, mailerNameFromSettings);
        };
        // Separate retry runnables, code 1 for token expiry and code 0 for connection errors; both
        // are handed to the pairing callback together with the success consumer.
        Runnable onTokenExpired = new ActionDispatcher.ConnectRetry(this, callback, 1);
        Runnable onConnectionError = new ActionDispatcher.ConnectRetry(this, callback, 0);
        // Keeps the returned job; a later connect overwrites it with the newer fetch.
        this.connectionJob = this.connectionApi.api.fetchConnectionInfo(mailerName, new ConnectionInfoListenerAdapter(this.connectionApi, new LanvoToPairingCallback2(this, onConnectionInfo, callback, onTokenExpired, onConnectionError)));
    }

    public void startHeartBeat(final NoArgFunction authorizationProvider, final app.lanvoto.LanvoToConnectListener callback, String mailerName) {
        if (stopped) {
            return;
        }
        LanvoToClient connectionApi = this.connectionApi;
        ConnectionHolder3 heartBeatCallback = new ConnectionHolder3(callback);
        // The heartbeat is started on every call that passes the stopped check, even when the
        // handler thread below already exists.
        connectionApi.api.startHeartBeat(mailerName, authorizationProvider, new HeartBeatListener(heartBeatCallback));
        // Schedule a single delayed task on a dedicated handler thread.
        PairingSession heartbeatState = this.heartbeatState;
        PropertySource periodicTask = new PropertySource(this, callback);
        if (heartbeatState.stopped) {
            return;
        }
        // An existing thread means a delayed task was already scheduled by an earlier call, so
        // nothing more is scheduled.
        if (heartbeatState.handlerThread != null) {
            return;
        }
        heartbeatState.handlerThread = new HandlerThread("lanvoTo_fetchConnectionInfo");
        heartbeatState.handlerThread.start();
        heartbeatState.handler = new Handler(heartbeatState.handlerThread.getLooper());
        // The monitor gets the shared session state and a PropertySource built from this
        // controller and the callback.
        heartbeatState.handler.postDelayed(new ConnectionMonitor(heartbeatState, periodicTask), 60000L); // one minute
    }

    public void connectAndThen(final app.lanvoto.LanvoToConnectListener callback, Runnable onSuccess) {
        TokenRefresher scheduler = this.scheduler;
        // The task holds onSuccess and the callback and is run with the refresh result once the
        // returned future completes.
        ActionDispatcher.ActionTask refreshOnlyTask = new ActionDispatcher.ActionTask(0, onSuccess, callback);
        scheduler.refreshAccessToken().thenAccept(refreshOnlyTask);
    }

    /**
     * UpdatePairingNone is the refresh's success (LanvoToPairingCallback completes with it) and
     * runs onSuccess; UpdatePairingFailure tells the callback; any other result is ignored.
     */
    public static void notifyPairingResult(Runnable onSuccess, app.lanvoto.LanvoToConnectListener callback, app.lanvoto.UpdatePairingResult result) {
        if (result instanceof app.lanvoto.UpdatePairingNone) {
            onSuccess.run();
        } else if (result instanceof app.lanvoto.UpdatePairingFailure) {
            callback.onPairingUpdateFailed();
        }
    }

    public void retryConnect(app.lanvoto.LanvoToConnectListener callback) {
        if (stopped) {
            return;
        }
        // hard coded delay before the retry
        try {
            // Blocks the calling thread for 5 seconds; an interrupt during the wait abandons the
            // retry, and connect checks stopped again after the wait.
            Thread.sleep(5000L);
        } catch (InterruptedException e) {
            return;
        }
        connect(callback);
    }

    public void connectWithFallback(app.lanvoto.LanvoToConnectListener callback) {
        // The ConnectRetry built with code 2 is the onSuccess that notifyPairingResult runs after
        // a successful refresh.
        connectAndThen(callback, new ActionDispatcher.ConnectRetry(this, callback, 2)); // fallback
    }

    public void retryNow(app.lanvoto.LanvoToConnectListener callback) {
        // Retries at once, with no wait; stopped is still honoured because connect checks it.
        connect(callback);
    }

}
