/*
 * Keeps either a derived path or a feature array in untyped fields: the path constructor puts the
 * parent group in features and a string in parent, and the feature constructor does the reverse.
 */
package app.bson.encoding;

import com.google.android.gms.common.Feature;

public final class FeatureGroup
{
    public Object parent;
    public boolean hasFeatures;
    public int count;
    public Object features;

    public FeatureGroup(final FeatureGroup group, final int count, final String suffix) {
        this.features = group;
        this.count = count;
        String path;
        if (group != null) {
            // group.parent must hold a String, as this constructor leaves it, or the cast throws;
            // without a group the suffix alone becomes the path.
            path = kotlinx.coroutines.a_2.g(new StringBuilder(), (String) group.parent, suffix);
        }
        else {
            path = suffix;
        }
        this.parent = path;
    }

    public FeatureGroup() {
    }

    public FeatureGroup(final FeatureGroup parent, final Feature[] features, final boolean b, final int count) {
        this.parent = parent;
        this.features = features;
        // True only when an array was given and the flag is set.
        this.hasFeatures = (features != null && b);
        this.count = count;
    }
}
