package app.support

/** An IPTC editing screen that handles the back key itself (the album and preset settings hosts ask it first). */
interface IptcEditListener {
    fun handleBackPress()
}
