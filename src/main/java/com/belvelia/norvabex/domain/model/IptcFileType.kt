/*
 * Pairs each IPTC file type with its extension string; the companion object is empty.
 */
package com.belvelia.norvabex.domain.model

/*
 * IPTCファイルタイプ
 */
enum class IptcFileType( val extension: String ) {
    JSON( "json" ),
    XMP( "xmp" ),
    OTHER("");

    companion object;
}
