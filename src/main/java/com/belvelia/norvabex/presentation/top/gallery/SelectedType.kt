package com.belvelia.norvabex.presentation.top.gallery

/**
 * NON is never assigned by the detail enums shown here.
 */
enum class SelectedType {
    SINGLE, MULTI, NON
}
