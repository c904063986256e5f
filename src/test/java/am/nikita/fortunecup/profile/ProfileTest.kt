/*
 * Tests the profile edit screen and the country dialog it opens. Each test signs up, launches the
 * app and reaches the form through openProfile, which goes from the account tab to the user
 * information row. The helpers act as a finger would: tapDropDownRow opens an
 * AutoCompleteTextView's private popup, pickPicture starts the image picker and returns its intent
 * so the test can feed a result back with receiveResult, and countryNames scrolls the recycler so
 * every row gets bound and read. serverUser fetches the saved user through UsersRepository, so
 * each save is checked against the backend and not just the form.
 */
package am.nikita.fortunecup.profile

import am.nikita.fortunecup.AppTest
import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.user.Gender
import am.nikita.fortunecup.data.remote.model.user.User
import am.nikita.fortunecup.data.repository.UsersRepository
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.account.profile.countrydialog.CountryDialogFragment
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import java.awt.image.BufferedImage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Profile edit (J11) and the country choice it opens (J12). Native graphics decode the picked picture. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest : AppTest() {

    @Test
    fun editSavesNamesLanguageCountryBirthAndPictureThenReturnsToAccount() {
        signUp()
        val main = launch()
        val profile = openProfile(main)
        // The form is filled from the signed-up user before any edit.
        assertEquals("Ani", profile.findViewById<EditText>(R.id.first_name_input).text.toString())

        profile.findViewById<EditText>(R.id.first_name_input).setText("Anna")
        profile.findViewById<EditText>(R.id.last_name_input).setText("Sargsyan")
        // The female box is what later saves as Gender.FEMALE.
        profile.findViewById<View>(R.id.female_check_box).performClick()
        // Row 2 of the language list is English, as the later check of the field and the "en" code
        // show.
        tapDropDownRow(profile.findViewById(R.id.language_input), 2)
        profile.findViewById<View>(R.id.country_input).performClick()
        settle()
        // rowWithText finds the laid-out row whose title matches.
        rowWithText(countryList(main), "Georgia").performClick()
        settle()
        assertEquals("Georgia", profile.findViewById<EditText>(R.id.country_input).text.toString())

        profile.findViewById<View>(R.id.birth_date_input).performClick()
        settle()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // The date is set on the picker, then confirmed with its positive button as a user
            // would.
            updateDate(1990, Calendar.MARCH, 5)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // The current hour at minute 0 is picked.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        profile.findViewById<View>(R.id.birth_time_input).performClick()
        settle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            // The current hour is set with minute 0; the server's birthHour is later checked as
            // this hour with ":00".
            updateTime(hour, 0)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        settle()
        // The field shows dd-MM-yyyy, so 5 March 1990 reads "05-03-1990".
        assertEquals("05-03-1990", profile.findViewById<EditText>(R.id.birth_date_input).text.toString())
        assertEquals("English", profile.findViewById<EditText>(R.id.language_input).text.toString())

        val picture = pickPicture(main, profile, R.id.choose_gallery)
        // The image is written where the picker keeps its files: a plain 40 by 40 JPEG, which
        // native graphics can decode.
        val image = File(main.cacheDir, "image_picker/IMG_1.jpg").apply {
            parentFile!!.mkdirs()
            ImageIO.write(BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", this)
        }
        // The picked file is handed back as the result of the picker request that pickPicture
        // captured.
        shadowOf(main).receiveResult(picture, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        settle()

        profile.findViewById<View>(R.id.change_profile).performClick()
        // The longer settle covers the picture upload and the profile save before the checks.
        settle(2000)

        assertEquals(R.id.accountFragment, navController(main).currentDestination!!.id)
        val user = serverUser()
        assertEquals("Anna", user.firstName)
        assertEquals("Sargsyan", user.lastName)
        assertEquals(Gender.FEMALE, user.gender)
        assertEquals("en", user.language!!.code)
        assertEquals("Georgia", user.country!!.name)
        // The saved date is formatted with the form's own pattern so the two can be compared
        // directly.
        assertEquals("05-03-1990", SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(user.birthDate!!))
        // birthHour is zero-padded: an hour of 9 must come back as "09:00".
        assertEquals(String.format("%02d:00", hour), user.birthHour)
        assertTrue(user.profilePicture!!.path.endsWith(".jpg"))
        settle()
        // After the return, the account header shows the new first and last names joined by a
        // space.
        assertEquals("Anna Sargsyan", main.findViewById<TextView>(R.id.account_title).text.toString())
    }

    @Test
    fun countrySearchNarrowsTheListAndTheChoiceFillsTheForm() {
        signUp()
        val main = launch()
        val profile = openProfile(main)
        profile.findViewById<View>(R.id.country_input).performClick()
        settle()
        // Opening the dialog with an empty search lists all 8 countries from the backend.
        assertEquals(8, countryNames(main).size)

        val search = countryDialog(main).requireView().findViewById<EditText>(R.id.search_text_input)
        search.setText("ge")
        settle()
        // The search "ge" narrows the list to exactly these two names, in this order.
        assertEquals(listOf("Georgia", "Germany"), countryNames(main))
        // An emptied field asks for the whole list again.
        search.setText("")
        settle()
        assertEquals(8, countryNames(main).size)
        search.setText("Germ")
        settle()
        // After "Germ", the chosen row is picked from the narrowed list.
        rowWithText(countryList(main), "Germany").performClick()
        settle()

        // Picking a country closes the dialog and returns to the profile.
        assertEquals(R.id.profileFragment, navController(main).currentDestination!!.id)
        assertEquals("Germany", profile.findViewById<EditText>(R.id.country_input).text.toString())
        // The changed country enables the save button.
        assertTrue(profile.findViewById<View>(R.id.change_profile).isEnabled)
    }

    @Test
    fun birthDateCanBeMovedToALaterDayAndAnEveningHourPicked() {
        signUp()
        val profile = openProfile(launch())
        for (day in listOf(5, 7)) {
            profile.findViewById<View>(R.id.birth_date_input).performClick()
            settle()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
                // Any day up to today may be picked, whatever was picked before.
                assertTrue(datePicker.maxDate > System.currentTimeMillis() - 86_400_000)
                updateDate(1990, Calendar.MARCH, day)
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            settle()
        }
        profile.findViewById<View>(R.id.birth_time_input).performClick()
        settle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(23, 59)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        settle()
        assertEquals("07-03-1990", profile.findViewById<EditText>(R.id.birth_date_input).text.toString())
        assertEquals("23:59", profile.findViewById<EditText>(R.id.birth_time_input).text.toString())
    }

    @Test
    fun refreshEndsItsSpinnerAndALateEarlierSearchDoesNotReplaceTheLaterOne() {
        signUp()
        val main = launch()
        openProfile(main).findViewById<View>(R.id.country_input).performClick()
        settle()
        // The same list comes back, so the list itself does not change.
        val swipe = countryDialog(main).requireView().findViewById<SwipeRefreshLayout>(R.id.country_swipe_refresh)
        // Refreshing is switched on by hand and the private listener is called through reflection,
        // so the test can see the screen switch the spinner off once the same list reloads.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()
        assertFalse(swipe.isRefreshing)

        // The answer to "Ge" is held for 1000 ms, so it arrives after the answer to "Geo", which
        // is typed straight after.
        backend.delay("/users/api/v1/countries?text=Ge", 1000)
        val search = countryDialog(main).requireView().findViewById<EditText>(R.id.search_text_input)
        search.setText("Ge")
        search.setText("Geo")
        // This settle is long enough for the delayed answer to arrive.
        settle(4000)
        // Only Georgia is listed, so the late "Ge" answer, which would list more, did not replace
        // the "Geo" one.
        assertEquals(listOf("Georgia"), countryNames(main))
    }

    @Test
    fun blankNameIsRefusedAndNothingIsSent() {
        signUp()
        val main = launch()
        val profile = openProfile(main)
        val save = profile.findViewById<View>(R.id.change_profile)
        // Save stays disabled until something in the form changes.
        assertFalse(save.isEnabled)

        profile.findViewById<EditText>(R.id.first_name_input).setText("   ")
        // Spaces count as a change and enable save, but validation still treats the name as blank.
        assertTrue(save.isEnabled)
        save.performClick()
        settle()

        assertEquals("This field cannot be empty", profile.findViewById<TextInputLayout>(R.id.first_name).error)
        assertEquals(R.id.profileFragment, navController(main).currentDestination!!.id)
        // The server keeps the old first name, so nothing was sent.
        assertEquals("Ani", serverUser().firstName)
    }

    @Test
    fun pickerErrorIsToastedAndAFailedUploadKeepsTheUserUnchanged() {
        signUp()
        val main = launch()
        val profile = openProfile(main)

        // An error result carries its message under "extra.error", and the screen shows that text
        // as a toast.
        shadowOf(main).receiveResult(
            pickPicture(main, profile, R.id.choose_camera),
            ImagePicker.RESULT_ERROR,
            Intent().putExtra("extra.error", "Camera permission denied")
        )
        settle()
        assertEquals("Camera permission denied", ShadowToast.getTextOfLatestToast())

        // The picked file is gone from the cache before the save, so its upload fails.
        val gone = File(main.cacheDir, "image_picker/IMG_2.jpg")
        // The URI points at a file that was never written, so the upload at save time has nothing
        // to send.
        shadowOf(main).receiveResult(
            pickPicture(main, profile, R.id.choose_gallery),
            Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(gone))
        )
        settle()
        profile.findViewById<EditText>(R.id.first_name_input).setText("Anna")
        profile.findViewById<View>(R.id.change_profile).performClick()
        settle(2000)

        // The failed upload shows the generic error and keeps the user on the profile screen.
        assertTrue(texts(main.window.decorView).contains("Something went wrong. Please try again later."))
        assertEquals(R.id.profileFragment, navController(main).currentDestination!!.id)
        val user = serverUser()
        // The name typed before the save is not stored either, so the failed upload stops the
        // whole save.
        assertEquals("Ani", user.firstName)
        assertNull(user.profilePicture)
    }

    private fun openProfile(main: MainActivity): View {
        // Tab 4 is the account tab, which holds the user information row.
        main.findViewById<TabLayout>(R.id.bottom_navigation_main).getTabAt(4)!!.select()
        settle()
        main.findViewById<View>(R.id.account_user_information).performClick()
        settle()
        assertEquals(R.id.profileFragment, navController(main).currentDestination!!.id)
        return currentFragment(main).requireView()
    }

    /** Opens the camera-or-gallery chooser, taps [choice] and returns the picker intent it starts. */
    private fun pickPicture(main: MainActivity, profile: View, choice: Int): Intent {
        // The upload button opens a chooser dialog; the choice passed in names its camera or
        // gallery button.
        profile.findViewById<View>(R.id.profile_upload_image).performClick()
        settle()
        ShadowDialog.getLatestDialog().findViewById<View>(choice).performClick()
        settle()
        // The started intent must target ImagePickerActivity; it is returned so the test can
        // answer it.
        val started = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(ImagePickerActivity::class.java.name, started.component!!.className)
        return started
    }

    /** Opens the field's drop-down and taps its row at [position], as a finger would. */
    private fun tapDropDownRow(field: AutoCompleteTextView, position: Int) {
        field.showDropDown()
        settle(100)
        assertTrue(field.isPopupShowing)
        // The drop-down's ListPopupWindow is private, so reflection reaches it to click a real
        // row.
        val popup = AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(field) as ListPopupWindow
        val list = popup.listView!!
        // The row's view, position and id are passed the same way a touch passes them, so the
        // field's item listener runs.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position))
        settle(100)
    }

    private fun countryDialog(main: MainActivity) =
        navHost(main).childFragmentManager.fragments.filterIsInstance<CountryDialogFragment>().single()

    private fun countryList(main: MainActivity) =
        countryDialog(main).requireView().findViewById<RecyclerView>(R.id.country_recycler)

    private fun countryNames(main: MainActivity): List<String> {
        val list = countryList(main)
        return (0 until list.adapter!!.itemCount).map {
            // The recycler binds only rows on screen, so each position is scrolled to before its
            // holder is read; otherwise the holder would be null.
            list.scrollToPosition(it)
            settle(100)
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.country_title).text.toString()
        }
    }

    /**
     * Only laid-out children are searched, and single() fails if none or several rows match.
     */
    private fun rowWithText(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.country_title).text == text }
            .findViewById(R.id.country_root)

    /**
     * A fetch result other than Success fails the cast and so fails the test.
     */
    private fun serverUser(): User = runBlocking { (koin<UsersRepository>().fetchUser() as UiState.Success).data }

}
