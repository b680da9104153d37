/*
 * Pairs an error message with its error code as one immutable value.
 */
package lanvoto.client

data internal class AwsErrorInfo(
        val message: String,
        val errorCode: String,
)
