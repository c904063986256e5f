/*
 * Walks the reading flow of MainActivity under Robolectric: picking a cup photo, choosing a teller
 * and more images, filling in the information form, and reaching the pay screen, then checks on
 * the backend what was stored. The image picker never really runs. pick catches the intent the app
 * started, writes a small single-colour JPEG into the cache and returns it as the picker's result,
 * so the bytes of each picked file are known. addImage first clicks the slot button and the source
 * in its dialog, and fillForm types the text fields and answers the date and time dialogs. Stored
 * readings are fetched with plain URL GETs to the API URLs from BuildConfig and compared byte for
 * byte with the picked files.
 */
package am.nikita.fortunecup.divination

import am.nikita.fortunecup.AppTest
import am.nikita.fortunecup.BuildConfig
import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.model.Country
import am.nikita.fortunecup.data.remote.model.Language
import am.nikita.fortunecup.data.remote.model.user.UserStatus
import am.nikita.fortunecup.data.remote.payload.DivinationPayload
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.home.HomeFragmentDirections
import am.nikita.fortunecup.ui.makedivination.chooseteller.ChooseTellerFragmentDirections
import am.nikita.fortunecup.ui.makedivination.info.DivinationInfoFragmentArgs
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import java.util.Date

/** J18a–c: photo, teller and images, information form, then the pay screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked JPEGs are decoded into the image slots
class DivinationTest : AppTest() {

    @Test
    fun guestMakesAReadingFromTheReadingTab() {
        val main = launch()
        // The first photo comes from the reading tab and leads straight to the teller grid.
        val first = pickCupPhoto(main, Color.RED)
        assertEquals(R.id.chooseTellerFragment, navController(main).currentDestination!!.id)

        val grid = main.findViewById<RecyclerView>(R.id.teller_recycler)
        assertTrue(texts(grid).containsAll(listOf("Anahit", "Margarita")))
        // Grid position 1 is the teller that is later stored with id "2".
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.select_teller_constraint).performClick()
        settle()
        // The second image goes into slot 2; the cup photo picked above is the first image.
        val second = addImage(main, R.id.choose_image_button_2, R.id.choose_gallery, Color.BLUE)
        main.findViewById<View>(R.id.confirm_button).performClick()
        settle()
        assertEquals(R.id.divinationInfoFragment, navController(main).currentDestination!!.id)

        // Required fields are refused before any request.
        main.findViewById<View>(R.id.change_profile).performClick()
        settle()
        assertEquals("This field cannot be empty", main.findViewById<TextInputLayout>(R.id.first_name).error)
        assertEquals(R.id.divinationInfoFragment, navController(main).currentDestination!!.id)
        assertNull(backend.lastReadingId())

        fillForm(main)
        main.findViewById<View>(R.id.change_profile).performClick()
        // The longer settle covers creating the reading and sending both of its images.
        settle(2000)
        assertEquals(R.id.payRequestUnAuthFragment, navController(main).currentDestination!!.id)
        // lastReadingId is non-null only once the backend holds a reading, so the !! also asserts
        // that the request was made.
        val id = backend.lastReadingId()!!
        assertEquals(id, currentFragment(main).requireArguments().getString("divinationId"))

        // The reading is the device's, for teller 2, with both images stored as picked.
        val deviceId = koin<AppPreferences>().deviceId
        // A guest's reading is fetched with the device id as firebaseId, which is the id taken
        // from the app's preferences.
        val reading = get("${BuildConfig.API_TELLERS_URL}divinations/$id?firebaseId=$deviceId").getAsJsonObject("data")
        assertEquals("2", reading.getAsJsonObject("teller").get("id").asString)
        val stored = reading.getAsJsonArray("mediaArray").map { image(it.asJsonObject) }
        assertEquals(2, stored.size)
        // The stored images must match the picked bytes in slot order, so the upload may neither
        // change the files nor reorder them.
        assertArrayEquals(first.readBytes(), stored[0])
        assertArrayEquals(second.readBytes(), stored[1])
    }

    @Test
    fun signedInUserChoosesATellerOnHomeAndReachesThePayScreen() {
        // signUp leaves a signed-in user, so the form leads to payRequestFragment rather than
        // payRequestUnAuthFragment.
        signUp()
        val main = launch()
        val home = main.findViewById<RecyclerView>(R.id.home_recycler)
        home.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.teller_select_button).performClick()
        settle()

        // The teller picked on Home is preselected in the grid.
        val grid = main.findViewById<RecyclerView>(R.id.teller_recycler)
        // A row counts as selected when its select icon is shown, and exactly position 2 (the
        // teller clicked on Home) must be.
        val selected = (0 until grid.adapter!!.itemCount).filter {
            grid.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.select_teller_icon).isShown
        }
        assertEquals(listOf(2), selected)

        // Slots 1 and 3 are filled and slot 2 stays empty, yet two images still pass the
        // photo-count check.
        addImage(main, R.id.choose_image_button_1, R.id.choose_camera, Color.GREEN)
        addImage(main, R.id.choose_image_button_3, R.id.choose_gallery, Color.YELLOW)
        main.findViewById<View>(R.id.confirm_button).performClick()
        settle()
        fillForm(main)
        main.findViewById<View>(R.id.change_profile).performClick()
        settle(2000)

        assertEquals(R.id.payRequestFragment, navController(main).currentDestination!!.id)
        val id = backend.lastReadingId()!!
        assertEquals(id, currentFragment(main).requireArguments().getString("divinationId"))
        val reading = get("${BuildConfig.API_TELLERS_URL}divinations/$id").getAsJsonObject("data")
        // "3" is the id of the teller at position 2.
        assertEquals("3", reading.getAsJsonObject("teller").get("id").asString)
        assertEquals(2, reading.getAsJsonArray("mediaArray").size())
    }

    @Test
    fun pickerErrorTooFewImagesAndNoTellerAreShown() {
        val main = launch()
        main.findViewById<View>(R.id.take_photo_button).performClick()
        settle()

        // The picker's failure is shown and the photo screen stays.
        main.findViewById<View>(R.id.camera).performClick()
        // The camera click starts the picker for a result; answering it with RESULT_ERROR and an
        // "extra.error" message is how the picker reports a failure.
        val request = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(request.intent, ImagePicker.RESULT_ERROR, Intent().putExtra("extra.error", "Camera permission denied"))
        settle()
        assertTrue(texts(main.window.decorView).contains("Camera permission denied"))
        assertEquals(R.id.takePhotoFragment, navController(main).currentDestination!!.id)

        // One image: confirming shows the two-photo alert and stays.
        main.findViewById<View>(R.id.select_from_gallery).performClick()
        // pick answers the gallery request that the click above started.
        pick(main, Color.RED)
        main.findViewById<View>(R.id.confirm_button).performClick()
        settle()
        val alert = main.findViewById<View>(R.id.dialog_layout)
        assertTrue(texts(alert).contains("Please add at least two photos of your cup."))
        assertEquals(R.id.chooseTellerFragment, navController(main).currentDestination!!.id)

        // Two images but no teller chosen: the snackbar says so and the screen stays.
        addImage(main, R.id.choose_image_button_2, R.id.choose_gallery, Color.BLUE)
        // Adding the second image hides the two-photo alert.
        assertFalse(alert.isShown)
        main.findViewById<View>(R.id.confirm_button).performClick()
        settle()
        assertTrue(texts(main.window.decorView).contains("Please choose a fortune teller to continue."))
        assertEquals(R.id.chooseTellerFragment, navController(main).currentDestination!!.id)
        // None of these refusals sent a reading to the backend.
        assertNull(backend.lastReadingId())
    }

    /** A first image picked again stays when the screen comes back from the back stack. */
    @Test
    fun firstImagePickedAgainStaysAfterGoingBack() {
        val main = launch()
        pickCupPhoto(main, Color.RED)
        // Slot 1 is picked again, replacing the cup photo, and that replacement must survive the
        // back navigation below.
        val first = addImage(main, R.id.choose_image_button_1, R.id.choose_gallery, Color.BLUE)
        val second = addImage(main, R.id.choose_image_button_2, R.id.choose_gallery, Color.GREEN)
        main.findViewById<RecyclerView>(R.id.teller_recycler).findViewHolderForAdapterPosition(1)!!
            .itemView.findViewById<View>(R.id.select_teller_constraint).performClick()
        settle()
        main.findViewById<View>(R.id.confirm_button).performClick()
        settle()
        // Back pops from the info screen to the teller screen, which is then restored from the
        // back stack.
        main.onBackPressedDispatcher.onBackPressed()
        settle()
        main.findViewById<View>(R.id.confirm_button).performClick()
        settle()
        assertEquals(R.id.divinationInfoFragment, navController(main).currentDestination!!.id)
        // The payload passed in the navigation arguments lists the image paths in slot order.
        val payload = DivinationInfoFragmentArgs.fromBundle(currentFragment(main).requireArguments()).payload
        assertEquals(listOf(first.path, second.path), payload.images)
    }

    /** The stored user's status, prefilled and not picked again, is the one sent. */
    @Test
    fun prefilledStatusIsSentAsTheStoredUsersStatus() {
        signUp()
        val main = launch()
        val prefs = koin<AppPreferences>()
        // The stored user's fields are overwritten before the form opens, so the form prefills
        // them; Date(0) is the epoch.
        prefs.saveUser(prefs.getUser()!!.copy(country = Country("1", "AM", "Armenia"), language = Language("1", "en", "English"),
            birthDate = Date(0), birthHour = "09:05", status = UserStatus.MARRIED))
        // Any file will do here, since the form only receives its path through the payload.
        val image = File(main.cacheDir, "cup.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // Navigating straight to the screens skips the picker and the grid; the payload carries
        // teller "1" and the device id.
        navController(main).navigate(HomeFragmentDirections.actionToChooseTellerFragment("1"))
        settle()
        navController(main).navigate(ChooseTellerFragmentDirections.actionToDivinationInfoFragment(DivinationPayload(listOf(image.path), "1", prefs.deviceId)))
        settle()
        // The status MARRIED is shown as "Married" and is sent as "MARRIED" even though the field
        // was never edited.
        assertEquals("Married", main.findViewById<EditText>(R.id.status_input).text.toString())
        main.findViewById<View>(R.id.change_profile).performClick()
        settle(2000)
        assertEquals("MARRIED", backend.readingUserData(backend.lastReadingId()!!)["status"])
    }

    /** From the reading tab, the cup photo is picked from the gallery, which opens the teller screen. */
    private fun pickCupPhoto(main: MainActivity, color: Int): File {
        main.findViewById<View>(R.id.take_photo_button).performClick()
        settle()
        main.findViewById<View>(R.id.select_from_gallery).performClick()
        return pick(main, color)
    }

    /** Answers the picker the app just started as the picker does: a JPEG file: Uri in the cache. */
    private fun pick(main: MainActivity, color: Int): File {
        // nextStartedActivityForResult takes the latest request, and the assertion checks that it
        // is the picker's activity.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, request.intent.component!!.className)
        val bytes = ByteArrayOutputStream().also {
            // A 16 by 16 bitmap filled with one colour and compressed at quality 90 gives a small
            // JPEG whose bytes differ with the colour.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        // The file name includes the colour int, so each colour gets its own file in the
        // image_picker folder, and the same colour overwrites it.
        val file = File(File(main.cacheDir, "image_picker").apply { mkdirs() }, "IMG_$color.jpg").apply { writeBytes(bytes) }
        // The result is RESULT_OK carrying a file: Uri as its data.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        settle()
        return file
    }

    /** An image slot's button, then camera or gallery in its dialog, then the picker's answer. */
    private fun addImage(main: MainActivity, slot: Int, source: Int, color: Int): File {
        main.findViewById<View>(slot).performClick()
        settle()
        // The latest dialog is the source chooser that the slot click opened.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(source).performClick()
        settle()
        return pick(main, color)
    }

    private fun fillForm(main: MainActivity) {
        main.findViewById<EditText>(R.id.first_name_input).setText("Ani")
        main.findViewById<EditText>(R.id.last_name_input).setText("Petrosyan")
        main.findViewById<EditText>(R.id.country_input).setText("Armenia")
        main.findViewById<EditText>(R.id.language_input).setText("English")
        main.findViewById<EditText>(R.id.status_input).setText("Single")
        main.findViewById<View>(R.id.birth_date_input).performClick()
        settle()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months are zero-based, so 2 means March and the field reads 03-03-1990,
            // day first.
            updateDate(1990, 2, 3)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        settle()
        assertEquals("03-03-1990", main.findViewById<EditText>(R.id.birth_date_input).text.toString())
        main.findViewById<View>(R.id.birth_time_input).performClick()
        settle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            // The time is 9:05 in 24-hour form, shown zero-padded as 09:05.
            updateTime(9, 5)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        settle()
        assertEquals("09:05", main.findViewById<EditText>(R.id.birth_time_input).text.toString())
    }

    private fun get(url: String): JsonObject =
        URL(url).openStream().use { JsonParser.parseString(it.readBytes().decodeToString()).asJsonObject }

    private fun image(file: JsonObject): ByteArray =
        URL("${BuildConfig.API_IMAGES_URL}/${file.get("path").asString}").openStream().use { it.readBytes() }
}
