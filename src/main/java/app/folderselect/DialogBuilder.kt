package app.folderselect

/**
 * One folder request of the LanvoTo folder selection: the screen that asked (owner) and the index
 * of the card slot whose folders are listed (depth); its directory listener asks for the next one.
 */
class DialogBuilder(@JvmField val owner: Any, @JvmField val depth: Int)
