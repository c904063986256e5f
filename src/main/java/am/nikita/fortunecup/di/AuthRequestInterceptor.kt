package am.nikita.fortunecup.di

import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.api.AuthApiService
import android.os.ConditionVariable
import android.text.TextUtils
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthRequestInterceptor(
    private val appPreferences: AppPreferences,
    val authApiService: AuthApiService?
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        var request: Request = chain.request()
        if (appPreferences.isUserLogged) {
            val accessToken = appPreferences.accessToken
            request = newRequestWithAccessToken(request, accessToken)
        }
        var response = chain.proceed(request)

        if (response.code == 401
            && !TextUtils.isEmpty(appPreferences.accessToken)
        ) {
            // Only one thread refreshes the tokens; the others wait on LOCK and retry afterwards.
            // Closing the lock as the flag is taken makes other threads that hit 401 block in
            // LOCK.block until open() runs, so they don't retry with the old token.
            if (synchronized(LOCK) { mIsRefreshing.compareAndSet(false, true).also { if (it) LOCK.close() } }) {

                var networkFailure: IOException? = null
                val refreshToken = appPreferences.refreshToken
                if (!TextUtils.isEmpty(refreshToken)) {
                    runBlocking {

                        try {
                            // The refresh result, null when the service is null or the body has
                            // no data.
                            val jwtToken = withContext(Dispatchers.IO) {
                                authApiService?.refreshToken(refreshToken)?.data
                            }
                            jwtToken?.let {
                                appPreferences.accessToken = it.accessToken
                                appPreferences.refreshToken = it.refreshToken
                                request = newRequestWithAccessToken(request, it.accessToken)
                                // The 401 body is closed before proceeding again so its connection
                                // is released.
                                response.close()
                                response = chain.proceed(request)
                            } ?: logOut()
                        } catch (throwable: IOException) {
                            // A dropped connection is no refused refresh: the user stays signed in
                            // and the call fails with it below.
                            networkFailure = throwable
                        } catch (throwable: Exception) {
                            logOut()
                        }
                    }
                }
                // Reopened on every path, including a missing refresh token or a failed refresh,
                // so waiting threads are released; waiters time out after 5000 ms regardless.
                LOCK.open()
                mIsRefreshing.set(false)
                networkFailure?.let { throw it }
            } else if (LOCK.block(5000)) {
                val accessToken = appPreferences.accessToken
                request = newRequestWithAccessToken(request, accessToken)
                response.close()
                response = chain.proceed(request)
            }
        }
        // A 401 that survives the refresh or the retry clears all stored preferences.
        if (response.code == 401) {
            logOut()
        }
        return response
    }

    private fun newRequestWithAccessToken(request: Request, accessToken: String): Request {

        return request.newBuilder()
            .header("x-access-token", accessToken)
            .build()
    }

    private fun logOut() {
        appPreferences.clearAllPrefData()
    }

    companion object {
        private val LOCK = ConditionVariable(true)
        private val mIsRefreshing = AtomicBoolean(false)
    }

}
