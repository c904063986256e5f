/*
 * Splash screen that either goes straight to MainActivity or first has SplashViewModel resolve a
 * default language. When a language code is already saved, navigation starts at once after a
 * one-second delay. Otherwise the view model's languageCode flow is collected, and the first
 * non-null code that differs from the saved one is stored and then triggers the same navigation. A
 * device ID is generated once and kept in AppPreferences.
 */
package am.nikita.fortunecup.ui

import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.databinding.ActivitySplashBinding
import am.nikita.fortunecup.ui.base.BaseActivity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater

import androidx.core.content.ContextCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import java.security.MessageDigest
import java.util.UUID

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject

class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    private val splashViewModel: SplashViewModel by viewModel()

    private val appPreferences: AppPreferences by inject()

    override fun setBinding(layoutInflater: LayoutInflater) = ActivitySplashBinding.inflate(layoutInflater)

    override fun setup(savedInstanceState: Bundle?) {
        // A saved code means an earlier launch already chose a language, so no resolution is
        // needed.
        if (appPreferences.languageCode.isNotEmpty()) {
            goesToMainActivity()
        } else {
            splashViewModel.setDefaultLanguage()
        }
        // This runs in both branches and before the delayed navigation can fire, so the ID is
        // already stored when MainActivity starts.
        if (appPreferences.deviceId.isEmpty()) {
            appPreferences.deviceId = generateDeviceId()
        }

        // flowWithLifecycle collects only while the activity is at least STARTED, and restarts
        // collection when it returns.
        splashViewModel.languageCode
            .flowWithLifecycle(lifecycle)
            .onEach {
                // A null value means the default language has not been resolved yet; a value already
                // saved was replayed after a recreation, whose setup has already gone on.
                if (it !== null && it != appPreferences.languageCode) {
                    appPreferences.languageCode = it
                    goesToMainActivity()
                }
            }
            .launchIn(lifecycleScope)

        window.statusBarColor = ContextCompat.getColor(this, R.color.splashBack)
    }

    private fun goesToMainActivity() {
        lifecycleScope.launch {
            // The coroutine runs in lifecycleScope, so if the activity is destroyed during the
            // delay it is cancelled and nothing is started.
            delay(1000)
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }
    }

    // Builds an ID from hardware field lengths plus ANDROID_ID, hashed with MD5; falls back to a random UUID.
    private fun generateDeviceId(): String {
        return try {
            // Each term adds a single digit, the field's length mod 10 (a 12-character model
            // string adds 2), so the "35" prefix plus 13 digits gives 15 characters.
            var deviceId = "35" +
                    Build.BOARD.length % 10 +
                    Build.BRAND.length % 10 +
                    Build.SUPPORTED_ABIS[0].length % 10 +
                    Build.DEVICE.length % 10 +
                    Build.DISPLAY.length % 10 +
                    Build.HOST.length % 10 +
                    Build.ID.length % 10 +
                    Build.MANUFACTURER.length % 10 +
                    Build.MODEL.length % 10 +
                    Build.PRODUCT.length % 10 +
                    Build.TAGS.length % 10 +
                    Build.TYPE.length % 10 +
                    Build.USER.length % 10

            val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            // When ANDROID_ID is null, only the 15 digits are hashed.
            deviceId += androidId ?: ""

            val messageDigest = MessageDigest.getInstance("MD5")
            messageDigest.update(deviceId.toByteArray(), 0, deviceId.length)

            val md5sum: ByteArray = messageDigest.digest()

            var md5String = ""
            for (aMd5sum in md5sum) {
                // Masking to 0..255 stops negative bytes from sign-extending, and values up to 0xF
                // get a leading zero (0x0A becomes "0a"), so each byte yields two hex digits and
                // the hash becomes 32 characters.
                val b = 0xFF and aMd5sum.toInt()
                if (b <= 0xF) {
                    md5String += "0"
                }
                md5String += Integer.toHexString(b)
            }
            md5String.uppercase()
        } catch (ex: Exception) {
            ex.printStackTrace()
            // The random fallback has a different shape from the hash: 36 lowercase characters
            // with hyphens, and a new value on every call.
            UUID.randomUUID().toString()
        }
    }
}
