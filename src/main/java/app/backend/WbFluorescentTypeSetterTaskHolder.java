/*
 * Keeps a reference to one WbFluorescentTypeSetterTask as its target.
 */
package app.backend;

public final class WbFluorescentTypeSetterTaskHolder {
    public final WbFluorescentTypeSetterTask target;

    public WbFluorescentTypeSetterTaskHolder(WbFluorescentTypeSetterTask wbFluorescentTypeSetterTask) {
        this.target = wbFluorescentTypeSetterTask;
    }
}
