/*
 * Holds one CameraConnectionManager, fixed at construction, plus a class-wide TagLogger.
 */
package app.backend;

public final class CameraHolder2 {

   public final CameraConnectionManager session;
   public static final TagLogger LOGGER = new TagLogger(CameraHolder2.class);

    public CameraHolder2(CameraConnectionManager session) {
      this.session = session;
   }
}
