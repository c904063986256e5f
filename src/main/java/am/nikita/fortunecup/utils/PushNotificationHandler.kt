/*
 * A singleton holding a LiveData flag that any component can set or observe.
 */
package am.nikita.fortunecup.utils

import androidx.lifecycle.MutableLiveData

object PushNotificationHandler {

    val isReceived = MutableLiveData<Boolean>()
}
