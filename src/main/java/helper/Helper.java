package helper;

/**
 * The image-detail store helper that LazyHelperHolder creates once per holder and hands to the
 * readers that lock it (SmartDeviceImageDetailReader synchronizes on it). Its only caller so far
 * builds it with no arguments, so it carries no state of its own yet.
 */
public final class Helper {
    public Helper() {
    }
}
