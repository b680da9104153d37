/*
 * Immutable value that holds five float confidence scores, one for each category, with equals,
 * hashCode and toString based on those values. Both equals and hashCode go through Float.compare
 * and Float.hashCode, so equal instances always hash alike and behave consistently as map keys or
 * set members.
 */
package app.imagelabel;

public final class ImageLabelScores {
    public final float animalConfidence;
    public final float vehicleConfidence;
    public final float sportsConfidence;
    public final float flowerConfidence;
    public final float foodConfidence;

    public ImageLabelScores(float animalConfidence, float vehicleConfidence, float sportsConfidence, float flowerConfidence, float foodConfidence) {
        this.animalConfidence = animalConfidence;
        this.vehicleConfidence = vehicleConfidence;
        this.sportsConfidence = sportsConfidence;
        this.flowerConfidence = flowerConfidence;
        this.foodConfidence = foodConfidence;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageLabelScores other)) {
            return false;
        }
        // Unlike ==, Float.compare treats NaN as equal to NaN and keeps 0.0f apart from -0.0f,
        // which matches how Float.hashCode behaves.
        if (Float.compare(this.animalConfidence, other.animalConfidence) != 0) {
            return false;
        }
        if (Float.compare(this.vehicleConfidence, other.vehicleConfidence) != 0) {
            return false;
        }
        if (Float.compare(this.sportsConfidence, other.sportsConfidence) != 0) {
            return false;
        }
        if (Float.compare(this.flowerConfidence, other.flowerConfidence) != 0) {
            return false;
        }
        return Float.compare(this.foodConfidence, other.foodConfidence) == 0;
    }

    @Override
    public final int hashCode() {
        // This folds the fields with multiplier 31 in the order animal, vehicle, sports, flower,
        // food. The result equals animal*31^4 + vehicle*31^3 + sports*31^2 + flower*31 + food, and
        // int overflow wraps silently.
        return Float.hashCode(this.foodConfidence) + ((Float.hashCode(this.flowerConfidence) + ((Float.hashCode(this.sportsConfidence) + ((Float.hashCode(this.vehicleConfidence) + (Float.hashCode(this.animalConfidence) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ImageLabel(animalConfidence=" + this.animalConfidence + ", vehicleConfidence=" + this.vehicleConfidence + ", sportsConfidence=" + this.sportsConfidence + ", flowerConfidence=" + this.flowerConfidence + ", foodConfidence=" + this.foodConfidence + ')';
    }
}
