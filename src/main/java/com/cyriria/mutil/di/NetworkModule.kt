/*
 * Builds the app's singleton network stack for Hilt. Moshi, with JsonAdapterFactory added, feeds a
 * Retrofit converter. Retrofit wraps responses through ResultCallAdapterFactory and sends calls
 * over an OkHttp client, and AppApi is generated from that Retrofit. Hilt works out the build
 * order from the parameters, so each provider receives the already-built singletons it names.
 */
package com.cyriria.mutil.di

import api.AppApi
import com.cyriria.mutil.retrofit.ResultCallAdapterFactory
import com.cyriria.mutil.storage.UserSessionManager
import com.cyriria.mutil.utils.ChannelUtils
import com.cyriria.mutil.utils.EncryptUtils
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import json.JsonAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    /**
     * The standard HTTP status code for an unauthorized request; as a const it is inlined wherever
     * it is used.
     */
    const val HTTP_UNAUTHORIZED = 401

    @Provides
    @Singleton
    fun provideMoshi(): Moshi {
        return Moshi.Builder()
                .add(JsonAdapterFactory())
                .build()
    }

    /**
     * The API's base URL. The system property "mutil.api.url" points the app at another server
     * (e.g. a local test server); the web pages under view/ are served beside it.
     */
    fun apiBaseUrl(): String = System.getProperty("mutil.api.url") ?: "https://www.app.example/api/"

    /**
     * Retrofit rejects a base URL whose path does not end in "/", so any value supplied through
     * the mutil.api.url property must keep the trailing slash.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, moshi: Moshi): Retrofit {
        ChannelUtils.isLazyEnabled()
        val baseUrl = apiBaseUrl()
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(ResultCallAdapterFactory())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(okHttpClient)
                .build()
    }

    @Provides
    @Singleton
    fun provideAppApi(retrofit: Retrofit): AppApi {
        return retrofit.create(AppApi::class.java)
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(currentUser: UserSessionManager, encryptUtils: EncryptUtils): OkHttpClient {
        val builder = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(currentUser, encryptUtils))
        val httpLoggingInterceptor = HttpLoggingInterceptor(HttpLogger())
        if (ChannelUtils.isLazyEnabled()) {
            // BODY logs request and response headers and bodies. It is only attached when
            // ChannelUtils.isLazyEnabled() is true; otherwise the client has the auth interceptor
            // alone.
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(httpLoggingInterceptor)
        }
        return builder.build()
    }
}
