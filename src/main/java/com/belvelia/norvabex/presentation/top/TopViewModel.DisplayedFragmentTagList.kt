package com.belvelia.norvabex.presentation.top

/**
 * 表示中のフラグメント情報
 *
 * @property tagList フラグメントタグの一覧
 */
enum class DisplayedFragmentTagList(val tagList: Array<String>) {
    /**
     * Each list extends the previous one, and "AutoCaptureTagBar" stays last. Gallery adds
     * "gallery" and Pager adds "pager".
     */
    AlbumList(arrayOf(
        "albumList",
        "status",
        "AutoCaptureTagBar"
    )
    ),
    Gallery(arrayOf(
        "albumList",
        "status",
        "gallery",
        "AutoCaptureTagBar"
    )
    ),
    Pager(arrayOf(
        "albumList",
        "status",
        "gallery",
        "pager",
        "AutoCaptureTagBar"
    ))
}
