/*
 * Creates a new Retrofit implementation of LanvoToApi on each call, using HttpClientHolder's base
 * URL and OkHttpClient.
 */
package norvabex.lanvoto

import lanvoto.client.LanvoToApi
import lanvoto.client.HttpClientHolder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import com.google.gson.Gson

internal object ApiServiceFactory : () -> LanvoToApi {
    override fun invoke(): LanvoToApi {
        // Retrofit tries converters in the order they are added, so the scalars converter handles
        // plain String and primitive bodies before Gson takes the rest.
        return Retrofit.Builder()
            .baseUrl(HttpClientHolder.baseUrl)
            .client(HttpClientHolder.okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
            .create(LanvoToApi::class.java)
    }
}
