package app.solribex

/**
 * The LanvoTo settings screen as the upload status, upload error and pairing-failure bodies reach
 * it (the m0_2 kind 17 listener keeps it beside the screen's upload view model).
 */
class LanvoToController(@JvmField val fragment: LanvoToSettingsFragment)
