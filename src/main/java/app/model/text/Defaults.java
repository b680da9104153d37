/*
 * Captures JunoManager.instance when each object is built; a later change to that static is not
 * reflected here.
 */
package app.model.text;

import app.metadata.JunoManager;

public final class Defaults
{
    public final  JunoManager  defaultValue;

    {
        this. defaultValue = JunoManager.instance;
    }
}
