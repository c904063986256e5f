/*
 * Covers MainActivity's POST_NOTIFICATIONS request and the device registration that follows it.
 * answerPermission() acts as the system dialog: it asserts that only that permission was asked
 * for, grants it in the shadow when granted, then calls onRequestPermissionsResult with the
 * matching result. recordedDevice() reads the device back from the backend over its own HTTP
 * client. The cases cover a grant, a denial and a permission granted before launch.
 */
package am.nikita.fortunecup.shell

import am.nikita.fortunecup.AppTest
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.ui.MainActivity
import android.Manifest
import android.content.pm.PackageManager
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J3: MainActivity asks for POST_NOTIFICATIONS and registers the device with its FCM token. */
class PushRegistrationTest : AppTest() {

    /** The device as the stand-in recorded it. */
    private fun recordedDevice(deviceId: String): JsonObject {
        val url = "http://127.0.0.1:${backend.port()}/users/api/v1/users/fcm-device/settings?firebaseId=$deviceId"
        // use closes the response. The !! fails the test when there is no body.
        val body = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        // The device fields sit under the "data" object of the reply.
        return JsonParser.parseString(body).asJsonObject.getAsJsonObject("data")
    }

    /** Answers the permission prompt MainActivity raised, as the system dialog would. */
    private fun answerPermission(main: MainActivity, granted: Boolean) {
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The permission is granted before the callback, so any check the activity makes inside it
        // already sees the grant.
        if (granted) shadowOf(main.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The single result lines up with the single requested permission.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        settle()
    }

    @Test
    fun grantedPermissionRegistersDeviceWithToken() {
        val main = launch()
        val prefs = koin<AppPreferences>()
        answerPermission(main, granted = true)
        // The expected token is read straight from Firebase messaging and compared with what the
        // backend stored and what prefs kept.
        val token = Firebase.messaging.token.result
        val device = recordedDevice(prefs.deviceId)
        assertEquals(token, device.get("firebaseToken").asString)
        assertEquals("Android", device.get("devicePlatform").asString)
        assertTrue(device.get("isNotificationEnableFromSystem").asBoolean)
        assertEquals(token, prefs.deviceToken)
    }

    @Test
    fun deniedPermissionTurnsBothSettingsOffAndRegistersNothing() {
        val main = launch()
        val prefs = koin<AppPreferences>()
        answerPermission(main, granted = false)
        assertFalse(prefs.isSystemNotificationEnable)
        assertFalse(prefs.isTellerNotificationEnable)
        // After a denial, the device record has no firebaseToken field at all.
        assertFalse(recordedDevice(prefs.deviceId).has("firebaseToken"))
    }

    @Test
    fun alreadyGrantedPermissionRegistersWithoutAsking() {
        // The grant happens before launch, so no request is expected and lastRequestedPermission
        // stays null.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = launch()
        assertNull(shadowOf(main).lastRequestedPermission)
        assertEquals(Firebase.messaging.token.result, recordedDevice(koin<AppPreferences>().deviceId).get("firebaseToken").asString)
    }
}
