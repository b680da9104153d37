package com.belvelia.norvabex.domain.model

/**
 * 転送対象選択
 */
enum class TransferObject {
    /**
     * Declaration order sets ordinals; reordering changes those values.
     */
    RAW_JPG,        // RAW & JPEG
    ALL,            // ALL
    PROTECTED_RAW_JPG,
    PROTECTED,
}
