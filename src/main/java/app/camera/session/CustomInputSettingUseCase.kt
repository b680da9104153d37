package app.camera.session

/** The custom input screens' IPTC field settings (IptcSettingsProvider): each field's suggest list. */
interface CustomInputSettingUseCase {
    fun loadIptcSettings(): ArrayList<*>
}
