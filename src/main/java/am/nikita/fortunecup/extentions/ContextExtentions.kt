package am.nikita.fortunecup.extentions

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.LiveData

/**
 * False when there is no active network or no capabilities for it. INTERNET means the network is
 * meant to reach the internet, not that access was validated.
 */
fun Context.hasNetworkConnection(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}

/**
 * Emits whether a default network is available. The value is read from the active network when the
 * first observer starts, then follows the default-network callback until the last one stops.
 */
class ConnectionLiveData(private val context: Context) : LiveData<Boolean>() {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // The callback runs off the main thread, where setting value directly would throw, so
            // postValue is used.
            postValue(true)
        }

        override fun onLost(network: Network) {
            postValue(false)
        }
    }

    override fun onActive() {
        // onActive runs on the main thread, so the current state is set directly before the
        // callback reports changes.
        value = context.hasNetworkConnection()
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onInactive() {
        // Every register in onActive is paired with this unregister; registering the same callback
        // twice throws.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
