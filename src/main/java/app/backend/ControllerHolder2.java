/*
 * Holds one SettingPropTask reference, fixed once at construction time.
 */
package app.backend;

public final class ControllerHolder2 {
    public final SettingPropTask delegate;

    public ControllerHolder2(SettingPropTask settingPropTask) {
        this.delegate = settingPropTask;
    }
}
