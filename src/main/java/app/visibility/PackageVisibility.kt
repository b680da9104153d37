package app.visibility

import app.descriptors.PrivateToThisVisibility
import app.descriptors.PrivateVisibility
import app.descriptors.ProtectedVisibility
import app.modifier.Visibility

class PackageVisibility(name: String, isPublicApi: Boolean) : Visibility(name, isPublicApi) {
    override val label: String = "public/*package*/"

    /**
     * Returns 0 only for this same instance and 1 against the private and private-to-this
     * singletons. Everything else gives -1, including any other PackageVisibility object.
     */
    override fun compareVisibility(visibility: Visibility): Int? = when {
        this === visibility -> 0
        visibility === PrivateVisibility.INSTANCE || visibility === PrivateToThisVisibility.INSTANCE -> 1
        else -> -1
    }

    override fun getParentVisibility(): Visibility = ProtectedVisibility.INSTANCE

    companion object {
        @JvmField
        val PACKAGE_VISIBILITY: PackageVisibility = PackageVisibility("package", false)
    }
}
