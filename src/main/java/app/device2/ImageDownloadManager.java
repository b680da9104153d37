/*
 * Drives image import from a connected camera and starts its live view, on top of camera backend
 * controllers that the constructor builds once around a single CameraConnectionManager. An import
 * request flows through filterAndQueueDownloads. For each handle, the detail is fetched
 * synchronously through a callback that fills a holder array. The media type is then gated by
 * storage kind, codec and flags, and the connection, the URI's write permission and free space are
 * checked. The summaries that pass become one CameraImageReceiveTask submitted to the task
 * executor. Submitted futures live in pendingDownloadTasks under lock, cancelPendingDownloads
 * trims them, and the cancelRequested flag decides whether notifyError still reports to eventSink.
 */
package app.device2;

import app.camera.CameraCaptureCallbacks;
import app.camera.TopConnectionListener;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Pair;

import com.belvelia.norvabex.NorvabexApplication;
import com.belvelia.sage.backend.connection.ImageConnectionListener;

import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail;
import com.belvelia.sage.backend.data.entities.camera.CameraImageSummary;
import com.belvelia.sage.backend.data.entities.camera.CameraImageType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc;
import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewConnectionManagementRepository;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageDetailForDuringRecordingUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageDetailUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.remote.RemoteShootingUseCase;
import com.belvelia.sage.backend.domain.usecases.smartdevice.StorageSizeCheckUseCase;
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraReceiveImageSize;
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraStartLiveViewErrorCode;
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraTakePictureErrorCode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.VideoFourCCCode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Future;

import app.discovery.MulticastDiscoverer;
import app.camera.events.CameraEventRouter;
import app.importing.DownloadEndCallback;
import util.StorageKind;
import database.DatabaseProvider;
import app.camera.CameraEventListener;
import storage.ImageStorageWriter;
import support.DefaultCameraEventListener;
import tasks.WorkerRunnable;
import app.text.AppHelper;
import app.backend.ActiveDLightingGetter;
import app.backend.ActiveDLightingSetter;
import app.backend.AeLockStatusErrorMap;
import app.backend.CameraSessionContext;
import app.backend.AutoCaptureFocusController;
import app.backend.AutoCaptureFocusRangeProvider;
import app.backend.AutoCaptureModeController;
import app.backend.AutoCaptureSettingFetcher;
import app.backend.AutoCaptureSettingPresenter;
import app.backend.AutoCaptureSettingSetter;
import app.backend.AwbLockStatusErrorMap;
import app.backend.BlockingRequest;
import app.backend.BurstCaptureController;
import app.backend.CameraAccessor;
import app.backend.CameraConnectionHolder;
import app.backend.CameraConnectionHolder2;
import app.backend.CameraConnectionHolder3;
import app.backend.CameraConnectionHolder4;
import app.backend.CameraConnectionManager;
import app.backend.CameraContext;
import app.backend.CameraContextHolder;
import app.backend.CameraDeviceSession;
import app.backend.CameraDirectoryFetcher;
import app.backend.CameraHolder;
import app.backend.CameraHolder2;
import app.backend.CameraImageDetailStore;
import app.backend.CameraImageReceiveTask;
import app.backend.CameraImageReceiver;
import app.backend.CameraImageRepositoryImpl;
import app.backend.CameraOperationHolder;
import app.backend.CameraPairingHandler;
import app.backend.CameraRequestContext;
import app.backend.CameraServiceConnector;
import app.backend.CameraServiceHolder;
import app.backend.CameraServiceHolder2;
import app.backend.CameraServiceHolder3;
import app.backend.CameraSession;
import app.backend.CameraSessionHolder;
import app.backend.CameraSettingAccessor;
import app.backend.CameraSettingHandler;
import app.backend.CameraSettingsCoordinator;
import app.backend.CameraSettingsHandler;
import app.backend.CameraSettingsOperation;
import app.backend.CameraWifiConnector;
import app.backend.CardSlotController;
import app.backend.ClientHolder;
import app.backend.ClientHolder2;
import app.backend.ClientHolder3;
import app.backend.ClientHolder4;
import app.backend.CompletionNotifier;
import app.backend.CompressionSettingController;
import app.backend.CompressionSettingReader;
import app.backend.ConnectionHolder10;
import app.backend.ConnectionHolder4;
import app.backend.ConnectionHolder5;
import app.backend.ConnectionHolder7;
import app.backend.ConnectionHolder8;
import app.backend.ConnectionHolder9;
import app.backend.ConnectionOwner;
import app.backend.ContextHolder;
import app.backend.DatabaseTransactionRunner;
import app.backend.DelayedExecutor;
import app.backend.DelegatingWrapper;
import app.backend.DeviceHolder4;
import app.backend.DeviceSessionHolder;
import app.backend.DeviceSessionHolder3;
import app.backend.DeviceSessionHolder4;
import app.backend.DisconnectTask;
import app.backend.ErrorCodeMapper;
import app.backend.ExposureBiasCompensationFetcher;
import app.backend.ExposureBiasErrorMapper;
import app.backend.ExposureIndexErrorMaps;
import app.backend.ExposureMeteringErrorMapper;
import app.backend.ExposureMeteringModeQuery;
import app.backend.ExposureProgramModeErrorMapper;
import app.backend.FNumberController;
import app.backend.FileBytesStreamer;
import app.backend.FocusNearLogger;
import app.backend.LanvoToPairingWorker;
import app.backend.LanvoToUploadRepository;
import app.backend.GetFNumberAction;
import app.backend.GetStillFocusModeTask;
import app.backend.ImageAnalyzer;
import app.backend.ImageDetailFetcher;
import app.backend.ImageDetailFetcher2;
import app.backend.ImageDetailLoader;
import app.backend.ImageExtensionStripper;
import app.backend.ImageIdLookup;
import app.backend.ImageReceiver;
import app.backend.ImageSessionHolder;
import app.backend.ImageSizeController;
import app.backend.ImageSizeMapper;
import app.backend.ImageTransferFactory;
import app.backend.IsoAutoControlErrorMaps;
import app.backend.IsoAutoControlHelper;
import app.backend.IsoReadAction;
import app.backend.KeepAliveDriver;
import app.backend.LazyHelperHolder;
import app.backend.ListenerNotifier;
import app.backend.LiveViewAutoFocusAction;
import app.backend.LiveViewAutoFocusController;
import app.backend.LiveViewController;
import app.backend.LiveViewPipeWriter;
import app.backend.LiveViewPreferences;
import app.backend.LiveViewSelectorErrorMaps;
import app.backend.LiveViewSelectorReader;
import app.backend.LiveViewSettingsSync;
import app.backend.LiveViewThread;
import app.backend.NamedTaskExecutor;
import app.backend.DiscoveryManager;
import app.backend.PreCapturePreReleaseBurstErrorMapper;
import app.backend.ServiceHolder3;
import app.backend.ProviderHolder2;
import app.backend.RecordingTimeMapper;
import app.backend.RemoteSessionContext;
import app.backend.ResourceHolder2;
import app.backend.RetractableLensWarningErrorMapper;
import app.backend.ServiceBundle;
import app.backend.ServiceHolder4;
import app.backend.ServiceHolder6;
import app.backend.ServiceHolder8;
import app.backend.ServiceHolder9;
import app.backend.SessionConfigHolder;
import app.backend.SessionEventListener;
import app.backend.SessionHolder4;
import app.backend.SessionHolder5;
import app.backend.SessionListenerPair;
import app.backend.SetProgramModeAction;
import app.backend.SettingsHolder;
import app.backend.ShootingSupportHolder;
import app.backend.ShootingHolder;
import app.backend.ShutterSpeedController;
import app.backend.ShutterSpeedErrorMaps;
import app.backend.SilentModeErrorMapper;
import app.backend.SmartDeviceImageDetailReader;
import app.backend.SmartDeviceImageRepository;
import app.backend.SmartDeviceImageStore;
import app.backend.SourcePair;
import app.backend.StillCaptureModeGetter;
import norvabex.backend.StillCaptureModeQuickFetcher;
import app.backend.StillCaptureModeQuickSetter;
import app.backend.StillCaptureModeSetter;
import app.backend.StillFocusMeteringModeGetter;
import app.backend.StillFocusMeteringSetter;
import app.backend.StillFocusModeController;
import app.backend.StillShootingStarter;
import app.backend.StorageHolder;
import app.backend.StorageSizeChecker;
import app.backend.StoreProvider;
import app.backend.TagLogger;
import app.backend.TaskExecutor2;
import app.backend.TaskExecutor3;
import app.backend.ThumbnailLoader;
import app.backend.UploadSyncSupport;
import app.backend.UriWritePermissionChecker;
import app.backend.UseCaseHolder;
import app.backend.UsbConnector;
import app.backend.VideoCodecQuery;
import app.backend.VideoFourCcCodeReader;
import app.backend.WaitAfterShootingTimeMapper;
import app.backend.WbAutoTypeGetter;
import app.backend.WbAutoTypeSetter;
import app.backend.WbColorTempErrorMaps;
import app.backend.WbColorTempGetter;
import app.backend.WbFluorescentTypeGetAction;
import app.backend.WbFluorescentTypeMapper;
import app.backend.WbPresetDataNoPresenter;
import app.backend.WbPresetDataNoReader;
import app.backend.WhiteBalanceGetter;
import app.backend.WhiteBalanceSetter;
import app.backend.WideAreaAfErrorMaps;
import app.backend.WideAreaAfcErrorMapper;
import app.backend.ZoomDriveController;

/**
 * The final fields are collaborators built once in the constructor. The non-final fields hold
 * per-session state: startLiveView sets the callback, pipe and thread fields, and the download
 * methods read and set the boolean flags.
 */
public final class ImageDownloadManager implements IndexedView, ImageUploaderFactory {

    public static final TagLogger LOG = new TagLogger(ImageDownloadManager.class);
    public final NorvabexApplication application;
    public final CameraConnectionManager cameraSession;
    public final CameraSettingAccessor transferRepository;
    public final UsbConnector usbConnector;
    public final DisconnectTask disconnectTask;
    public final SessionHolder5 sessionHolder;
    public final DelayedExecutor delayedExecutor;
    public final ImageDetailFetcher2 imageDetailFetcher2;
    public final ImageDetailFetcher imageDetailFetcher;
    public final VideoCodecQuery videoCodecQuery;
    public final VideoFourCcCodeReader videoFourCcReader;
    public final CameraConnectionHolder3 cameraConnection;
    public final DelegatingWrapper wrapper;
    public final StorageSizeChecker storageSizeChecker;
    public final CameraDirectoryFetcher directoryFetcher;
    public final ProviderHolder2 providerHolder;
    public final ImageExtensionStripper extensionStripper;
    public final ImageIdLookup imageIdLookup;
    public final DiscoveryManager discoveryManager;
    public final CameraPairingHandler pairingHandler;
    public final CameraWifiConnector wifiConnector;
    public final KeepAliveDriver keepAliveDriver;
    public final ImageReceiver imageReceiver;
    public final CameraImageReceiver cameraImageReceiver;
    public final ThumbnailLoader thumbnailLoader;
    public final FileBytesStreamer fileBytesStreamer;
    public final CameraServiceHolder3 serviceHolder;
    public final TaskExecutor3 taskScheduler;
    public final ServiceHolder9 serviceHolder9;
    public final TaskExecutor2 imageDetailRepository;
    public final LiveViewSettingsSync liveViewSettingsSync;
    public final LiveViewPipeWriter pipeWriter;
    public final LiveViewController liveViewController;
    public final LiveViewAutoFocusController autoFocusController;
    public final DeviceSessionHolder4 deviceSessionHolder4;
    public final TaskExecutor2 taskExecutor2;
    public final ExposureProgramModeErrorMapper exposureProgramErrors;
    public final ShutterSpeedErrorMaps shutterSpeedErrors;
    public final SilentModeErrorMapper silentModeErrors;
    public final FNumberController fNumberController;
    public final ExposureIndexErrorMaps exposureIndexErrors;
    public final IsoAutoControlErrorMaps isoAutoErrors;
    public final ExposureBiasErrorMapper exposureBiasErrors;
    public final ExposureMeteringErrorMapper exposureMeteringErrors;
    public final PreCapturePreReleaseBurstErrorMapper preCaptureErrors;
    public final CameraRequestContext requestContext;
    public final StillFocusModeController stillFocusController;
    public final StillFocusMeteringSetter stillFocusMeteringSetter;
    public final WideAreaAfcErrorMapper wideAreaAfcErrors;
    public final WideAreaAfErrorMaps wideAreaAfErrors;
    public final WhiteBalanceSetter whiteBalanceSetter;
    public final WbAutoTypeSetter wbAutoTypeSetter;
    public final WbFluorescentTypeMapper wbFluorescentMapper;
    public final WbColorTempErrorMaps wbColorTempErrors;
    public final CompressionSettingController compressionController;
    public final ActiveDLightingSetter activeDLightingSetter;
    public final ImageSizeController imageSizeController;
    public final StillCaptureModeSetter stillCaptureModeSetter;
    public final StillCaptureModeQuickSetter stillCaptureModeQuickSetter;
    public final WbPresetDataNoPresenter wbPresetPresenter;
    public final NamedTaskExecutor connectionManager;
    public final ErrorCodeMapper errorCodeMapper;
    public final AeLockStatusErrorMap aeLockErrorMap;
    public final AwbLockStatusErrorMap awbLockErrorMap;
    public final LiveViewSelectorErrorMaps liveViewSelectorErrors;
    public final RetractableLensWarningErrorMapper retractableLensErrors;
    public final CardSlotController cardSlotController;
    public final BlockingRequest blockingRequest;
    public final ServiceHolder4 serviceHolder4;
    public final StillShootingStarter stillShootingStarter;
    public final CameraConnectionHolder2 connectionHolder2;
    public final CameraHolder cameraHolder;
    public final ConnectionHolder10 connectionHolder10;
    public final CameraSession backendSession;
    public final SessionListenerPair sessionListenerPair;
    public final SourcePair sourcePair;
    public final CameraSessionHolder cameraSessionHolder;
    public final DeviceSessionHolder deviceSessionHolder;
    public final SessionConfigHolder sessionConfigHolder;
    public final CameraServiceHolder2 cameraServiceHolder2;
    public final ConnectionHolder8 connectionHolder8;
    public final SessionHolder4 sessionHolder4;
    public final ClientHolder clientHolder;
    public final ShootingSupportHolder shootingSupportHolder;
    public final ShootingHolder shootingHolder = new ShootingHolder();
    public final UseCaseHolder useCaseHolder;
    public final DeviceHolder4 deviceHolder4;
    public final CameraServiceConnector cameraServiceConnector;
    public final CameraConnectionHolder cameraConnectionHolder;
    public final ZoomDriveController zoomDriveController;
    /**
     * Set by startLiveView before anything else. It is the receiver of live view results,
     * including the SYSTEM_ERROR reported when the pipe cannot be created.
     */
    public CameraCaptureCallbacks captureCallbacks;
    public CameraCaptureCallbacks secondaryCallbacks;
    /**
     * Replaced by each startLiveView call with a new, already started thread.
     */
    public LiveViewThread liveViewThread;
    /**
     * Read end of the live view pipe, set by startLiveView only after the pipe was created. It
     * stays null until the first successful call.
     */
    public ParcelFileDescriptor pfd;
    public final SmartDeviceImageRepository eventBus;
    public final UriWritePermissionChecker uriPermissionChecker;
    /**
     * Monitor for pendingDownloadTasks. startDownloadTask adds futures under it and
     * cancelPendingDownloads walks and removes under it, so neither sees the list half changed.
     */
    public final Object lock;
    /**
     * Futures returned by taskScheduler.submit for each download batch, in submission order.
     * cancelPendingDownloads keeps index 0 and cancels the rest.
     */
    public final ArrayList pendingDownloadTasks;
    public final ArrayList completedDownloadTasks;
    public final ArrayList<Future<?>> statusFutures;
    /**
     * The thumbnail requests queued on the camera, oldest first; each answer removes the head.
     */
    public final ArrayList pendingThumbnailRequests;
    public final ArrayList activeDownloadTasks;
    /**
     * Set by cancelPendingDownloads. While true, notifyError drops every report and
     * filterAndQueueDownloads returns before queuing another summary.
     */
    public boolean cancelRequested;
    public boolean paused;
    public boolean stopped;
    public boolean finished;
    public final Object taskLock;
    /**
     * Copied into each new CameraImageReceiveTask at creation, so a later change does not reach
     * tasks already submitted.
     */
    public boolean liveViewActive;
    /**
     * Set when a remote still shot is queued and cleared when its result arrives, so a second
     * shutter tap meanwhile is answered ALREADY_STARTED.
     */
    public boolean isTakingPicture;
    /**
     * Like liveViewActive, this value is copied into each CameraImageReceiveTask when
     * startDownloadTask builds it.
     */
    public boolean recordingActive;
    public Future pollingFuture;
    public Future detailFuture;
    public Future transferFuture;
    public boolean initialized;
    public final ArrayList listenerRegistry;
    public TopConnectionListener sessionCallback;
    /**
     * Set to an AppHelper in the constructor. It receives every download error through onError2
     * and every download event through onEvent with channel 2.
     */
    public ImageEventListener eventSink;
    public CameraEventListener statusReporter;

    /**
     * Builds the whole controller graph, most of it wrapping the one cameraSession, then registers
     * three adapters that point back at this object. The registration comes last, after eventSink
     * and statusReporter are assigned, so an event delivered through the adapters finds every
     * field of this object already set.
     */
    public ImageDownloadManager(NorvabexApplication application) {
        super();
        this.lock = new Object();
        this.pendingDownloadTasks = new ArrayList();
        this.completedDownloadTasks = new ArrayList();
        this.statusFutures = new ArrayList<>();
        this.pendingThumbnailRequests = new ArrayList();
        this.activeDownloadTasks = new ArrayList();
        this.cancelRequested = false;
        this.paused = false;
        this.stopped = false;
        this.finished = false;
        this.taskLock = new Object();
        this.liveViewActive = false;
        this.recordingActive = false;
        this.pollingFuture = null;
        this.detailFuture = null;
        this.transferFuture = null;
        this.initialized = false;
        this.listenerRegistry = new ArrayList();
        this.sessionCallback = null;
        this.application = application;
        this.imageDetailRepository = new TaskExecutor2();
        this.taskScheduler = new TaskExecutor3();
        this.connectionManager = new NamedTaskExecutor();
        this.cameraSession = new CameraConnectionManager(application);
        StoreProvider v1 = new StoreProvider(application);
        // One image repository is shared by the detail fetchers, codec readers, directory and
        // provider holders, thumbnail loader and byte streamer. All camera image queries therefore
        // go through the same session.
        CameraImageRepositoryImpl v0 = new CameraImageRepositoryImpl(this.cameraSession);
        this.transferRepository = new CameraSettingAccessor(this.cameraSession);
        ImageStorageWriter v2 = new ImageStorageWriter(application, v1);
        ContextHolder v3 = new ContextHolder(application);
        this.eventBus = new SmartDeviceImageRepository();
        CameraImageDetailStore v4 = new CameraImageDetailStore();
        DatabaseTransactionRunner v5 = new DatabaseTransactionRunner();
        StorageHolder v6 = new StorageHolder(application);
        SmartDeviceImageStore v7 = new SmartDeviceImageStore(application, new UploadSyncSupport());
        MulticastDiscoverer v8 = new MulticastDiscoverer(application);
        this.uriPermissionChecker = new UriWritePermissionChecker(application);
        this.usbConnector = new UsbConnector(this.cameraSession);
        this.disconnectTask = new DisconnectTask(this.cameraSession);
        this.sessionHolder = new SessionHolder5(this.cameraSession);
        this.imageDetailFetcher2 = new ImageDetailFetcher2(v0);
        this.imageDetailFetcher = new ImageDetailFetcher(v0);
        ImageDetailLoader v11 = new ImageDetailLoader(v0);
        this.videoCodecQuery = new VideoCodecQuery(v0);
        this.videoFourCcReader = new VideoFourCcCodeReader(v0);
        this.cameraConnection = new CameraConnectionHolder3(this.cameraSession);
        this.wrapper = new DelegatingWrapper(v1);
        this.storageSizeChecker = new StorageSizeChecker(v2);
        CompletionNotifier v2_1 = new CompletionNotifier(v6);
        this.directoryFetcher = new CameraDirectoryFetcher(v0);
        this.providerHolder = new ProviderHolder2(v0);
        RemoteSessionContext v12 = new RemoteSessionContext(this.eventBus, v5);
        this.extensionStripper = new ImageExtensionStripper();
        this.imageIdLookup = new ImageIdLookup();
        this.discoveryManager = new DiscoveryManager(v8, this.imageIdLookup);
        this.pairingHandler = new CameraPairingHandler(this.cameraSession, this.imageIdLookup);
        this.wifiConnector = new CameraWifiConnector(this.cameraSession, this.imageIdLookup);
        this.keepAliveDriver = new KeepAliveDriver(this.cameraSession);
        LazyHelperHolder v13 = new LazyHelperHolder();
        SmartDeviceImageDetailReader v14 = new SmartDeviceImageDetailReader(application, v13);
        DatabaseProvider v15_1 = new DatabaseProvider();
        CameraServiceHolder v9 = new CameraServiceHolder();
        ListenerNotifier v10 = new ListenerNotifier(v15_1);
        ImageAnalyzer v13_1 = new ImageAnalyzer(application, v14, v9, v15_1);
        ResourceHolder2 v14_1 = new ResourceHolder2();
        ImageSessionHolder v15_2 = new ImageSessionHolder(v14_1);
        // The transfer factory combines the storage writer, context, event bus, transaction
        // runner, device store, completion notifier, remote context, listener notifier, analyzer
        // and session holder. imageReceiver uses it to store received images, and its dateProvider
        // gets the download-end listener at the end of the constructor.
        ImageTransferFactory v7_1 = new ImageTransferFactory(v2, v3, this.eventBus, v5, v7, v2_1, v12, v10, v13_1, v15_2);
        this.imageReceiver = new ImageReceiver(v0, v7_1, this.cameraConnection, this.storageSizeChecker, this.imageDetailFetcher2);
        this.cameraImageReceiver = new CameraImageReceiver(v4, this.cameraConnection, this.imageDetailFetcher2, v11, v5, this.providerHolder, this.videoFourCcReader, this.videoCodecQuery, new LanvoToUploadRepository());
        this.thumbnailLoader = new ThumbnailLoader(v0);
        this.fileBytesStreamer = new FileBytesStreamer(v0);
        ServiceHolder6 v4_3 = new ServiceHolder6(new ServiceHolder3(this.cameraSession));
        this.serviceHolder = new CameraServiceHolder3(v4_3);
        this.delayedExecutor = new DelayedExecutor();
        ServiceHolder8 v5_2 = new ServiceHolder8(new LanvoToPairingWorker(this.cameraSession));
        this.serviceHolder9 = new ServiceHolder9(v5_2);
        LiveViewPreferences v6_2 = new LiveViewPreferences(application);
        this.liveViewSettingsSync = new LiveViewSettingsSync(this.cameraSession);
        LiveViewAutoFocusAction v7_2 = new LiveViewAutoFocusAction(this.cameraSession, this.liveViewSettingsSync);
        SettingsHolder v8_1 = new SettingsHolder(this.cameraSession);
        this.pipeWriter = new LiveViewPipeWriter();
        // liveViewController is shared by the autofocus controller, the device session holder, the
        // blocking request and each live view thread that startLiveView creates.
        this.liveViewController = new LiveViewController(this.liveViewSettingsSync, v6_2, this.disconnectTask, this.cameraConnection);
        CameraSessionContext v9_1 = new CameraSessionContext(this.cameraSession);
        this.autoFocusController = new LiveViewAutoFocusController(this.liveViewController, v7_2, v9_1);
        this.deviceSessionHolder4 = new DeviceSessionHolder4(this.liveViewController, v8_1);
        this.taskExecutor2 = new TaskExecutor2();
        SetProgramModeAction v10_1 = new SetProgramModeAction(this.cameraSession);
        ShutterSpeedController v11_1 = new ShutterSpeedController(this.cameraSession);
        this.exposureProgramErrors = new ExposureProgramModeErrorMapper(v10_1, v11_1);
        this.shutterSpeedErrors = new ShutterSpeedErrorMaps(v11_1);
        CameraOperationHolder v12_1 = new CameraOperationHolder(this.cameraSession);
        this.silentModeErrors = new SilentModeErrorMapper(v12_1);
        GetFNumberAction v13_2 = new GetFNumberAction(this.cameraSession);
        this.fNumberController = new FNumberController(v13_2);
        IsoReadAction v14_3 = new IsoReadAction(this.cameraSession);
        this.exposureIndexErrors = new ExposureIndexErrorMaps(v14_3);
        IsoAutoControlHelper v15_4 = new IsoAutoControlHelper(this.cameraSession);
        this.isoAutoErrors = new IsoAutoControlErrorMaps(v15_4);
        ExposureBiasCompensationFetcher v16_4 = new ExposureBiasCompensationFetcher(this.cameraSession);
        this.exposureBiasErrors = new ExposureBiasErrorMapper(v16_4);
        ExposureMeteringModeQuery v17_3 = new ExposureMeteringModeQuery(this.cameraSession);
        this.exposureMeteringErrors = new ExposureMeteringErrorMapper(v17_3);
        ServiceHolder3 v0_3 = new ServiceHolder3(this.cameraSession);
        this.preCaptureErrors = new PreCapturePreReleaseBurstErrorMapper(v0_3);
        CameraConnectionHolder4 v18_3 = new CameraConnectionHolder4(this.cameraSession);
        this.requestContext = new CameraRequestContext(v18_3);
        GetStillFocusModeTask v11_4 = new GetStillFocusModeTask(this.cameraSession);
        this.stillFocusController = new StillFocusModeController(v11_4);
        StillFocusMeteringModeGetter v13_3 = new StillFocusMeteringModeGetter(this.cameraSession);
        this.stillFocusMeteringSetter = new StillFocusMeteringSetter(v13_3);
        ClientHolder2 v17_4 = new ClientHolder2(this.cameraSession);
        this.wideAreaAfcErrors = new WideAreaAfcErrorMapper(v17_4);
        ClientHolder4 v19_2 = new ClientHolder4(this.cameraSession);
        this.wideAreaAfErrors = new WideAreaAfErrorMaps(v19_2);
        WhiteBalanceGetter v20_2 = new WhiteBalanceGetter(this.cameraSession);
        this.whiteBalanceSetter = new WhiteBalanceSetter(v20_2);
        WbAutoTypeGetter v0_4 = new WbAutoTypeGetter(this.cameraSession);
        this.wbAutoTypeSetter = new WbAutoTypeSetter(v0_4);
        WbFluorescentTypeGetAction v0_5 = new WbFluorescentTypeGetAction(this.cameraSession);
        this.wbFluorescentMapper = new WbFluorescentTypeMapper(v0_5);
        WbColorTempGetter v0_6 = new WbColorTempGetter(this.cameraSession);
        this.wbColorTempErrors = new WbColorTempErrorMaps(v0_6);
        CompressionSettingReader v0_7 = new CompressionSettingReader(this.cameraSession);
        this.compressionController = new CompressionSettingController(v0_7);
        ActiveDLightingGetter v0_8 = new ActiveDLightingGetter(this.cameraSession);
        this.activeDLightingSetter = new ActiveDLightingSetter(v0_8);
        ImageSizeMapper v0_9 = new ImageSizeMapper(this.cameraSession);
        this.imageSizeController = new ImageSizeController(v0_9);
        StillCaptureModeGetter v0_10 = new StillCaptureModeGetter(this.cameraSession);
        this.stillCaptureModeSetter = new StillCaptureModeSetter(v0_10);
        StillCaptureModeQuickFetcher v0_11 = new StillCaptureModeQuickFetcher(this.cameraSession);
        this.stillCaptureModeQuickSetter = new StillCaptureModeQuickSetter(v0_11);
        WbPresetDataNoReader v0_12 = new WbPresetDataNoReader(this.cameraSession);
        this.wbPresetPresenter = new WbPresetDataNoPresenter(v0_12);
        ConnectionOwner v0_13 = new ConnectionOwner(this.cameraSession);
        this.errorCodeMapper = new ErrorCodeMapper(v0_13);
        ClientHolder3 v18_2 = new ClientHolder3(this.cameraSession);
        this.aeLockErrorMap = new AeLockStatusErrorMap(v18_2);
        CameraHolder2 v0_15 = new CameraHolder2(this.cameraSession);
        this.awbLockErrorMap = new AwbLockStatusErrorMap(v0_15);
        LiveViewSelectorReader v0_16 = new LiveViewSelectorReader(this.cameraSession);
        this.liveViewSelectorErrors = new LiveViewSelectorErrorMaps(v0_16);
        ConnectionHolder9 v0_17 = new ConnectionHolder9(this.cameraSession);
        this.retractableLensErrors = new RetractableLensWarningErrorMapper(v0_17);
        CameraAccessor v0_18 = new CameraAccessor(this.cameraSession);
        this.cardSlotController = new CardSlotController(v0_18);
        BurstCaptureController v0_19 = new BurstCaptureController(this.cameraSession, this.liveViewSettingsSync);
        BlockingRequest v1_4 = new BlockingRequest(v0_19, this.autoFocusController, this.liveViewController, this.liveViewSettingsSync);
        this.blockingRequest = v1_4;
        ServiceBundle v4_4 = new ServiceBundle(this.cameraSession, this.liveViewSettingsSync);
        this.serviceHolder4 = new ServiceHolder4(v4_4);
        CameraContext v5_4 = new CameraContext(this.cameraSession, this.liveViewSettingsSync);
        this.stillShootingStarter = new StillShootingStarter(v5_4);
        // This single AutoCaptureModeController instance is passed as the second argument to every
        // auto-capture holder below, so they all share its state.
        AutoCaptureModeController v6_50 = new AutoCaptureModeController(this.cameraSession);
        this.connectionHolder2 = new CameraConnectionHolder2(v6_50);
        ConnectionHolder4 v7_50 = new ConnectionHolder4(this.cameraSession);
        this.cameraHolder = new CameraHolder(v7_50);
        AutoCaptureSettingSetter v8_50 = new AutoCaptureSettingSetter(this.cameraSession);
        this.connectionHolder10 = new ConnectionHolder10(v8_50, v6_50);
        AutoCaptureFocusController v9_50 = new AutoCaptureFocusController(this.cameraSession);
        this.backendSession = new CameraSession(v9_50, v6_50);
        FocusNearLogger v9_51 = new FocusNearLogger(this.cameraSession);
        this.sessionListenerPair = new SessionListenerPair(v9_51, v6_50);
        AutoCaptureFocusRangeProvider v18_50 = new AutoCaptureFocusRangeProvider(this.cameraSession);
        this.sourcePair = new SourcePair(v18_50, v6_50);
        CameraDeviceSession v19_50 = new CameraDeviceSession(this.cameraSession);
        this.cameraSessionHolder = new CameraSessionHolder(v19_50, v6_50);
        CameraSettingsHandler v10_50 = new CameraSettingsHandler(this.cameraSession);
        this.deviceSessionHolder = new DeviceSessionHolder(v10_50, v6_50);
        CameraSettingsOperation v11_50 = new CameraSettingsOperation(this.cameraSession);
        this.sessionConfigHolder = new SessionConfigHolder(v11_50, v6_50);
        AutoCaptureSettingPresenter v12_50 = new AutoCaptureSettingPresenter(this.cameraSession);
        this.cameraServiceHolder2 = new CameraServiceHolder2(v12_50, v6_50);
        ConnectionHolder7 v13_50 = new ConnectionHolder7(this.cameraSession);
        this.connectionHolder8 = new ConnectionHolder8(v13_50, v6_50);
        DeviceSessionHolder3 v14_50 = new DeviceSessionHolder3(this.cameraSession);
        this.sessionHolder4 = new SessionHolder4(v14_50, v6_50);
        AutoCaptureSettingFetcher v15_50 = new AutoCaptureSettingFetcher(this.cameraSession);
        this.clientHolder = new ClientHolder(v15_50, v6_50);
        SessionEventListener v0_43 = new SessionEventListener(this.cameraSession);
        this.shootingSupportHolder = new ShootingSupportHolder(v0_43);
        RecordingTimeMapper v0_44 = new RecordingTimeMapper(this.cameraSession);
        this.useCaseHolder = new UseCaseHolder(v0_44);
        WaitAfterShootingTimeMapper v0_45 = new WaitAfterShootingTimeMapper(this.cameraSession);
        this.deviceHolder4 = new DeviceHolder4(v0_45);
        CameraSettingHandler v0_46 = new CameraSettingHandler(this.cameraSession);
        this.cameraServiceConnector = new CameraServiceConnector(v0_46, v6_50);
        CameraContextHolder v0_47 = new CameraContextHolder(this.cameraSession);
        this.cameraConnectionHolder = new CameraConnectionHolder(v0_47, v6_50);
        CameraSettingsCoordinator v0_48 = new CameraSettingsCoordinator(this.cameraSession, this.liveViewSettingsSync);
        this.zoomDriveController = new ZoomDriveController(v0_48);
        // The connection adapter, event listener adapter and download-end callback each take this
        // object, so the camera's connection and event callbacks re-enter this class.
        PtpConnectionAdapter v0_49 = new PtpConnectionAdapter(this);
        ServiceHolder serviceHolderAdapter = new ServiceHolder(this);
        DownloadEndCallback v2_3 = new DownloadEndCallback(1, this);
        this.eventSink = new AppHelper();
        this.statusReporter = new DefaultCameraEventListener(9);
        this.cameraSession.addConnectionListener(v0_49);
        // The add is made while holding the list's own monitor, so it is serialized with any other
        // code that synchronizes on that list.
        synchronized (this.cameraSession.eventListeners) {
            this.cameraSession.eventListeners.add(serviceHolderAdapter);
        }

        // Registered on the transfer factory's dateProvider rather than on the camera session, so
        // it is triggered from the storage side of a transfer.
        v7_1.dateProvider.addListener(v2_3);
    }

    /**
     * Starts live view for the remote screens: the frames go into a pipe whose read end (pfd)
     * reaches callbacks with the start's success (CallbackDispatcher.onSuccess), an error reaches
     * their onLiveViewStartError. The frame thread runs the start on the live view executor.
     */
    public final void startLiveView(CameraCaptureCallbacks callbacks) {
        this.captureCallbacks = callbacks;
        // The same dispatcher receives both the pipe failure below and the live view thread's
        // results, so callers see one path for success and error.
        CallbackDispatcher result = new CallbackDispatcher(0, this);
        ParcelFileDescriptor[] pipe = this.pipeWriter.createPipe();
        // When no pipe is available, SYSTEM_ERROR is reported and no thread starts. pfd and
        // liveViewThread keep the values from any earlier call.
        if (pipe == null) {
            result.onError(LiveViewConnectionManagementRepository.ErrorCode.SYSTEM_ERROR);
            return;
        }
        // The write end is wrapped in an auto-closing stream, so closing the writer's stream also
        // closes pipe[1] and the reader of pfd sees end of stream.
        this.pipeWriter.outputStream = new java.io.DataOutputStream(new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]));
        this.pfd = pipe[0];
        this.liveViewThread = new LiveViewThread(this.liveViewController, this.pipeWriter, result,
                new remote.RemoteSettingsListener(new remote.RemoteSettingsService(this.sessionCallback)), this.taskExecutor2);
        this.liveViewThread.start();
    }

    /**
     * Maps each backend live view error to the presentation constant of the same name. A constant
     * not listed falls to default and throws IllegalArgumentException carrying its name, so a new
     * backend code must be added here first. A null argument throws NullPointerException at the
     * switch.
     */
    public static CameraStartLiveViewErrorCode toStartLiveViewError(LiveViewConnectionManagementRepository.ErrorCode errorCode) {
        switch (errorCode) {
            case ALREADY_STARTED_LIVE_VIEW: {
                return CameraStartLiveViewErrorCode.ALREADY_STARTED_LIVE_VIEW;
            }
            case NOT_CONNECTED_BY_WIFI: {
                return CameraStartLiveViewErrorCode.NOT_CONNECTED_BY_WIFI;
            }
            case FAILED_COMMUNICATION_TO_CAMERA: {
                return CameraStartLiveViewErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
            }
            case UNSUPPORTED_ACTION: {
                return CameraStartLiveViewErrorCode.UNSUPPORTED_ACTION;
            }
            case SEQUENCE_ERROR: {
                return CameraStartLiveViewErrorCode.SEQUENCE_ERROR;
            }
            case MINIMUM_APERTURE_WARNING: {
                return CameraStartLiveViewErrorCode.MINIMUM_APERTURE_WARNING;
            }
            case BATTERY_SHORTAGE: {
                return CameraStartLiveViewErrorCode.BATTERY_SHORTAGE;
            }
            case OLD_FTZ_FIRMWARE: {
                return CameraStartLiveViewErrorCode.OLD_FTZ_FIRMWARE;
            }
            case TTL_ERROR: {
                return CameraStartLiveViewErrorCode.TTL_ERROR;
            }
            case CPU_LENS_NOT_MOUNTED: {
                return CameraStartLiveViewErrorCode.CPU_LENS_NOT_MOUNTED;
            }
            case IMAGE_IN_SDRAM: {
                return CameraStartLiveViewErrorCode.IMAGE_IN_SDRAM;
            }
            case NO_CARD_RELEASE_DISABLED: {
                return CameraStartLiveViewErrorCode.NO_CARD_RELEASE_DISABLED;
            }
            case DURING_SHOOTING_COMMAND: {
                return CameraStartLiveViewErrorCode.DURING_SHOOTING_COMMAND;
            }
            case TEMPERATURE_RISE: {
                return CameraStartLiveViewErrorCode.TEMPERATURE_RISE;
            }
            case CARD_PROTECTED: {
                return CameraStartLiveViewErrorCode.CARD_PROTECTED;
            }
            case CARD_ERROR: {
                return CameraStartLiveViewErrorCode.CARD_ERROR;
            }
            case CARD_UNFORMATTED: {
                return CameraStartLiveViewErrorCode.CARD_UNFORMATTED;
            }
            case SHUTTER_SPEED_IS_TIME_SHOOTING: {
                return CameraStartLiveViewErrorCode.SHUTTER_SPEED_IS_TIME_SHOOTING;
            }
            case DURING_MIRROR_UP: {
                return CameraStartLiveViewErrorCode.DURING_MIRROR_UP;
            }
            case POWER_OFF: {
                return CameraStartLiveViewErrorCode.POWER_OFF;
            }
            case LENS_IN_THE_RETRACTED: {
                return CameraStartLiveViewErrorCode.LENS_IN_THE_RETRACTED;
            }
            case INCOMPATIBLE_EXPOSURE_MODE: {
                return CameraStartLiveViewErrorCode.INCOMPATIBLE_EXPOSURE_MODE;
            }
            case CHANGE_CAMERA_MODE_FAILED: {
                return CameraStartLiveViewErrorCode.CHANGE_CAMERA_MODE_FAILED;
            }
            case COULD_NOT_GET_LIVE_VIEW_IMAGE: {
                return CameraStartLiveViewErrorCode.COULD_NOT_GET_LIVE_VIEW_IMAGE;
            }
            case CANCEL: {
                return CameraStartLiveViewErrorCode.CANCEL;
            }
            case IMAGING_ERROR: {
                return CameraStartLiveViewErrorCode.IMAGING_ERROR;
            }
            case FOCUS_SHIFT_SHOOTING: {
                return CameraStartLiveViewErrorCode.FOCUS_SHIFT_SHOOTING;
            }
            case TIME_LAPSE_SHOOTING: {
                return CameraStartLiveViewErrorCode.TIME_LAPSE_SHOOTING;
            }
            case INTERVAL_TIMER_SHOOTING: {
                return CameraStartLiveViewErrorCode.INTERVAL_TIMER_SHOOTING;
            }
            case SYSTEM_ERROR: {
                return CameraStartLiveViewErrorCode.SYSTEM_ERROR;
            }
            default: {
                throw new IllegalArgumentException(errorCode.name());
            }
        }
    }

    /**
     * Unlike toStartLiveViewError, this never throws for an unlisted constant: any code not named
     * here becomes SYSTEM_ERROR. A null argument still throws NullPointerException at the switch.
     */
    public static CameraTakePictureErrorCode toTakePictureError(RemoteShootingUseCase.RemoteShootingErrorCode
            remoteShootingUseCase$RemoteShootingErrorCode) {
        switch (remoteShootingUseCase$RemoteShootingErrorCode) {
            case FAILED_COMMUNICATION_TO_CAMERA: {
                return CameraTakePictureErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
            }
            case NOT_STARTED_LIVE_VIEW: {
                return CameraTakePictureErrorCode.NOT_STARTED_LIVE_VIEW;
            }
            case DEVICE_BUSY: {
                return CameraTakePictureErrorCode.DEVICE_BUSY;
            }
            case OUT_OF_FOCUS: {
                return CameraTakePictureErrorCode.OUT_OF_FOCUS;
            }
            case NOT_ENOUGH_CAMERA_STORAGE: {
                return CameraTakePictureErrorCode.NOT_ENOUGH_CAMERA_STORAGE;
            }
            case NOT_AVAILABLE_CAMERA_STORAGE: {
                return CameraTakePictureErrorCode.NOT_AVAILABLE_CAMERA_STORAGE;
            }
            case CAMERA_STORAGE_READ_ONLY: {
                return CameraTakePictureErrorCode.CAMERA_STORAGE_READ_ONLY;
            }
            case STORE_ERROR: {
                return CameraTakePictureErrorCode.STORE_ERROR;
            }
            case FAILED_TRANSFER_INFO: {
                return CameraTakePictureErrorCode.FAILED_TRANSFER_INFO;
            }
            case CAMERA_MODE_NOT_ADJUST_F_NUMBER: {
                return CameraTakePictureErrorCode.CAMERA_MODE_NOT_ADJUST_F_NUMBER;
            }
            case OTHER_CAMERA_ERROR: {
                return CameraTakePictureErrorCode.OTHER_CAMERA_ERROR;
            }
            case NOT_STILL_SHOOTING_MODE: {
                return CameraTakePictureErrorCode.NOT_STILL_SHOOTING_MODE;
            }
            case POWER_OFF: {
                return CameraTakePictureErrorCode.POWER_OFF;
            }
            default: {
                return CameraTakePictureErrorCode.SYSTEM_ERROR;
            }
        }
    }

    /**
     * Returns true unless a flag rejects the entry. The groups are chosen by the ordinal of the
     * type, so reordering CameraImageType changes which types each flag affects. Example:
     * allowStill true with an entry of ordinal 1 and flagged false gives false, while the same
     * entry flagged true gives true. With both flags false, every entry passes.
     */
    public static boolean isDetailAllowed(CameraImageDetail cameraImageDetail, boolean allowStill,
            boolean allowMovie) {
        CameraImageType type = cameraImageDetail.type;
        boolean result = true;
        // Callers pass Boolean objects that are unboxed into these parameters, so a null argument
        // throws NullPointerException before this check.
        if (allowStill || allowMovie) {
            switch (type.ordinal()) {
                case 0:
                case 1:
                    if (allowStill && !cameraImageDetail.flagged) {
                        result = false;
                    }
                    break;
                case 2:
                case 3:
                    if (allowMovie && !cameraImageDetail.flagged) {
                        result = false;
                    }
                    break;
                default:
                    result = true;
                    break;
            }
        }
        if (!result) {
            type.name();
            LOG.getClass();
        }
        return result;
    }

    /**
     * Decodes the media type from a handle and returns the flag for that type. WAV always passes
     * and any unknown prefix fails. The third flag gates RAW and the fourth gates MP4. Example:
     * 0x28000123 masks to 0x28000000, which is STILL_JPEG, so the result is stillJpeg. 0x10000001
     * masks to 0x10000000, which is UNDEFINED, so the result is false.
     */
    public static boolean isTypeAllowed(int type, boolean stillJpeg, boolean rawJpeg,
            boolean cameraJpeg, boolean movie) {
        // The top five bits of the handle encode the media type.
        int type2 = type & 0xF8000000;
        CameraImageType media;
        switch (type2) {
            case 0x08000000:
                media = CameraImageType.RAW;
                break;
            case 0x20000000:
                media = CameraImageType.WAV;
                break;
            case 0x28000000:
                media = CameraImageType.STILL_JPEG;
                break;
            case 0x58000000:
                media = CameraImageType.MOV;
                break;
            case 0x60000000:
                media = CameraImageType.MP4;
                break;
            default:
                media = CameraImageType.UNDEFINED;
                break;
        }
        switch (media) {
            case WAV:
                return true;
            case STILL_JPEG:
                return stillJpeg;
            case RAW:
                return rawJpeg;
            case MP4:
                return cameraJpeg;
            case MOV:
                return movie;
            default:
                return false;
        }
    }

    /**
     * Each call starts a new unnamed thread. The Thread object is not kept, so it cannot be joined
     * or interrupted from here.
     */
    public final void startWorkerThread(AppHelper appHelper) {
        Thread thread = new Thread(new WorkerRunnable(2, this, appHelper));
        LOG.getClass();
        thread.start();
    }

    /**
     * Reports one download error to eventSink as an ErrorEvent. Only FILE_TOO_LARGE carries a
     * count, taken from the pending futures at the time of the call, and every other code carries
     * 0. Example: FILE_TOO_LARGE with three futures pending sends a count of 3.
     */
    public final void notifyError(ImageConnectionListener.ErrorCode errorCode) {
        int pending = 0;
        if (errorCode == ImageConnectionListener.ErrorCode.FILE_TOO_LARGE) {
            // The size is read before the cancel check and outside lock, so it may be stale while
            // startDownloadTask or cancelPendingDownloads is running.
            pending = this.pendingDownloadTasks.size();
        }
        // Errors raised after a cancel are dropped here, so the IMPORT_LIMIT branch below runs
        // only for the first such error. That branch sets cancelRequested itself, which silences
        // every later error until the next batch starts.
        if (this.cancelRequested) {
            return;
        }
        if (errorCode == ImageConnectionListener.ErrorCode.IMPORT_LIMIT) {
            cancelPendingDownloads();
        }
        // An IMPORT_LIMIT error is still delivered here even though cancelPendingDownloads has
        // just set cancelRequested, because the check above ran first.
        ErrorEvent event = new ErrorEvent(errorCode, pending);
        this.eventSink.onError2(event);
    }

    /**
     * Filters the camera handles and submits the survivors as one download batch. A connection
     * loss, a denied URI permission or a storage failure returns at once and drops everything
     * queued so far, and no task starts. A failed detail fetch, an excluded type or an unflagged
     * entry only skips that handle. allowStillJpeg, allowMovie, preserveDate and notifyEmpty are
     * unboxed, so none may be null.
     */
    public final void filterAndQueueDownloads(ArrayList imageIds, SmartDeviceImageIptc iptc, Uri uri,
            Boolean allowStillJpeg, Boolean allowMovie, Boolean preserveDate,
            int storageMode, boolean rawJpegFilter, String nameFilter,
            String folderFilter, Boolean notifyEmpty, Boolean useZoomMultiplier) {
        ArrayList queue = new ArrayList();
        // Every batch from this path asks for the original size. No other size is chosen here.
        CameraReceiveImageSize imageSize = CameraReceiveImageSize.IMAGE_ORIGINAL;
        for (Object id : imageIds) {
            int imageId = ((Integer) id).intValue();
            // useZoomMultiplier is passed as requestImageDetail's allowIncomplete flag, so true
            // selects the retrying fetch. A null result comes only from an exception and skips the
            // handle without any report.
            Object[] detailResult = this.requestImageDetail(imageId, useZoomMultiplier);
            if (detailResult == null) {
                continue;
            }
            CameraImageDetail imageDetail = (CameraImageDetail) detailResult[0];
            if (imageDetail == null) {
                CameraImageDetailUseCase.ErrorCode errorCode =
                        (CameraImageDetailUseCase.ErrorCode) detailResult[1];
                LOG.getClass();
                ImageConnectionListener.ErrorCode mappedError;
                // Nine transport and protocol failures all become FAILED_COMMUNICATION_TO_CAMERA.
                // Any other code becomes SYSTEM_ERROR. The handle is then skipped, but the loop
                // continues with the next one.
                switch (errorCode) {
                    case ACCESS_DENIED:
                        mappedError = ImageConnectionListener.ErrorCode.ACCESS_DENIED;
                        break;
                    case UNSUPPORTED_ACTION:
                        mappedError = ImageConnectionListener.ErrorCode.UNSUPPORTED_ACTION;
                        break;
                    case FAILED_COMMUNICATION_TO_CAMERA:
                    case TIMEOUT:
                    case PARAMETER_NOT_SUPPORTED:
                    case SESSION_NOT_OPEN:
                    case INVALID_TRANSACTION_ID:
                    case INCOMPLETE_TRANSFER:
                    case INVALID_OBJECT_HANDLE:
                    case STORE_NOT_AVAILABLE:
                    case CAMERA_ERROR:
                        mappedError = ImageConnectionListener.ErrorCode
                                .FAILED_COMMUNICATION_TO_CAMERA;
                        break;
                    default:
                        mappedError = ImageConnectionListener.ErrorCode.SYSTEM_ERROR;
                        break;
                }
                this.notifyError(mappedError);
                continue;
            }
            CameraImageType cameraImageType = null;
            // A second, non-retrying fetch supplies the media type used for gating below.
            // isDetailAllowed still judges the first detail. If this second fetch throws,
            // cameraImageType stays null and the handle is reported as FAILED_IMAGE_DETAIL.
            Object[] retry = this.requestImageDetail(imageId, false);
            if (retry != null) {
                CameraImageDetail retryDetail = (CameraImageDetail) retry[0];
                if (retryDetail == null) {
                    LOG.getClass();
                } else {
                    cameraImageType = retryDetail.type;
                }
            }
            if (cameraImageType != null) {
                cameraImageType.toString();
                LOG.getClass();
            }
            if (cameraImageType == null) {
                LOG.getClass();
                this.notifyError(ImageConnectionListener.ErrorCode.FAILED_IMAGE_DETAIL);
                continue;
            }
            // Kind 0 allows WAV, STILL_JPEG, RAW and MP4, and allows MOV only when its codec is
            // not VARIES. Kind 1 allows the same types without WAV. Any other kind skips type
            // gating. Inside these switches, break lets the handle go on and continue skips to the
            // next handle. For example, a WAV entry under kind 1 is skipped silently.
            int sound = StorageKind.fromCode(storageMode);
            if (sound != 0) {
                if (sound == 1) {
                    switch (cameraImageType) {
                        case STILL_JPEG:
                        case RAW:
                        case MP4:
                            break;
                        case MOV:
                            if (isMovieDownloadable(imageId)) {
                                break;
                            }
                            continue;
                        default:
                            cameraImageType.toString();
                            LOG.getClass();
                            continue;
                    }
                }
            } else {
                switch (cameraImageType) {
                    case WAV:
                    case STILL_JPEG:
                    case RAW:
                    case MP4:
                        break;
                    case MOV:
                        if (isMovieDownloadable(imageId)) {
                            break;
                        }
                        continue;
                    default:
                        cameraImageType.toString();
                        LOG.getClass();
                        continue;
                }
            }
            // The Boolean flags are unboxed here. Under the rules of isDetailAllowed, a true flag
            // admits only flagged entries of its group.
            if (!isDetailAllowed(imageDetail, allowStillJpeg, allowMovie)) {
                continue;
            }
            CameraImageSummary imageSummary = new CameraImageSummary(imageId,
                    cameraImageType);
            // Checked for every handle, so a disconnection part way through aborts the whole
            // batch, including handles already queued.
            if (!this.cameraConnection.connection.isConnected()) {
                LOG.getClass();
                this.notifyError(
                        ImageConnectionListener.ErrorCode
                                .FAILED_COMMUNICATION_TO_CAMERA);
                return;
            }
            if (!this.uriPermissionChecker.canWriteUri(uri)) {
                LOG.getClass();
                this.notifyError(
                        ImageConnectionListener.ErrorCode
                                .WRITE_STORAGE_PERMISSION_DENIED);
                return;
            }
            boolean checkStorageResult = cameraImageType.equals(
                    CameraImageType.STILL_JPEG);
            // The same URI is checked again for each handle. Only NOT_ENOUGH_STORAGE and
            // NOT_EXISTS abort the batch, and every other result lets the handle be queued.
            StorageSizeCheckUseCase.ResultCode storageCheck =
                    this.storageSizeChecker.checkStorageSize(uri);
            switch (storageCheck) {
                case NOT_ENOUGH_STORAGE:
                    LOG.getClass();
                    this.notifyError(
                            ImageConnectionListener.ErrorCode.NOT_ENOUGH_STORAGE);
                    return;
                case NOT_EXISTS:
                    LOG.getClass();
                    this.notifyError(
                            ImageConnectionListener.ErrorCode.FAILED_SAVE_IMAGE);
                    return;
                default:
                    // A cancel requested while this loop runs ends the method without starting a
                    // task, so the queued summaries are discarded.
                    if (this.cancelRequested) {
                        return;
                    }
                    queue.add(imageSummary);
            }
        }
        // All surviving handles go into one task and one future, not one per handle.
        if (queue.size() != 0) {
            this.startDownloadTask(queue, imageSize, iptc, uri, preserveDate, rawJpegFilter,
                    nameFilter, folderFilter);
            return;
        }
        // An empty result is announced as NOT_DOWNLOAD with count 0, but only when notifyEmpty is
        // true and live view settings sync is enabled. Otherwise the call ends without any event.
        if (notifyEmpty && this.liveViewSettingsSync.getEnabled()) {
            if (imageIds.isEmpty()) {
                LOG.getClass();
            } else {
                imageIds.get(0);
                LOG.getClass();
            }
            this.eventSink.onEvent(2,
                    new ImageEvent(ImageConnectionListener.EventCode.NOT_DOWNLOAD, 0));
        }
    }

    /**
     * Returns true only when the camera reports a FourCC other than VARIES. A missing result or a
     * null code reports FAILED_IMAGE_DETAIL and returns false. VARIES returns false without any
     * report.
     */
    public final boolean isMovieDownloadable(int imageId) {
        Object[] result = this.fetchVideoCodec(imageId);
        TagLogger log = LOG;
        if (result == null) {
            log.getClass();
            this.notifyError(ImageConnectionListener.ErrorCode.FAILED_IMAGE_DETAIL);
            return false;
        }
        VideoFourCCCode videoFourCCCode = (VideoFourCCCode) result[0];
        if (videoFourCCCode == null) {
            log.getClass();
            this.notifyError(ImageConnectionListener.ErrorCode.FAILED_IMAGE_DETAIL);
        } else {
            videoFourCCCode.toString();
            log.getClass();
            if (videoFourCCCode != VideoFourCCCode.VARIES) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses fixed storage code 3 instead of a caller's mode. Kind 1 admits only STILL_JPEG and RAW.
     * Any kind other than 0, 1 or 2 admits every type. Kinds 0 and 2 fall through to the switch,
     * which admits WAV, STILL_JPEG, RAW and MP4, and admits MOV only when isMovieDownloadable
     * succeeds. These rules differ from the gating in filterAndQueueDownloads.
     */
    public final boolean shouldDownloadImage(int imageId, CameraImageDetail cameraImageDetail) {
        int sound = StorageKind.fromCode(3);
        CameraImageType cameraImageType = cameraImageDetail.type;
        if (sound != 0) {
            if (sound == 1) {
                return cameraImageType == CameraImageType.STILL_JPEG
                        || cameraImageType == CameraImageType.RAW;
            }
            if (sound != 2) {
                return true;
            }
        }
        switch (cameraImageType) {
            case WAV:
            case STILL_JPEG:
            case RAW:
            case MP4:
                return true;
            case MOV:
                boolean isMovie = isMovieDownloadable(imageId);
                if (isMovie) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The switch uses ordinals of the check result, so ordinals 1 and 2 become NOT_ENOUGH_STORAGE
     * and FAILED_SAVE_IMAGE and any other ordinal passes. Reordering
     * StorageSizeCheckUseCase.ResultCode changes which results fail.
     */
    public final boolean checkStorageForImage(CameraImageDetail cameraImageDetail, Uri uri) {
        CameraImageType cameraImageType = cameraImageDetail.type;
        boolean equals = cameraImageType.equals(CameraImageType.STILL_JPEG);
        StorageSizeCheckUseCase.ResultCode storageSizeResult = this.storageSizeChecker
                .checkStorageSize(uri);
        int sound = storageSizeResult.ordinal();
        switch (sound) {
            case 1:
                LOG.getClass();
                this.notifyError(ImageConnectionListener.ErrorCode.NOT_ENOUGH_STORAGE);
                return false;
            case 2:
                LOG.getClass();
                this.notifyError(ImageConnectionListener.ErrorCode.FAILED_SAVE_IMAGE);
                return false;
            default:
                return true;
        }
    }

    /**
     * Queries the video codec synchronously and returns whatever the callback left in array[0].
     * That slot starts as a one-element array holding null, so a caller gets [null] when the
     * callback stored nothing. A thrown exception is swallowed and returns the same slot.
     */
    public final Object[] fetchImageDetail(int imageId) {
        TagLogger log = LOG;
        Object[][] array = new Object[][]{new Object[1]};
        try {
            log.getClass();
            this.videoCodecQuery.getVideoCodec(imageId, true,
                    new CameraEventRouter(4, array));
            return array[0];
        } catch (Exception e) {
        }
        log.getClass();
        return array[0];
    }

    /**
     * Reads the video FourCC code with the same holder pattern as fetchImageDetail.
     * isMovieDownloadable reads the code from index 0 of the returned array.
     */
    public final Object[] fetchVideoCodec(int imageId) {
        TagLogger log = LOG;
        Object[][] array = new Object[][]{new Object[1]};
        try {
            log.getClass();
            this.videoFourCcReader.getVideoFourCcCode(imageId, true,
                    new CompositeHandler(array));
            return array[0];
        } catch (Exception e) {
        }
        log.getClass();
        return array[0];
    }

    /**
     * Example: with futures [f1, f2, f3] pending, f2 and f3 are cancelled with interruption and
     * removed, and f1 stays in the list and is not cancelled. Any exception during the walk is
     * swallowed, and cancelRequested remains set.
     */
    public final void cancelPendingDownloads() {
        if (this.pendingDownloadTasks == null) {
            return;
        }
        try {
            // This is set before the lock is taken, so filterAndQueueDownloads and notifyError see
            // the cancel at once. A new transfer clears it as it starts (startTransfer, as the
            // camera's event imports do), so error reports are dropped only until then.
            this.cancelRequested = true;
            synchronized (this.lock) {
                Iterator iter = this.pendingDownloadTasks.iterator();
                int index = 0;
                while (iter.hasNext()) {
                    Future task = (Future) iter.next();
                    if (index != 0) {
                        task.cancel(true);
                        iter.remove();
                    }
                    index++;
                }
            }
        } catch (Exception e) {
            LOG.getClass();
        }
    }

    /**
     * Returns the holder filled by the fetch callback. filterAndQueueDownloads reads index 0 as
     * the CameraImageDetail and index 1 as the error code. The result is null only when the fetch
     * throws.
     */
    public final Object[] requestImageDetail(int imageId, boolean allowIncomplete) {
        TagLogger log = LOG;
        Object[][] array = new Object[][]{new Object[1]};
        try {
            log.getClass();
            ImageDetailFetcher2 imageDetailFetcher2 = this.imageDetailFetcher2;
            if (allowIncomplete) {
                imageDetailFetcher2.getImageDetailWithRetry(imageId,
                        new CallbackDispatcher(4, array));
            } else {
                imageDetailFetcher2.getImageDetail(imageId,
                        new DetailCallback(array));
            }
            return array[0];
        } catch (Exception e) {
        }
        log.getClass();
        return null;
    }

    /**
     * Returns the detail and the during-recording error code as a Pair. The catch also covers the
     * casts and indexing, so a result of the wrong shape yields null in the same way a failed
     * fetch does.
     */
    public final Pair fetchDetailForRecording(int imageId) {
        TagLogger log = LOG;
        Object[][] array = new Object[][]{new Object[1]};
        try {
            log.getClass();
            this.imageDetailFetcher.fetchDetail(imageId,
                    new DetailCallback(array));
            Object[] result = array[0];
            return new Pair<>((CameraImageDetail) result[0],
                    (CameraImageDetailForDuringRecordingUseCase.ErrorCode) result[1]);
        } catch (Exception e) {
        }
        log.getClass();
        return null;
    }

    /**
     * Returns true only when a backend controller exists and supports GET_VIDEO_CODEC. A missing
     * controller or any exception gives false, so the returned Boolean is never null.
     */
    public final Boolean isVideoCodecSupported() {
        LOG.getClass();
        CameraConnectionManager session = this.cameraSession;
        session.getClass();
        boolean supported = false;
        try {
            app.action.factories.CameraSession backend = session.controller;
            if (backend == null) {
                CameraConnectionManager.logger.getClass();
            } else if (backend.isActionSupported(Actions.GET_VIDEO_CODEC)) {
                supported = true;
            } else {
                CameraConnectionManager.logger.getClass();
            }
        } catch (Exception e) {
        }
        return supported;
    }

    /**
     * Builds one receive task that snapshots recordingActive and liveViewActive, submits it, and
     * records its future under lock, so cancelPendingDownloads either sees it or runs entirely
     * before it. DOWNLOAD_START then reports the pending count read outside the lock. A failure
     * while building or submitting reports SYSTEM_ERROR through notifyError, which drops it when
     * cancelRequested is set.
     */
    public final void startDownloadTask(ArrayList imageIds, CameraReceiveImageSize imageSize,
            SmartDeviceImageIptc iptc, Uri uri,
            boolean preserveDate, boolean rawJpegFilter, String nameFilter, String folderFilter) {
        try {
            CameraImageReceiveTask task = new CameraImageReceiveTask(this.imageReceiver,
                    this.wrapper, this.imageDetailFetcher2, this.eventBus, this.application,
                    imageIds, imageSize, iptc, uri, this.recordingActive, preserveDate,
                    this.liveViewActive, rawJpegFilter, nameFilter, folderFilter,
                    this.extensionStripper, false, new UsbConnectionAdapter(this));
            synchronized (this.lock) {
                this.pendingDownloadTasks.add(this.taskScheduler.submit(task));
            }
            this.pendingDownloadTasks.size();
            LOG.getClass();
            this.eventSink.onEvent(2,
                    new ImageEvent(ImageConnectionListener.EventCode.DOWNLOAD_START,
                            this.pendingDownloadTasks.size()));
        } catch (Exception e) {
            LOG.getClass();
            this.notifyError(ImageConnectionListener.ErrorCode.SYSTEM_ERROR);
        }
    }
}
