/*
 * Static initialization builds one holder and one DefaultTypeSystem, exposed through final fields
 * that never change afterwards.
 */
package app.typesystem;

public final class TypeSystemHolder {
    public static final TypeSystemHolder holderInstance;
    public static final DefaultTypeSystem defaultProvider;

    static {
        TypeSystemHolder instance = new TypeSystemHolder();
        holderInstance = instance;
        DefaultTypeSystem provider = new DefaultTypeSystem();
        defaultProvider = provider;
    }
}
