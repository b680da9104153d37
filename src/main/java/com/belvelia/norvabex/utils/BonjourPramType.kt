/*
 * Names of the BonjourPramType parameter fields, each mapped to its lowercase key string.
 */
package com.belvelia.norvabex.utils

enum class BonjourPramType(val value: String) {
    GUID("guid"),
    VID("vid"),
    PID("pid"),
    SEQ("seq"),
    VER("ver"),
    APPS("apps");
}
