/*
 * Returns true for every method except GET and HEAD; the comparison is case-sensitive, so get
 * counts as needing a body.
 */
package app.util

fun requiresBody(method: String): Boolean {
	return method != "GET" && method != "HEAD"
}
