package app.imagelabel;

import app.util.CameraModeMapper;
import app.util.EventLogger;
import app.util.LogEventTask;
import app.util.MultiTypeHolder;

import common.BackgroundExecutor;
import common.ComponentRegistry;
import common.ModelTask;

import app.util.collections.AlbumCounter;

import components.ComponentMap;

import inject.InstanceProvider;

import labeler.LabelerComponents;

import labeloptions.LabelOptions;
import labeloptions.LabelOptionsBuilder;

import logging.Builder;

import com.google.android.gms.internal.mlkit_vision_label_bundled.zznt;
import com.google.android.gms.internal.mlkit_vision_label_bundled.zznv;
import com.google.mlkit.vision.label.internal.ImageLabelerImpl;

import checks.ObjectUtils;

import java.util.List;
import java.util.concurrent.Executor;

public final class ImageLabelerFactory {
    public final ImageLabelerImpl labeler;
    public static final List<Integer> animalLabelIds;
    public static final List<Integer> vehicleLabelIds;
    public static final List<Integer> flowerLabelIds;
    public static final List<Integer> sportsLabelIds;
    public static final List<Integer> foodLabelIds;

    static {
        // Label ids per category are fixed at class load and shared by every instance. Callers
        // compare against these lists, so the ids must match what the labeler reports.
        Integer[] animals = {20, 118, 360};
        animalLabelIds = AlbumCounter.listOf(animals);
        Integer[] vehicles = {52, 233, 316, 367, 423};
        vehicleLabelIds = AlbumCounter.listOf(vehicles);
        flowerLabelIds = CameraModeMapper.listOf(292);
        Integer[] sports = {28, 205, 362};
        sportsLabelIds = AlbumCounter.listOf(sports);
        Integer[] foods = {184, 415, 419, 428};
        foodLabelIds = AlbumCounter.listOf(foods);
    }

    public ImageLabelerFactory() {
        LabelOptionsBuilder builder = new LabelOptionsBuilder();
        // A threshold of 0.0f keeps every label whatever its confidence, so any cut-off has to be
        // applied by the caller.
        builder.setThreshold(0.0f);
        LabelOptions options = new LabelOptions(builder);
        Class<ComponentMap> componentClass = ComponentMap.class;
        ComponentMap component;
        // The registry lookup runs while holding the ComponentMap class lock.
        synchronized (componentClass) {
            component = (ComponentMap) ComponentRegistry.getInstance().get(componentClass);
        }
        InstanceProvider handle = (InstanceProvider) component.providers.get(LabelOptions.class);
        // The handle is checked before get() is called on it, so a missing LabelOptions provider
        // stops construction here.
        ObjectUtils.checkNotNull(handle);
        LabelerComponents module = (LabelerComponents) handle.get();
        Builder config = new Builder(2, false);
        config.modelType = zznt.TYPE_THICK;
        MultiTypeHolder holder = new MultiTypeHolder(config, 1);
        // Logs the labeler creation event in the background
        EventLogger logger = module.logger;
        zznv event = zznv.ON_DEVICE_IMAGE_LABEL_CREATE;
        String key = logger.getKey();
        // The creation event is queued on the background executor, so the constructor does not
        // wait for logging. The event is sent before the labeler exists.
        BackgroundExecutor.INSTANCE.execute(new LogEventTask(logger, holder, event, key, 0));
        ModelTask task = (ModelTask) module.taskCache.obtain(options);
        Executor executor = (Executor) module.executors.executorProvider.get();
        // The labeler gets its task from taskCache for these options and runs on the module's
        // executor.
        this.labeler = new ImageLabelerImpl(task, executor);
    }
}
