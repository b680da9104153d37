/*
 * Holds one shared Settings2 default in which the listed fields are null or false, except
 * numericValue, which starts as the string "0".
 */
package app.defaults;

public abstract class DefaultSettings {
    public static final Settings2 DEFAULT;

    static {
        Settings2 settings = new Settings2();
        settings.firstValue = null;
        settings.secondValue = null;
        settings.thirdValue = null;
        settings.fourthValue = null;
        settings.numericValue = "0";
        settings.sixthValue = null;
        settings.seventhValue = null;
        settings.enabled = false;
        DEFAULT = settings;
    }
}
