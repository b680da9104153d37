/*
 * Pairs a CameraSettingsOperation with an AutoCaptureModeController, both final and set at
 * construction, alongside a static logger tagged with this class.
 */
package app.backend;

public final class SessionConfigHolder {

  public static final TagLogger logger = new TagLogger(SessionConfigHolder.class);

  public final CameraSettingsOperation session;
  public final AutoCaptureModeController config;

  public SessionConfigHolder(CameraSettingsOperation session, AutoCaptureModeController config) {
        this.session = session;
        this.config = config;
  }
}
