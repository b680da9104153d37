/*
 * Lists storage outcomes. StorageSizeCheckUseCase.ResultCode declares the same four names in the
 * same order.
 */
package com.belvelia.sage.backend.data.repositories.smartdevice;

public interface ImageStorageRepository {

    enum ResultCode {
        OK,
        NOT_ENOUGH_STORAGE,
        NOT_EXISTS,
        NO_ACCESS
    }
}
