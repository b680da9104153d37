package app.camera

/**
 * The screens that spell the shared view model CameraConnectViewModel get the one
 * activity-scoped CameraViewModel, so both names reach the same instance and state.
 */
typealias CameraConnectViewModel = CameraViewModel
