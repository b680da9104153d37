package app.camera

fun RemoveItemsById(list: List<Long>, it: CameraViewModel) {
    // Ids with no matching candidate are skipped; each id removes at most one entry. The list is
    // locked as in the other edits of candidateNames (UpdateAlbumListJob, AlbumUpdateTask).
    synchronized(it.candidateNames) {
        list.forEach { id ->
            val dropBox = it.candidateNames.firstOrNull { it.id == id }
            dropBox?.let { dropped ->
                it.candidateNames.remove(dropped)
            }
        }

        it.compressionLiveData.postValue(it.candidateNames)
    }
}
