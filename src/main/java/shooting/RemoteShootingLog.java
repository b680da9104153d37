package shooting;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.backend.LiveViewAutoFocusController;
import app.backend.LiveViewController;
import app.backend.LiveViewSettingsSync;
import app.backend.TagLogger;

/**
 * Base of the remote shooting repository (BlockingRequest): the live view's autofocus and
 * controller, the camera state that live view keeps (power status among it), and the executor
 * that a focus-then-shoot request runs on.
 */
public class RemoteShootingLog {
    public static final TagLogger log = new TagLogger(RemoteShootingLog.class);

    public final LiveViewAutoFocusController afUseCase;
    public final LiveViewController liveViewUseCase;
    public final LiveViewSettingsSync camera;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public RemoteShootingLog(LiveViewAutoFocusController afUseCase, LiveViewController liveViewUseCase,
                             LiveViewSettingsSync control) {
        this.afUseCase = afUseCase;
        this.liveViewUseCase = liveViewUseCase;
        this.camera = control;
    }
}
