package app.backend;

/**
 * Marker interface with no members.
 */
public interface Tag {}
