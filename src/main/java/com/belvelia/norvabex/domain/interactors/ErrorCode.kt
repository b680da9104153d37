/*
 * Error codes for file import, output file creation and writing, IPTC writing, storage shortage
 * and import limits.
 */
package com.belvelia.norvabex.domain.interactors

enum class ErrorCode {
    ERROR_IMPORT_FILE,
    ERROR_OPEN_IMPORT_FILE,
    ERROR_GET_IMPORT_FILE_NAME,
    ERROR_MAKE_OUTPUT_FILE,
    ERROR_OPEN_OUTPUT_FILE,
    ERROR_WRITE_OUTPUT_FILE,
    ERROR_WRITE_IPTC,
    ERROR_NOT_ENOUGH_STORAGE,
    ERROR_NON,
    ERROR_IMPORT_LIMIT
}
