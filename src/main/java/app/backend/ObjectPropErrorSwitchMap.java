/*
 * Holds one lookup table from each object-property-value error code's ordinal to a case number,
 * filled once during class initialization. Seven codes are listed and numbered 1 to 7 in the order
 * written, from FAILED_COMMUNICATION_TO_CAMERA 1 through ACCESS_DENIED 7. Any code not listed
 * reads 0. Each write has its own NoSuchFieldError catch, so a code absent at run time leaves only
 * its own slot at 0.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;

public abstract class ObjectPropErrorSwitchMap {
	/**
	 * Sized from values().length, so every ordinal of this enum is a valid index. The array exists
	 * before the static block runs, because static initializers execute in textual order.
	 */
	public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$GetObjectPropValueErrorCode = new int[CameraImageManagementRepository.GetObjectPropValueErrorCode.values().length];

	static {
		try {
			$SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$GetObjectPropValueErrorCode[CameraImageManagementRepository.GetObjectPropValueErrorCode.FAILED_COMMUNICATION_TO_CAMERA.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$GetObjectPropValueErrorCode[CameraImageManagementRepository.GetObjectPropValueErrorCode.PARAMETER_NOT_SUPPORTED.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$GetObjectPropValueErrorCode[CameraImageManagementRepository.GetObjectPropValueErrorCode.SESSION_NOT_OPEN.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			// INVALID_TRANSACTION_ID and SESSION_NOT_OPEN get their own numbers, 4 and 3, rather
			// than sharing a single case with other codes.
			$SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$GetObjectPropValueErrorCode[CameraImageManagementRepository.GetObjectPropValueErrorCode.INVALID_TRANSACTION_ID.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$GetObjectPropValueErrorCode[CameraImageManagementRepository.GetObjectPropValueErrorCode.INVALID_OBJECT_HANDLE.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$GetObjectPropValueErrorCode[CameraImageManagementRepository.GetObjectPropValueErrorCode.STORE_NOT_AVAILABLE.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$GetObjectPropValueErrorCode[CameraImageManagementRepository.GetObjectPropValueErrorCode.ACCESS_DENIED.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
	}
}
