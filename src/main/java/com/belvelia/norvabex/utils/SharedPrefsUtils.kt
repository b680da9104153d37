/*
 * Stores boolean flags in the private "APP_KEY" preferences. The keys come from the Key enum,
 * whose entries carry their own names as strings. The only operation shown is a write, and each
 * write opens the preferences again and saves them through apply. The class needs a Context only
 * to reach those preferences.
 */
package com.belvelia.norvabex.utils

import android.content.Context

/**
 * Reads and writes the app's flags in the "APP_KEY" preferences.
 */
class SharedPrefsUtils(private val context: Context) {

    /**
     * apply updates the in-memory copy at once and writes to disk later, so a later read in the
     * same process already sees the new value. A disk failure is not reported back to the caller.
     */
    fun writeBooleanToPref(key: Key, value: Boolean) {
        context.getSharedPreferences("APP_KEY", Context.MODE_PRIVATE).edit().putBoolean(key.value, value).apply()
    }

/**
 * SharedPreferences保存Key
 */
enum class Key(val value: String) {
    /**
     * Each value is the entry's own name, so renaming an entry changes the stored key and leaves
     * anything saved under the old name unread. writeBooleanToPref accepts every entry, even ones
     * whose names suggest non-boolean data, such as PORT.
     */
    PROTOCOL_TYPE("PROTOCOL_TYPE"),
    SERVER_ADDRESS("SERVER_ADDRESS"),
    LOGIN_NAME("LOGIN_NAME"),
    PASSWORD("PASSWORD"),
    UPLOAD("UPLOAD"),
    PORT("PORT"),
    PASSIVE_MODE("PASSIVE_MODE"),
    AUTO_UPLOAD("AUTO_UPLOAD"),
    WIFI_UPLOAD("WIFI_UPLOAD"),
    IS_FIRST("IS_FIRST"),
    IS_FIRST_ALBUMLIST("IS_FIRST_ALBUMLIST"),//album画面初回表示フラグ
    IS_FIRST_SYNC_MESSAGE("IS_FIRST_SYNC_MESSAGE"),//サーバーとの同期初回メッセージ表示フラグ
    IS_NEED_GALLERY_MESSAGE("IS_NEED_GALLERY_MESSAGE"),
    IS_AUTO_CAPTURE_CAUTION("IS_AUTO_CAPTURE_CAUTION"),
    IS_REMOTE_MODE_TAB_INFO("IS_REMOTE_MODE_TAB_INFO"), // リモートモードタブの説明を表示するかどうか
    IS_FIRST_WIFI_MESSAGE("IS_FIRST_WIFI_MESSAGE"),
    IS_FIRST_FRAME_IO_MESSAGE("IS_FIRST_FRAME_IO_MESSAGE"),
    IS_AC_IMPORT_CAUTION("IS_AC_IMPORT_CAUTION"),
    IS_FIRST_CREATE_ALBUMS_MESSAGE("IS_FIRST_CREATE_ALBUMS_MESSAGE"),
    IS_FIRST_READ_IMAGE_PERMISSION_REQUEST("IS_FIRST_READ_IMAGE_PERMISSION_REQUEST"),
    IS_SHOW_CAUTION_FRAME_IO_UPLOADING_DIALOG("IS_SHOW_CAUTION_FRAME_IO_UPLOADING_DIALOG"),
    IS_SHOW_FRAME_IO_TIME_SYNC_DIALOG("IS_SHOW_FRAME_IO_TIME_SYNC_DIALOG"),
    IS_SHOW_COMPLETED_FRAME_IO_TIME_SYNC_DIALOG("IS_SHOW_COMPLETED_FRAME_IO_TIME_SYNC_DIALOG"),
    IS_SHOW_FRAME_IO_RECOMMENDED_CABLE_NOTICE_DIALOG("IS_SHOW_FRAME_IO_RECOMMENDED_CABLE_NOTICE_DIALOG"),
    IS_SHOW_COMPLETED_FRAME_IO_RECOMMENDED_CABLE_NOTICE_DIALOG("IS_SHOW_COMPLETED_FRAME_IO_RECOMMENDED_CABLE_NOTICE_DIALOG"),
    IS_SHOW_IPTC_PASTE_DIALOG("IS_SHOW_IPTC_PASTE_DIALOG"),
    IS_SHOW_BILLING_ABOLITION_DIALOG("IS_SHOW_BILLING_ABOLITION_DIALOG")
}
}
