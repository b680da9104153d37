/*
 * Builds display strings and help or license URLs from the device locale and the build flavor.
 * getUrl and getLanguageCode both read Locale.getDefault() on each call and ask BuildConfigUtils
 * for the flavor, so a locale change shows up on the next call and an unrecognized flavor makes
 * both throw. formatDisplayDate and toSpanned are standalone text helpers.
 */
package com.belvelia.norvabex.utils

import android.text.Html
import android.text.Spanned
import java.text.SimpleDateFormat
import java.util.Locale

object StringUtils {

    // URLのkey
    enum class UrlKey(val value: String) {
        HELP("help"),
        HELP_PAIRING("help_pairing"),
        HELP_CONNECT("help_connect_btc_or_wifi"),
        HELP_WIFICONNECT("help_connect_wifi"),
        HELP_REVIEW("help_review"),
        REGIST("regist"),
        WIFI_REGIST("wifi_direct_regist"),
        WIFI_DEVICE("wifi_direct_device"),
        SUPPORT("support"),
        PASSWORD("password"),
        PASSWORD_NIS("password_nis"),
        EULA("eula"),
        PRIVACYPOLICY_EULA("privacypolicy_eura"),
        FIREBASE_EULA("firebase_eula"),
        MY_NIKON("mynikon"),
        IMPORTANT_NEWS("importantnews"),
        FIRMWARE_UPDATE("fw_update"),
        NEW_PRODUCTS_INFO("new_products_info"),
        GUIDE1("guide1"),
        GUIDE2("guide2"),
        CAMERA_SETTING_HELP("camera_setting_help"),
        WIFI_HELP_ICON("wifi_help_icon"),
        AC_HELP_ICON("ac_help_icon"),
        ICP("icp"),
        FRAME_IO_HELP("frame_io_help"),
        RECOMMENDED_CABLE_HELP("recommended_cable_help")
    }

    /**
     * 指定された日付フォーマットに変換する
     * format: "yyyy-MM-dd'T'HH:mm:ss'Z'"
     */
    fun formatDisplayDate(date: String, langCode: String): String? {
        return try {
            // The trailing Z is a quoted literal, not a zone pattern, so the input is read in the
            // device's default time zone and default locale; input that does not match the pattern
            // throws, and the catch below returns null.
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            val parseDate = formatter.parse(date)

            // Only the exact codes "ja" and "zh-CN" get year-first output with kanji separators;
            // "en", "zh" and every other code get month/day/two-digit year.
            val displayDate = when (langCode) {
                "ja" -> "yyyy年MM月dd日"
                "zh-CN" -> "yyyy年MM月dd日"
                "en" -> "MM/dd/yy"
                else -> "MM/dd/yy"
            }

            val displayFormat = SimpleDateFormat(displayDate)
            parseDate?.let {
                displayFormat.format(it)
            } ?: ""
        } catch (npe: Exception) {
            null
        }
    }

    /**
     * 空チェック後、htmlファイルにparseします
     * @param text セットする文字列
     * @return タグ削除された文字列
     */
    fun toSpanned(text: String): Spanned? {
        // An empty string yields null rather than an empty Spanned, so callers must handle null.
        return if (text.isNotEmpty()) {
            var newText = text
            // Entities are decoded before parsing, so escaped tags become real markup. Because
            // &amp; goes first, "&amp;lt;" becomes "&lt;" and then "<".
            newText = newText.replace("&amp;", "&")
            newText = newText.replace("&lt;", "<")
            newText = newText.replace("&gt;", ">")
            newText = newText.replace("&quot;", "\"")
            newText = newText.replace("&apos;", "'")
            Html.fromHtml(newText, Html.FROM_HTML_MODE_COMPACT)
        } else {
            null
        }
    }

    fun getUrl(key: String): String {
        val langCode = getLanguageCode()
        val country: String = Locale.getDefault().country
        val language: String = Locale.getDefault().language

        // Order matters: the trial and paid checks come first, so those builds get the Chinese
        // license page whatever the device language; a zh device in CN gets zh-CN_free only on the
        // nolimit build and falls to en otherwise.
        val eulaLanguage = when {
            // 体験版
            BuildConfigUtils.isNicsTrial() -> "zh-CN_free"
            // 有償版
            BuildConfigUtils.isNicsPaid() -> "zh-CN_paid"

            language == "ja" -> "ja"
            language == "en" -> "en"
            language == "de" -> "de"
            language == "fr" -> "fr"
            language == "it" -> "it"
            language == "es" -> "es"
            language == "nl" -> "nl"
            BuildConfigUtils.isNoLimit() && (language == "zh") && (country == "CN") -> "zh-CN_free"
            else -> "en"
        }

        // Trial and paid builds always use cn-prc; a nolimit build does too when getLanguageCode
        // reports zh-CN, meaning language zh and country CN. A German device gets the de license
        // page but the en help pages.
        val helpLanguage = when {
            // 体験版・有償版, CN
            BuildConfigUtils.isNicsTrialOrPaid() || (BuildConfigUtils.isNoLimit() && (getLanguageCode() == "zh-CN")) -> "cn-prc"
            getLanguageCode() == "ja" -> "ja"
            else -> "en"
        }

        // Only six keys build a URL; every other key, including the remaining UrlKey values,
        // returns the vendor top page, and the privacy policy returns one fixed URL for all
        // languages.
        val stringBuilder: StringBuilder = when (key) {
            UrlKey.EULA.value -> StringBuilder("file:///android_asset/eula_").append(eulaLanguage).append(".html")
            UrlKey.FIREBASE_EULA.value -> StringBuilder("file:///android_asset/firebase_").append(langCode).append(".html")
            UrlKey.HELP.value -> StringBuilder("https://docs.example/norvabex/onlinehelp/").append(helpLanguage).append("/")
            UrlKey.PRIVACYPOLICY_EULA.value -> return "https://docs.example/norvabex/policy/index.html"
            UrlKey.GUIDE1.value -> StringBuilder("https://docs.example/norvabex/onlinehelp/").append(helpLanguage).append("/02_usage_01.html")
            UrlKey.GUIDE2.value -> StringBuilder("https://docs.example/norvabex/onlinehelp/").append(helpLanguage).append("/01_about_02.html")
            else -> return "https://www.vendor.example/"
        }

        return stringBuilder.toString()
    }

    fun getLanguageCode(): String {

        val country: String = Locale.getDefault().country
        val language: String = Locale.getDefault().language

        // 体験版・有償版
        val langCode = if (BuildConfigUtils.isNicsTrialOrPaid()) "zh-CN" else when (language) {
            "en" -> "en"
            "ja" -> "ja"
            "zh" -> {
                // Flavor: NO_LIMIT, 国: CN → zh-CN
                // Flavor: NO_LIMIT, 国以外 → en
                if ((BuildConfigUtils.isNoLimit()) && (country == "CN")) "zh-CN" else "en"
            }
            else -> "en"
        }

        return langCode
    }
}
