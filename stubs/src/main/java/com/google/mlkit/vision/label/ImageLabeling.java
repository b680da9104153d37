package com.google.mlkit.vision.label;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for ML Kit's image labelling (ML Kit and its on-device model are not served). There is
 * no model: a bitmap has the labels recorded for it with {@link #recordLabels} (a test's own call),
 * and none otherwise. The labeler keeps those whose confidence reaches its threshold.
 */
public final class ImageLabeling {
    private static final Map<Bitmap, List<ImageLabel>> RECORDED = Collections.synchronizedMap(new WeakHashMap<>());

    private ImageLabeling() {
    }

    public static void recordLabels(Bitmap bitmap, List<ImageLabel> labels) {
        RECORDED.put(bitmap, new ArrayList<>(labels));
    }

    public static ImageLabeler getClient(ImageLabelerOptions options) {
        return new ImageLabeler() {
            @Override
            public Task<List<ImageLabel>> process(InputImage image) {
                List<ImageLabel> found = new ArrayList<>();
                List<ImageLabel> recorded = RECORDED.get(image.getBitmapInternal());
                if (recorded != null) {
                    for (ImageLabel label : recorded) {
                        if (label.getConfidence() >= options.getConfidenceThreshold()) {
                            found.add(label);
                        }
                    }
                }
                return Task.forResult(found);
            }

            @Override
            public void close() {
            }
        };
    }
}
