package com.google.mlkit.vision.face;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for ML Kit's face detection (ML Kit and its model are not served). There is no model: a
 * bitmap has the faces recorded for it with {@link #recordFaces} (a test's own call), and none
 * otherwise.
 */
public final class FaceDetection {
    private static final Map<Bitmap, List<Face>> RECORDED = Collections.synchronizedMap(new WeakHashMap<>());

    private FaceDetection() {
    }

    public static void recordFaces(Bitmap bitmap, List<Face> faces) {
        RECORDED.put(bitmap, new ArrayList<>(faces));
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector() {
            @Override
            public Task<List<Face>> process(InputImage image) {
                List<Face> recorded = RECORDED.get(image.getBitmapInternal());
                return Task.forResult(recorded == null ? new ArrayList<>() : new ArrayList<>(recorded));
            }

            @Override
            public void close() {
            }
        };
    }
}
