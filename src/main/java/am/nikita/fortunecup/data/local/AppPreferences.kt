/*
 * Declares the persisted settings: session tokens, device identifiers, language, the login and
 * notification flags, and a stored user object. The companion holds the preferences file name and
 * the key strings that the implementation reads and writes.
 */
package am.nikita.fortunecup.data.local

import am.nikita.fortunecup.data.remote.model.user.User

interface AppPreferences {

    var languageCode: String
    var accessToken : String
    var refreshToken : String
    var deviceId : String
    var deviceToken : String

    var isUserLogged: Boolean
    var isSystemNotificationEnable: Boolean
    var isTellerNotificationEnable: Boolean

    fun saveUser(data: User)
    /**
     * Returns null when no user has been saved.
     */
    fun getUser(): User?


    fun clearAllPrefData()

    companion object {

        // Renaming the file name or any key leaves values stored under the old name unreadable.
        const val PREF_NAME = "FortuneCupPrefs"
        const val PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN"
        const val PREF_KEY_REFRESH_TOKEN = "PREF_KEY_REFRESH_TOKEN"
        const val PREF_KEY_DEVICE_ID = "PREF_KEY_DEVICE_ID"
        const val PREF_KEY_DEVICE_TOKEN = "PREF_KEY_DEVICE_TOKEN"
        const val PREF_KEY_LANGUAGE_CODE = "PREF_KEY_LANGUAGE_CODE"

        const val PREF_KEY_IS_USER_LOGGED_IN = "PREF_KEY_IS_USER_LOGGED_IN"
        const val PREF_KEY_IS_SYSTEM_NOTIFICATION_ENABLE = "PREF_KEY_IS_SYSTEM_NOTIFICATION_ENABLE"
        const val PREF_KEY_IS_TELLER_NOTIFICATION_ENABLE = "PREF_KEY_IS_TELLER_NOTIFICATION_ENABLE"

        const val PREF_KEY_USER = "PREF_KEY_USER"

    }


}
