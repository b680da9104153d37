/*
 * Wraps a JavaElement as a PtpResponse and adds only a toString that names the wrapper class and
 * the element.
 */
package app.classpath

import app.descriptors.PtpResponse
import app.reflection.JavaElement

class JavaElementWrapper(@JvmField val javaElement: JavaElement) :
    PtpResponse {

    override fun toString(): String =
        "${JavaElementWrapper::class.java.name}: $javaElement"
}
