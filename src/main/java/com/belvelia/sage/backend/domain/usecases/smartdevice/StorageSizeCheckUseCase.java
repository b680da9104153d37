/*
 * Lists storage-size check outcomes. The names and order are identical to
 * ImageStorageRepository.ResultCode, so a by-name or an ordinal mapping between the two matches.
 */
package com.belvelia.sage.backend.domain.usecases.smartdevice;

public interface StorageSizeCheckUseCase {

    enum ResultCode {
        OK,
        NOT_ENOUGH_STORAGE,
        NOT_EXISTS,
        NO_ACCESS
    }
}
