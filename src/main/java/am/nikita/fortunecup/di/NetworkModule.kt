/*
 * Builds the app's Retrofit services as Koin singletons, each backed by its own OkHttpClient and a
 * base URL taken from BuildConfig. Every client shares one disk Cache and the app preferences. The
 * auth and IP-address services use the plain client. The other five use the secure client, which
 * also adds an AuthRequestInterceptor that is given the already-built AuthApiService. Interceptors
 * run in the order they are added, so every request gets its language header and Cache-Control
 * rewrite before any auth handling.
 */
package am.nikita.fortunecup.di

import am.nikita.fortunecup.BuildConfig
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.api.AuthApiService
import am.nikita.fortunecup.data.remote.api.IpAddressApiService
import am.nikita.fortunecup.data.remote.api.MediaApiService
import am.nikita.fortunecup.data.remote.api.NotificationApiService
import am.nikita.fortunecup.data.remote.api.PaymentApiService
import am.nikita.fortunecup.data.remote.api.TellersApiService
import am.nikita.fortunecup.data.remote.api.UserApiService
import am.nikita.fortunecup.extentions.hasNetworkConnection

import android.content.Context

import com.google.gson.GsonBuilder

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val networkModule = module {

    // Declared once so every client below gets the same Cache instance over the single http-cache
    // directory, rather than several caches competing for the same files.
    single {
        val cacheDir = File(androidContext().cacheDir, "http-cache")
        Cache(cacheDir, 10 * 1024 * 1024) // 10 MB
    }
    // Built without the auth interceptor, so resolving AuthApiService never depends on the secure
    // services that themselves call get<AuthApiService>().
    single<AuthApiService> {
        val client = createHttpClient(get(), androidContext(), get())
        createWebService(client, BuildConfig.API_AUTH_URL)
    }

    single<UserApiService> {
        // Each secure service resolves the shared cache and preferences but builds a separate
        // OkHttpClient of its own.
        val client = createSecureHttpClient(get(), androidContext(), get(), get<AuthApiService>())
        createWebService(client, BuildConfig.API_USERS_URL)
    }

    single<TellersApiService> {
        val client = createSecureHttpClient(get(), androidContext(), get(), get<AuthApiService>())
        createWebService(client, BuildConfig.API_TELLERS_URL)
    }

    single<NotificationApiService> {
        val client = createSecureHttpClient(get(), androidContext(), get(), get<AuthApiService>())
        createWebService(client, BuildConfig.API_NOTIFICATIONS_URL)
    }

    single<PaymentApiService> {
        val client = createSecureHttpClient(get(), androidContext(), get(), get<AuthApiService>())
        createWebService(client, BuildConfig.API_PAYMENTS_URL)
    }

    single<MediaApiService> {
        val client = createSecureHttpClient(get(), androidContext(), get(), get<AuthApiService>())
        createWebService(client, BuildConfig.API_MEDIA_URL)
    }

    single<IpAddressApiService> {
        // Goes through the plain client, so requests to this host carry no auth handling.
        val client = createHttpClient(get(), androidContext(), get())
        // May be plain http, so Android's cleartext traffic policy must permit this host.
        createWebService(client, BuildConfig.API_IP_ADDRESS_URL)
    }
}

fun createHttpClient(cache: Cache, context: Context, preference: AppPreferences): OkHttpClient {
    val okHttpClientBuilder = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .cache(cache)
        .addInterceptor(createLanguageInterceptor(preference))
        .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
        .addInterceptor(createNetworkInterceptor(context))
    return okHttpClientBuilder.build()
}

/**
 * apiService defaults to null, but every call in this module passes the resolved AuthApiService.
 */
fun createSecureHttpClient(
    cache: Cache,
    context: Context,
    preference: AppPreferences,
    apiService: AuthApiService? = null
): OkHttpClient {
    val okHttpClientBuilder = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .cache(cache)
        .addInterceptor(createLanguageInterceptor(preference))
        .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
        .addInterceptor(createNetworkInterceptor(context))
        .addInterceptor(AuthRequestInterceptor(preference, apiService))
    return okHttpClientBuilder.build()
}

/**
 * Registered as an application interceptor, so it runs before the cache on every request, also
 * when there is no connection.
 */
fun createNetworkInterceptor(context: Context) = Interceptor { chain ->
    var request: Request = chain.request()
    // Online, a cached response is accepted only if it is at most 60 seconds old. Offline,
    // only-if-cached forbids network use and accepts entries up to 604800 seconds (7 days) stale.
    // If nothing is cached, OkHttp answers with a 504 instead of calling the network.
    request = if (context.hasNetworkConnection())
        request.newBuilder()
            .header("Cache-Control", "public, max-age=" + 60) .build()
    else
        request.newBuilder()
            .header(
                "Cache-Control",
                "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7
            )
            .build()
    chain.proceed(request)
}

/**
 * languageCode is read on each request, so a language change applies without rebuilding any
 * client. header() replaces any existing Accept-Language value.
 */
fun createLanguageInterceptor(preference: AppPreferences) =  Interceptor { chain ->
    val request: Request = chain.request().newBuilder()
        .header("Accept-Language", preference.languageCode).build()
    chain.proceed(request)
}

/**
 * T is reified so that T::class.java is available to Retrofit. Retrofit rejects a base URL that
 * does not end in "/". The lenient Gson also accepts JSON that strict parsing would refuse.
 */
inline fun <reified T> createWebService(okHttpClient: OkHttpClient, baseUrl: String): T {
    val retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(
            GsonConverterFactory.create(GsonBuilder().setLenient().create())
        )
        .client(okHttpClient)
        .build()
    return retrofit.create(T::class.java)
}
