/*
 * On construction, builds an ML Kit image labeler. The class also keeps fixed groups of integer
 * ids for five categories as static lists.
 */
package app.imagelabel;

import com.google.mlkit.vision.label.ImageLabeler;
import com.google.mlkit.vision.label.ImageLabeling;
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ImageLabelerFactory {
    public final ImageLabeler labeler;
    public static final List<Integer> animalLabelIds;
    public static final List<Integer> vehicleLabelIds;
    public static final List<Integer> flowerLabelIds;
    public static final List<Integer> sportsLabelIds;
    public static final List<Integer> foodLabelIds;

    static {
        // Arrays.asList gives fixed-size lists backed by these arrays, so set works but add or
        // remove throw; singletonList is fully immutable.
        Integer[] animals = {20, 118, 360};
        animalLabelIds = Arrays.asList(animals);
        Integer[] vehicles = {52, 233, 316, 367, 423};
        vehicleLabelIds = Arrays.asList(vehicles);
        flowerLabelIds = Collections.singletonList(292);
        Integer[] sports = {28, 205, 362};
        sportsLabelIds = Arrays.asList(sports);
        Integer[] foods = {184, 415, 419, 428};
        foodLabelIds = Arrays.asList(foods);
    }

    public ImageLabelerFactory() {
        // A confidence threshold of 0.0f filters out no label by confidence, so labels with any
        // score reach the caller.
        ImageLabelerOptions options = new ImageLabelerOptions.Builder().setConfidenceThreshold(0.0f).build();
        this.labeler = ImageLabeling.getClient(options);
    }
}
