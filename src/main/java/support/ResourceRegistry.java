package support;

import app.metadata.JunoManager;

/**
 * The RAW reader the camera import and metadata paths share: JunoManager reads a RAW file's tags
 * (whether it is HLG).
 */
public final class ResourceRegistry {
    public final JunoManager junoManager = JunoManager.instance;
}
