package com.belvelia.norvabex.extentions

/**
 * Units of a data size with their size in bytes; the name is the label shown after a value.
 */
enum class DataSizeUnit(val bytes: Double) {
    KB(1024.0),
    MB(1024.0 * 1024.0),
    GB(1024.0 * 1024.0 * 1024.0)
}
