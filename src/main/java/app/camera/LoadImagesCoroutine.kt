package app.camera

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

suspend fun CameraViewModel.loadImages(coroutineScope: CoroutineScope) {
    val mutex = loadingMutex // 배타 제어를 위해 사용할 Mutex
    // Held until the finally block, so the early returns on cancellation still release it and
    // concurrent calls run one at a time.
    mutex.lock() // Mutex를 잠금 (Lock)

    try {
        if (!coroutineScope.isActive) {
            // 코루틴이 활성 상태가 아닌 경우 처리
            return
        }

        val images = cameraManager.images()
        var isAllImagesLoaded = true
        for (item in images) {
            if (!coroutineScope.isActive) {
                // 코루틴이 활성 상태가 아닌 경우 처리
                return
            }

            if (!item.loaded) {
                // 아직 로드되지 않은 이미지에 대해 요청
                requestCameraImage(item.id, item.index, item.imageType, false)
                isAllImagesLoaded = false
            }
        }

        // An empty image list also counts as fully loaded and gets posted.
        if (isAllImagesLoaded) {
            // 모든 이미지가 로드되었을 경우 UI 업데이트
            ftpStatusLiveData.postValue(images)
        }
    } finally {
        mutex.unlock() // Mutex 잠금 해제
    }
}
