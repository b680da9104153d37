/*
 * Single-value enum naming one kind of view update, the select button only.
 */
package com.belvelia.norvabex.presentation.top.gallery

enum class UpdateViewType {
    ONLY_SELECT_BUTTON
}
