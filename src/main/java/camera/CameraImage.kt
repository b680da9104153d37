package camera

/**
 * An image on the camera, as an import reports it item by item
 * (PtpImageConnectionUseCase.ImportCallback.onItem).
 */
class CameraImage
