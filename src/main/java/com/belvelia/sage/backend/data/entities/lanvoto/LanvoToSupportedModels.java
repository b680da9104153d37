/*
 * Looks up one of the four supported models by its display string: find compares the argument with
 * each constant's stored name using exact, case-sensitive equals and returns null when none
 * matches.
 */
package com.belvelia.sage.backend.data.entities.lanvoto;

public enum LanvoToSupportedModels {
    Z9("Z 9"),
    Z8("Z 8"),
    Z6_3("Z6_3"),
    ZR("ZR"),

    ;

    private final String modelName;

    private LanvoToSupportedModels(String modelName) {
        this.modelName = modelName;
    }

    public static LanvoToSupportedModels find(String v) {
        for (LanvoToSupportedModels item : LanvoToSupportedModels.values()) {
            if (item.modelName.equals(v)) {
                return item;
            }
        }

        // Found no match
        return null;
    }
}
