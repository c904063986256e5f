/*
 * Stores the preferences in a private SharedPreferences file that is opened on first use. Each
 * property getter reads one key with a fixed default, and each setter writes that key
 * asynchronously with apply. The user object is saved as a Gson JSON string and parsed back when
 * read. Clearing wipes the whole file but keeps the language code and device ID.
 */
package am.nikita.fortunecup.data.local

import am.nikita.fortunecup.data.remote.model.user.User
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

class AppPreferencesImpl (

    private val context: Context,
    private val gson: Gson

    ) : AppPreferences {


    //SharedPreferences with lazy initialization
    private val mPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(AppPreferences.PREF_NAME, Context.MODE_PRIVATE)
    }

    /**
     * A missing string key reads as the empty-string default, so the !! does not fire.
     */
    override var languageCode: String
        get() = mPrefs.getString(AppPreferences.PREF_KEY_LANGUAGE_CODE, "")!!
        set(value) = mPrefs.edit().putString(AppPreferences.PREF_KEY_LANGUAGE_CODE, value).apply()

    override var isUserLogged: Boolean
        get() = mPrefs.getBoolean(AppPreferences.PREF_KEY_IS_USER_LOGGED_IN, false)
        set(value) = mPrefs.edit().putBoolean(AppPreferences.PREF_KEY_IS_USER_LOGGED_IN, value).apply()

    /**
     * Both notification flags read as true until false is stored.
     */
    override var isSystemNotificationEnable: Boolean
        get() = mPrefs.getBoolean(AppPreferences.PREF_KEY_IS_SYSTEM_NOTIFICATION_ENABLE, true)
        set(value) = mPrefs.edit().putBoolean(AppPreferences.PREF_KEY_IS_SYSTEM_NOTIFICATION_ENABLE, value).apply()

    override var isTellerNotificationEnable: Boolean
        get() = mPrefs.getBoolean(AppPreferences.PREF_KEY_IS_TELLER_NOTIFICATION_ENABLE, true)
        set(value) = mPrefs.edit().putBoolean(AppPreferences.PREF_KEY_IS_TELLER_NOTIFICATION_ENABLE, value).apply()

    override var accessToken: String
        get() = mPrefs.getString(AppPreferences.PREF_KEY_ACCESS_TOKEN, "")!!
        set(value) = mPrefs.edit().putString(AppPreferences.PREF_KEY_ACCESS_TOKEN, value).apply()

    override var refreshToken: String
        get() = mPrefs.getString(AppPreferences.PREF_KEY_REFRESH_TOKEN, "")!!
        set(value) = mPrefs.edit().putString(AppPreferences.PREF_KEY_REFRESH_TOKEN, value).apply()

    override var deviceId: String
        get() = mPrefs.getString(AppPreferences.PREF_KEY_DEVICE_ID, "")!!
        set(value) = mPrefs.edit().putString(AppPreferences.PREF_KEY_DEVICE_ID, value).apply()

    override var deviceToken: String
        get() = mPrefs.getString(AppPreferences.PREF_KEY_DEVICE_TOKEN, "")!!
        set(value) = mPrefs.edit().putString(AppPreferences.PREF_KEY_DEVICE_TOKEN, value).apply()

    override fun saveUser(data: User) {
        mPrefs.edit().putString(AppPreferences.PREF_KEY_USER, gson.toJson(data)).apply()
    }

    override fun getUser(): User? {
        val data = mPrefs.getString(AppPreferences.PREF_KEY_USER, "")!!
        // An empty string means no user was saved, so null is returned without parsing.
        if (data.isNotEmpty()) {
            return gson.fromJson(data, User::class.java)
        }
        return null
    }


    override fun clearAllPrefData() {
        // The language code and device ID are read before the clear, because reading them
        // afterwards would give the empty defaults. Writing them back after the clear keeps them
        // in the file.
        val code = languageCode
        val id = deviceId

        mPrefs.edit().clear().apply()
        languageCode = code
        deviceId = id
    }

}
