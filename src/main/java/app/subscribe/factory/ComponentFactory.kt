/*
 * Builds a component chosen by the integer type each time the factory is invoked as a function.
 * Each invoke builds new objects and does not reuse earlier ones. Case 2 builds an OkHttp client
 * and case 3 builds the Retrofit SubscriptionApi. Case 3 takes its client from
 * SubscriptionClientHolder.lazyClient instead of building its own. Cases 7, 9, 10 and 11 wrap a
 * new SubscribeHistoryComponent in a HistoryViewModelFactory with index 0 to 3. Cases 4 and 5 only
 * clear MediaUtils.frameRateLoading and return Unit.
 */
package app.subscribe.factory

import app.debounce.MediaUtils
import app.subscription.HeaderAndTimeoutInterceptor
import app.subscription.SubscriptionApi
import app.subscription.SubscriptionClientHolder
import com.belvelia.lib.subscribe.SubscriberManager
import com.belvelia.lib.subscribe.ui.history.HistoryViewModelFactory
import com.belvelia.lib.subscribe.ui.history.SubscribeHistoryActivity
import com.belvelia.lib.subscribe.ui.history.SubscribeHistoryComponent
import com.belvelia.lib.subscribe.ui.history.SubscriptionCycleAdapter
import com.belvelia.lib.subscribe.ui.invoice.confirm.InvoiceConfirmActivity
import com.belvelia.lib.subscribe.ui.invoice.update.InvoiceUpdateActivity
import com.belvelia.lib.subscribe.ui.main.MainActivity
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import store.SubscriptionStore
import java.util.Objects
import kotlin.text.CharDirectionality
import com.google.gson.Gson

class ComponentFactory<T>(val type: Int) : () -> T {

    /**
     * The cast to T is unchecked because of erasure. If type selects an object that is not a T,
     * the failure appears only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (type) {
        0 -> SubscribeHistoryComponent()
        1 -> Unit
        2 -> {
            val loggingInterceptor = HttpLoggingInterceptor()
            // Level.NONE logs nothing. Interceptors run in the order added, so the header and
            // timeout interceptor handles each request before the logging one.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            val builder = OkHttpClient.Builder()
            builder.addInterceptor(HeaderAndTimeoutInterceptor(0))
            builder.addInterceptor(loggingInterceptor)
            builder.retryOnConnectionFailure(true)
            builder.build()
        }
        3 -> {
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.baseUrl(SubscriptionStore.instance.baseUrl())
            val client = SubscriptionClientHolder.lazyClient.value
            // This throws a NullPointerException with the message "client == null" before Retrofit
            // receives a null client.
            Objects.requireNonNull(client, "client == null")
            retrofitBuilder.client(client)
            // Retrofit tries converter factories in the order added. Scalars comes first for plain
            // String and primitive bodies, and Gson handles the rest.
            retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create())
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(Gson()))
            retrofitBuilder.build().create(SubscriptionApi::class.java)
        }
        4 -> {
            MediaUtils.frameRateLoading = false
            Unit
        }
        5 -> {
            MediaUtils.frameRateLoading = false
            Unit
        }
        6 -> Unit
        7 -> {
            SubscribeHistoryActivity.DEFAULT_TYPE
            HistoryViewModelFactory(SubscribeHistoryComponent(), 0)
        }
        8 -> {
            SubscribeHistoryActivity.DEFAULT_TYPE
            SubscriptionCycleAdapter()
        }
        9 -> {
            InvoiceConfirmActivity.LOG_INDEX
            HistoryViewModelFactory(SubscribeHistoryComponent(), 1)
        }
        10 -> {
            InvoiceUpdateActivity.DEFAULT_TYPE
            HistoryViewModelFactory(SubscribeHistoryComponent(), 2)
        }
        11 -> {
            MainActivity.NONE
            HistoryViewModelFactory(SubscribeHistoryComponent(), 3)
        }
        12 -> SubscriberManager()
        else -> CharDirectionality.entries.associateBy { it.value }
    } as T
}
