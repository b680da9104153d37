package productid

/**
 * A Play product ID.
 */
data class ProductID(val id: String) {
    override fun toString(): String = id
}
