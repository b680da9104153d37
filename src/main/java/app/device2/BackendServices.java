/*
 * Builds and holds the backend components for one connection. The constructor initializes DBFlow
 * first, then creates each component in dependency order, passing earlier ones into later ones. It
 * ends with the cyclic uploader, which takes the client, credentials, token refresher and upload
 * manager. Pending pairing and connect requests are kept in mutable public fields, and release()
 * stops the cyclic uploader.
 */
package app.device2;

import com.belvelia.norvabex.NorvabexApplication;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import app.backend.CredentialStore;
import app.backend.CameraImageDetailStore;
import app.backend.DatabaseTransactionRunner;
import app.backend.LanvoToAssetUploader;
import app.backend.LanvoToClient;
import app.backend.LanvoToCyclicUploader;
import app.backend.LanvoToDeviceKeyProvider;
import app.backend.LanvoToUploadManager;
import app.backend.LanvoToUploadRepository;
import app.backend.LanvoToUploadUrlLoader;
import app.backend.LanvoToUploader;
import app.backend.PairingSession;
import app.backend.TagLogger;
import app.backend.TaskExecutor;
import app.backend.TokenRefresher;
import app.camera.session.FunctionSupplier;

/**
 * Groups together the backend components used for the Frame.io connection.
 */
public final class BackendServices
{
    public static final TagLogger LOGGER =
        new TagLogger(BackendServices.class);

    public final Object lock =
        new Object();

    /**
     * @see TaskExecutor
     */
    public final TaskExecutor storage;

    /**
     * @see LanvoToClient
     */
    public final LanvoToClient endpoint;

    /**
     * @see CredentialStore
     */
    public final CredentialStore deviceConfig;

    /**
     * @see LanvoToDeviceKeyProvider
     */
    public final LanvoToDeviceKeyProvider mediaStore;

    /**
     * @see LanvoToUploadManager
     */
    public final LanvoToUploadManager pipeline;

    /**
     * @see TokenRefresher
     */
    public final TokenRefresher scheduler;

    /**
     * Pending pairing request, if any.
     */
    public FutureTokenPair tokenPair =
        null;

    /**
     * Pending connect request, if any.
     */
    public FutureSessionPair handlePair =
        null;

    /**
     * The constructor does not assign this, so it stays null until it is set from outside.
     */
    public PairingSession connection;

    /**
     * Initializes the database and builds all backend components.
     */
    public BackendServices(
        NorvabexApplication context,
        String apiUrl,
        String fileName,
        FunctionSupplier connectionSupplier)
    {
        // DBFlow must be initialized before any database access, so this runs before the
        // repository, store and transaction runner below are created.
        FlowManager.init(new FlowConfig.Builder(context).build());

        storage = new TaskExecutor();

        endpoint = new LanvoToClient(context, apiUrl);

        deviceConfig = new CredentialStore(context);

        mediaStore = new LanvoToDeviceKeyProvider(fileName);

        pipeline = new LanvoToUploadManager(new LanvoToUploadRepository(),
            new LanvoToUploadUrlLoader(), new CameraImageDetailStore(),
            new DatabaseTransactionRunner());

        // Reads endpoint, deviceConfig and mediaStore, so it must come after all three are
        // assigned.
        scheduler = new TokenRefresher(this.endpoint, deviceConfig, this.mediaStore);

        // Built last because it takes the client, credentials, token refresher and upload manager
        // built above. The same connectionSupplier goes both to the inner uploader and to the
        // cyclic uploader itself.
        coordinator = new LanvoToCyclicUploader(context, new LanvoToAssetUploader(this.endpoint,
            this.deviceConfig, this.scheduler), new LanvoToUploader(this.endpoint,
            connectionSupplier), this.pipeline, connectionSupplier);
    }

    /**
     * Stops only the cyclic uploader. The other components and the pending request fields are left
     * as they are.
     */
    public final void release()
    {
        coordinator.stop();
    }

    /**
     * Runs the cyclic uploads.
     */
    public final LanvoToCyclicUploader coordinator;
}
