/*
 * Builds an int array, once when the class is initialized, that is indexed by DirectoryErrorCode
 * ordinal and gives twelve listed constants case numbers 1 to 12 in a fixed order. A switch can
 * read the slot for a constant's ordinal and branch on that small number, so its branches do not
 * depend on the order in which the enum declares its constants. Any constant not listed keeps the
 * array default of 0.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;

// Ordinal lookup table for switches over DirectoryErrorCode.
public abstract class DirectoryErrorSwitchMap {
   /**
    * The length comes from values().length at run time, so every ordinal of the loaded enum is a
    * valid index, even for constants the block below never names.
    */
   public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$DirectoryErrorCode = new int[CameraImageManagementRepository.DirectoryErrorCode.values().length];

   static {
      // Each store has its own try, so a constant missing from the enum at run time raises
      // NoSuchFieldError for that entry only. The empty catch skips it and leaves its slot at 0,
      // and the later entries are still filled.
      try {
         $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$DirectoryErrorCode[CameraImageManagementRepository.DirectoryErrorCode.FAILED_COMMUNICATION_TO_CAMERA.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$DirectoryErrorCode[CameraImageManagementRepository.DirectoryErrorCode.TIMEOUT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$DirectoryErrorCode[CameraImageManagementRepository.DirectoryErrorCode.PARAMETER_NOT_SUPPORTED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$DirectoryErrorCode[CameraImageManagementRepository.DirectoryErrorCode.SESSION_NOT_OPEN.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$DirectoryErrorCode[CameraImageManagementRepository.DirectoryErrorCode.INVALID_TRANSACTION_ID.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$DirectoryErrorCode[CameraImageManagementRepository.DirectoryErrorCode.INCOMPLETE_TRANSFER.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$DirectoryErrorCode[CameraImageManagementRepository.DirectoryErrorCode.INVALID_OBJECT_HANDLE.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         // STORE_NOT_AVAILABLE gets 8. Entries are numbered by their place in this block, not by
         // ordinal: if it were the third constant declared, slot 2 would hold 8.
         $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$DirectoryErrorCode[CameraImageManagementRepository.DirectoryErrorCode.STORE_NOT_AVAILABLE.ordinal()] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$DirectoryErrorCode[CameraImageManagementRepository.DirectoryErrorCode.NOT_EXIST_DCIM_DIRECTORY.ordinal()] = 9;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$DirectoryErrorCode[CameraImageManagementRepository.DirectoryErrorCode.ACCESS_DENIED.ordinal()] = 10;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$DirectoryErrorCode[CameraImageManagementRepository.DirectoryErrorCode.UNSUPPORTED_ACTION.ordinal()] = 11;
      } catch (NoSuchFieldError e) {}
      try {
         // CAMERA_ERROR is numbered last, at 12. A switch that reads 0 has met a constant that
         // none of these twelve entries name.
         $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$DirectoryErrorCode[CameraImageManagementRepository.DirectoryErrorCode.CAMERA_ERROR.ordinal()] = 12;
      } catch (NoSuchFieldError e) {}
   }
}
