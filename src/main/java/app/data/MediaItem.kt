package app.data

/**
 * One row of the album list: an album's name and key, its flags, how many images it holds and
 * the image whose thumbnail stands for it. AlbumListFragment.combineAlbums builds the rows from
 * the stored albums; GalleryAdapter binds them. selected marks the album new images go to.
 */
data class MediaItem(
    val title: String,
    val albumId: String,
    val isPrimary: Boolean,
    val leftTopMarked: Boolean,
    val leftBottomMarked: Boolean,
    val rightTopMarked: Boolean,
    val rightBottomMarked: Boolean,
    val iconFlag: Boolean,
    val isLive: Boolean,
    val isVideo: Boolean,
    val selected: Boolean,
    val isFavorite: Boolean,
    val count: Int,
    val summary: AlbumSummary?,
) {
    val id: String get() = albumId

    val key: String get() = albumId

    val primaryKey: String get() = albumId

    /** The stored album's own name for selected. */
    val hidden: Boolean get() = selected

    val imageCount: Int get() = count

    /** What a row rebinds when only its thumbnail changed. */
    val payload: AlbumSummary? get() = summary
}
