/*
 * Builds, at class initialization, an int array indexed by EditPattern ordinal. EDIT_FILE maps to
 * 1, FORCED_ORIGINAL to 2 and NORMAL_ORIGINAL to 3, and any other constant stays 0.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.editimage.EditImageUseCase;

// Ordinal lookup table for switches over EditPattern.
public abstract class EditPatternSwitchMap {
   public static final int[] $SwitchMap$com$nikon$sage$backend$domain$usecases$editimage$EditImageUseCase$EditPattern = new int[EditImageUseCase.EditPattern.values().length];

   static {
      // Each store is guarded on its own. A constant absent at run time raises NoSuchFieldError,
      // which is ignored, so its slot stays 0.
      try {
         $SwitchMap$com$nikon$sage$backend$domain$usecases$editimage$EditImageUseCase$EditPattern[EditImageUseCase.EditPattern.EDIT_FILE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$domain$usecases$editimage$EditImageUseCase$EditPattern[EditImageUseCase.EditPattern.FORCED_ORIGINAL.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$nikon$sage$backend$domain$usecases$editimage$EditImageUseCase$EditPattern[EditImageUseCase.EditPattern.NORMAL_ORIGINAL.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
   }
}
