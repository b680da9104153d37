package app.holder;

/**
 * Holds a shared instance of this class.
 */
public final class FieldCreatorHolder implements InstanceHolder {
    /**
     * instance stays null until a caller assigns it, while INSTANCE is built when the class loads.
     */
    public static volatile FieldCreatorHolder instance;

    public static final FieldCreatorHolder INSTANCE = new FieldCreatorHolder();
}
