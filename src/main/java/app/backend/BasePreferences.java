package app.backend;

/**
 * Base of the stores kept in SharedPreferences.
 */
public abstract class BasePreferences {
}
