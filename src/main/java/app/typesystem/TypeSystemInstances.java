/*
 * Exposes the holder singleton as an interface constant; reading it runs TypeSystemHolder's static
 * initializer.
 */
package app.typesystem;

public interface TypeSystemInstances extends TypeSystemProvider {
    TypeSystemHolder holder = TypeSystemHolder.holderInstance;
}
