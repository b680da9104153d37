/*
 * Carries an error type and, for GPU info failures, a numeric code taken from the cause; the
 * static zza builds that GPU-info variant from a cause alone.
 */
package com.google.mlkit.acceleration.internal;

import com.google.android.gms.internal.mlkit_acceleration.zze;

import kotlinx.coroutines.a_2;

/**
 * Exception to be thrown when the acceleration infrastructure failed for some reasons.
 */
public class AccelerationInfraException extends Exception {
    public static final int STORAGE_ACCESS_ERROR = 1;
    public static final int GET_GPU_INFO_ERROR = 2;
    /**
     * Holds the type exactly as passed to the constructor; it is not range-checked against the two
     * constants.
     */
    private final int zza;
    private final int zzb;

    public AccelerationInfraException(int errorType, Throwable cause) {
        super(a_2.a(errorType, "Acceleration infra failed with error "), cause);
        this.zza = errorType;
        boolean isGpuInfoError = errorType == GET_GPU_INFO_ERROR;
        // The code is copied from the cause only when the type is GET_GPU_INFO_ERROR and the cause
        // is a zze, otherwise it is -1. For example, type 1 with any cause gives -1, and type 2
        // with a non-zze cause also gives -1.
        this.zzb = (!isGpuInfoError || !(cause instanceof zze)) ? -1 : ((zze) cause).zza();
    }

    public static AccelerationInfraException zza(Throwable cause) {
        return new AccelerationInfraException(GET_GPU_INFO_ERROR, cause);
    }

    public int getErrorCode() {
        return zzb;
    }

    public int getErrorType() {
        return zza;
    }
}
