/*
 * Holds one ActiveDLightingSetTask reference, fixed at construction.
 */
package app.backend;

public final class SessionHolder3 {
    public final ActiveDLightingSetTask source;

    public SessionHolder3(ActiveDLightingSetTask source) {
        this.source = source;
    }
}
