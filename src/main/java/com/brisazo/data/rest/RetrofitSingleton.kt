package com.brisazo.data.rest

import app.receiver.UserSession
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitSingleton {
    private const val productionBaseURL = "https://production.tracker.example/api/auth/"
    private const val testingBaseURL = "https://testing.tracker.example/api/auth/"

    /**
     * The base URL is a setting: the system property "backend.url" when it is set (runs and tests
     * point it at a stand-in on this machine), else the production URL.
     */
    private val baseURL: String
        get() = System.getProperty("backend.url") ?: productionBaseURL

    /**
     * Built on first access and then reused; every call through it goes to baseURL as it was then.
     */
    val retrofitWithToken: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(baseURL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClientWithToken())
            .build().create(ApiService::class.java)
    }

    /**
     * @return OkHttpClient to be used by Retrofit with interceptors
     * Interceptor #1 logs each outgoing call and corresponding response
     * Interceptor #2 intercepts http calls to add Authorization header to requests
     */
    private fun okHttpClientWithToken(): OkHttpClient {
        // The logging interceptor is added first, so it sees the request before the Authorization
        // header is added. Its log therefore never shows the token.
        return OkHttpClient().newBuilder().apply {
            interceptors().add(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            })
        }.addInterceptor(Interceptor { chain ->
            val request = chain.request()
            val requestBuilder = request.newBuilder()
            requestBuilder.addHeader(
                "Authorization",
                "Bearer " + UserSession.token
            )
            requestBuilder.method(request.method, request.body)
            return@Interceptor chain.proceed(requestBuilder.build())
        }).build()
    }

}
