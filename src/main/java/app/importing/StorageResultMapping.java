/*
 * Maps each StorageSizeCheckUseCase.ResultCode ordinal to a small index. NOT_ENOUGH_STORAGE maps
 * to 1, NOT_EXISTS to 2, NO_ACCESS to 3, and every other code stays 0.
 */
package app.importing;

import com.belvelia.sage.backend.domain.usecases.smartdevice.StorageSizeCheckUseCase;

public abstract class StorageResultMapping {
    /**
     * Sized to the number of result codes, so any ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$domain$usecases$smartdevice$StorageSizeCheckUseCase$ResultCode = new int[StorageSizeCheckUseCase.ResultCode.values().length];

    static {
        // Each entry sits in its own try, so a constant missing at run time (NoSuchFieldError)
        // leaves only that slot at 0.
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$smartdevice$StorageSizeCheckUseCase$ResultCode[StorageSizeCheckUseCase.ResultCode.NOT_ENOUGH_STORAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$smartdevice$StorageSizeCheckUseCase$ResultCode[StorageSizeCheckUseCase.ResultCode.NOT_EXISTS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$smartdevice$StorageSizeCheckUseCase$ResultCode[StorageSizeCheckUseCase.ResultCode.NO_ACCESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
