/*
 * Pairs one camera connection holder with two fixed translation tables for the pre-capture
 * post-release burst setting. The tables map repository getter and setter error codes to use-case
 * codes of the same name. Both tables are static and built once when the class loads, so every
 * instance shares them, and only source differs per instance.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.PreCapturePostReleaseBurstRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.PreCapturePostReleaseBurstUseCase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The pre-capture post-release burst setting's camera access (the connection holder the get and
 * set tasks read) and the tables translating its repository error codes into use-case codes of
 * the same name.
 */
public final class CameraRequestContext {
    /**
     * Three getter codes are covered. Any other getter code has no entry, and a plain HashMap
     * lookup of it returns null rather than a default.
     */
    public static final HashMap<PreCapturePostReleaseBurstRepository.GetterErrorCode, PreCapturePostReleaseBurstUseCase.GetterErrorCode> useCaseErrorMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{
            MapUtils.newEntry(PreCapturePostReleaseBurstRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, PreCapturePostReleaseBurstUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(PreCapturePostReleaseBurstRepository.GetterErrorCode.UNSUPPORTED_ACTION, PreCapturePostReleaseBurstUseCase.GetterErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(PreCapturePostReleaseBurstRepository.GetterErrorCode.SYSTEM_ERROR, PreCapturePostReleaseBurstUseCase.GetterErrorCode.SYSTEM_ERROR)
    }));
    /**
     * The setter table adds DEVICE_BUSY to the three codes the getter table covers, for four
     * entries in all.
     */
    public static final HashMap<PreCapturePostReleaseBurstRepository.SetterErrorCode, PreCapturePostReleaseBurstUseCase.SetterErrorCode> setterErrorMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{
            MapUtils.newEntry(PreCapturePostReleaseBurstRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, PreCapturePostReleaseBurstUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(PreCapturePostReleaseBurstRepository.SetterErrorCode.DEVICE_BUSY, PreCapturePostReleaseBurstUseCase.SetterErrorCode.DEVICE_BUSY),
            MapUtils.newEntry(PreCapturePostReleaseBurstRepository.SetterErrorCode.UNSUPPORTED_ACTION, PreCapturePostReleaseBurstUseCase.SetterErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(PreCapturePostReleaseBurstRepository.SetterErrorCode.SYSTEM_ERROR, PreCapturePostReleaseBurstUseCase.SetterErrorCode.SYSTEM_ERROR)
    }));
    /**
     * This field is final and assigned only in the constructor, so each context stays tied to the
     * one holder it was built with.
     */
    public final CameraConnectionHolder4 source;

    public CameraRequestContext(CameraConnectionHolder4 source) {
        this.source = source;
    }
}
