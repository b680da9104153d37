package images;

/**
 * The type ReceiveImageFactory implements; nothing calls through it, so it declares no members.
 */
public interface ReceiveImageCreator {
}
