/*
 * Holds one GetExposureProgramModeTask, fixed at construction, in a public field.
 */
package app.backend;

public final class DeviceHolder2 {
   public final GetExposureProgramModeTask device;

   public DeviceHolder2(GetExposureProgramModeTask device) {
      super();
      this.device = device;
   }
}
