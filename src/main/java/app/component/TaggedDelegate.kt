package app.component

/**
 * One small class that plays several roles, each fixed by kind when it is made. target is the
 * object the role works for (an activity, fragment or adapter); the code that handles the role
 * reads it back. Kinds in use: 9 event logging (the logger), 11 IPTC preset screens (the hosting
 * activity), 13 detected-camera list (WifiConnectFragment), 17 exposure settings list
 * (ExposureSettingFragment), 20 auto-capture state (AutoCaptureSettingFragment2), 21 crop result
 * (the crop fragment), 23 and 24 filter rows (FilteringAdapter).
 */
class TaggedDelegate(@JvmField val kind: Int, @JvmField val target: Any?)
