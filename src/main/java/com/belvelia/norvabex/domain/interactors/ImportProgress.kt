package com.belvelia.norvabex.domain.interactors

/**
 * Counts of a finished import of phone files that the import message reports: the files picked,
 * and of them those cancelled, failed and skipped.
 */
data class ImportProgress(
    val totalCount: Int,
    val cancelCount: Int,
    val failCount: Int,
    val skipCount: Int
)
