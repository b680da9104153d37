package app.subscription

import com.belvelia.lib.subscribe.bean.AuthInfo
import com.belvelia.lib.subscribe.bean.DeviceSubscription
import com.belvelia.lib.subscribe.bean.Invoice
import com.belvelia.lib.subscribe.bean.SubscriptionCycleList
import com.belvelia.lib.subscribe.remote.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The subscription service's API. The device is named by the header HeaderAndTimeoutInterceptor adds.
 */
interface SubscriptionApi {

    /** This device's subscription. */
    @GET("device/subscription")
    suspend fun fetch(): ApiResponse<DeviceSubscription>

    /** The Alipay auth info (order info) to authorise with before binding the invoice account. */
    @GET("auth/order-info")
    suspend fun getOrderInfo(): ApiResponse<String>

    @POST("auth/upload")
    suspend fun uploadAuthInfo(@Body authInfo: AuthInfo): ApiResponse<String>

    /** The auth info for confirming an invoice. */
    @GET("subscriptions")
    suspend fun findAllSubscriptions(): ApiResponse<String>

    @GET("subscriptions/by-auth")
    suspend fun findSubscriptionByAuth(@Query("authCode") authCode: String): ApiResponse<String>

    @GET("invoice")
    suspend fun getInvoice(): ApiResponse<Invoice>

    @POST("invoice")
    suspend fun saveInvoice(@Body invoice: Invoice): ApiResponse<String>

    @GET("invoice/payment-account")
    suspend fun loadPaymentAccount(): ApiResponse<String>

    @GET("subscription/history")
    suspend fun getSubscriptionHistory(@Query("size") size: Int, @Query("page") page: Int): ApiResponse<SubscriptionCycleList>
}
