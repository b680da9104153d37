package lanvoto.client

import java.util.concurrent.TimeUnit

/**
 * Connect, read and write timeout of one API call; RequestInterceptor applies it.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Timeout(val time: Long, val unit: TimeUnit)
