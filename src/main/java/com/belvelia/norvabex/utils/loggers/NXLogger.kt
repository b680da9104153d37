/*
 * Holds only a six-value logging level enum, nested inside the companion object.
 */
package com.belvelia.norvabex.utils.loggers

/**
 * Utility object for logging.
 */
class NXLogger {

    companion object {

        enum class Level {
            TRACE,
            DUMP,
            DEBUG,
            INFO,
            ERROR,
            TEST,
        }
    }

}
