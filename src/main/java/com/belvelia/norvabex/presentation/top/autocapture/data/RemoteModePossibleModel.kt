package com.belvelia.norvabex.presentation.top.autocapture.data

/**
 * The camera models that remote mode can be started with, by the model name the camera reports
 * (the names LanvoToSupportedModels spells the same models with).
 */
class RemoteModePossibleModel {
    companion object {
        enum class RemoteModePossibleModelName(val modelName: String) {
            Z9("Z 9")
        }
    }
}
