package camera.ptpclient;

/**
 * Which exposure, ISO and white-balance properties the action table offers for a camera model.
 * No model is known to lack any of them, so every model gets every one.
 */
public class ModelSupport {
    private static final ModelSupport ALL = new ModelSupport();

    public static ModelSupport forModel(String modelName) {
        return ALL;
    }

    public boolean canGetExposureCompensation() {
        return true;
    }

    public boolean canSetExposureCompensation() {
        return true;
    }

    public boolean canGetIso() {
        return true;
    }

    public boolean canSetIso() {
        return true;
    }

    public boolean canGetWhiteBalance() {
        return true;
    }

    public boolean canSetWhiteBalance() {
        return true;
    }

    public boolean canGetMovieExposureCompensation() {
        return true;
    }

    public boolean canSetMovieExposureCompensation() {
        return true;
    }

    public boolean canGetMovieIso() {
        return true;
    }

    public boolean canSetMovieIso() {
        return true;
    }

    public boolean canGetMovieWhiteBalance() {
        return true;
    }

    public boolean canSetMovieWhiteBalance() {
        return true;
    }
}
