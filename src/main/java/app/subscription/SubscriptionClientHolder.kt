package app.subscription

import app.subscribe.factory.ComponentFactory
import okhttp3.OkHttpClient

/**
 * The shared OkHttp client of the subscription API, built on first use by ComponentFactory type 2.
 */
object SubscriptionClientHolder {
    val lazyClient: Lazy<OkHttpClient> = lazy(ComponentFactory<OkHttpClient>(2))
}
