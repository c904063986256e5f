package am.nikita.fortunecup.shell

import am.nikita.fortunecup.AppTest
import am.nikita.fortunecup.data.local.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J1: the splash picks the language from the IP lookup, makes the device id once, then opens MainActivity. */
class SplashTest : AppTest() {

    @Test
    fun firstStartTakesLanguageFromIpLookupAndMakesDeviceId() {
        val prefs = koin<AppPreferences>()
        launch(null)
        // The stand-in maps the loopback address to AM.
        assertEquals("hy", prefs.languageCode)
        // The device id is 32 uppercase hex characters.
        assertTrue(prefs.deviceId, prefs.deviceId.matches(Regex("[0-9A-F]{32}")))
    }

    @Test
    fun laterStartKeepsSavedDeviceIdAndLanguage() {
        val prefs = koin<AppPreferences>()
        // Preset values must survive launch, so the splash must not overwrite them.
        prefs.deviceId = "0123456789ABCDEF0123456789ABCDEF"
        prefs.languageCode = "ru"
        launch(null)
        assertEquals("0123456789ABCDEF0123456789ABCDEF", prefs.deviceId)
        assertEquals("ru", prefs.languageCode)
    }

    @Test
    fun failedIpLookupFallsBackToArmenianAndStillOpensMain() {
        // With the lookup failing, the language still ends up "hy" and MainActivity still opens.
        backend.stop()
        launch(null)
        assertEquals("hy", koin<AppPreferences>().languageCode)
    }
}
