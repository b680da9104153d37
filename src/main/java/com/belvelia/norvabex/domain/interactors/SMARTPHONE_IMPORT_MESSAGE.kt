/*
 * Three states of importing to the smartphone: importing, completed, error.
 */
package com.belvelia.norvabex.domain.interactors

/*
 * スマートフォンへの取込状態
 */
enum class SMARTPHONE_IMPORT_MESSAGE {
    IMPORTING,
    COMPLETED,
    ERROR
}
