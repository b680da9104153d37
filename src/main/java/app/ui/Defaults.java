/*
 * Holds one shared AppHelper, created once when the class loads.
 */
package app.ui;

import app.text.AppHelper;

public abstract class Defaults {
    public static final AppHelper EMPTY = new AppHelper();
}
