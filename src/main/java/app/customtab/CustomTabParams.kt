package app.customtab

/**
 * What the custom tab host opens: the page, the browser package that serves custom tabs, and
 * whether the tab joins the bound session.
 */
data class CustomTabParams(
    val url: String,
    val packageName: String,
    val useSession: Boolean
)
