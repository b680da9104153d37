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
 * no model: a bitmap has the labels recorded with {@link #recordLabels} (a test's own call) for it or
 * for a picture that looks the same (same size, each colour level off by at most 8 on average, as
 * after a JPEG round trip), and none otherwise. The labeler keeps those whose confidence reaches its
 * threshold.
 */
public final class ImageLabeling {
    private static final Map<Bitmap, List<ImageLabel>> RECORDED = Collections.synchronizedMap(new WeakHashMap<>());

    private ImageLabeling() {
    }

    public static void recordLabels(Bitmap bitmap, List<ImageLabel> labels) {
        RECORDED.put(bitmap, new ArrayList<>(labels));
    }

    private static List<ImageLabel> recordedFor(Bitmap bitmap) {
        synchronized (RECORDED) {
            for (Map.Entry<Bitmap, List<ImageLabel>> entry : RECORDED.entrySet()) {
                if (entry.getKey() == bitmap || looksLike(entry.getKey(), bitmap)) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    private static boolean looksLike(Bitmap a, Bitmap b) {
        int width = a.getWidth();
        int height = a.getHeight();
        if (b == null || b.getWidth() != width || b.getHeight() != height) {
            return false;
        }
        int[] pa = new int[width * height];
        int[] pb = new int[width * height];
        a.getPixels(pa, 0, width, 0, 0, width, height);
        b.getPixels(pb, 0, width, 0, 0, width, height);
        long difference = 0;
        for (int i = 0; i < pa.length; i++) {
            for (int shift = 0; shift < 24; shift += 8) {
                difference += Math.abs(((pa[i] >> shift) & 0xff) - ((pb[i] >> shift) & 0xff));
            }
        }
        return difference <= 8L * 3 * pa.length;
    }

    public static ImageLabeler getClient(ImageLabelerOptions options) {
        return new ImageLabeler() {
            @Override
            public Task<List<ImageLabel>> process(InputImage image) {
                List<ImageLabel> found = new ArrayList<>();
                List<ImageLabel> recorded = recordedFor(image.getBitmapInternal());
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
