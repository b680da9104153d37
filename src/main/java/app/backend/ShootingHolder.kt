package app.backend

/**
 * The camera service's auto capture as the remote shutter sees it (written from its callers, the
 * shutter of the auto capture screen and CameraViewModel.updateAutoCaptureMode):
 * session.settings.isEnabled while a mode other than OFF was asked for, and
 * session.controller.state.isStopRequested once a stop was asked for (OFF, or a shot taken while
 * auto capture runs).
 */
class ShootingHolder {
    @JvmField val session = Session()

    class Session {
        @JvmField val settings = Settings()
        @JvmField val controller = Controller()
    }

    class Settings {
        @JvmField var isEnabled = false
    }

    class Controller {
        @JvmField val state = State()
    }

    class State {
        @JvmField var isStopRequested = false
    }
}
