/*
 * Tests paying for a reading that already exists, from the signed-in pay screen and from the
 * signed-out one. openPayScreen creates the reading through TellerRepository, keeps its id, and
 * then navigates from home to the teller choice, the reading info and the pay screen; login state
 * picks which pay screen is used. Each test then picks a payment option, taps pay and checks the
 * dialog, the snackbar and whether the backend marks the reading paid. Card and one-time payments
 * pass through the payment web page and finishPaymentPage, while promo code and wallet payments
 * complete without it.
 */
package am.nikita.fortunecup.payment

import am.nikita.fortunecup.AppTest
import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.payload.DivinationPayload
import am.nikita.fortunecup.data.repository.TellerRepository
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.home.HomeFragment
import am.nikita.fortunecup.ui.home.HomeFragmentDirections
import am.nikita.fortunecup.ui.makedivination.chooseteller.ChooseTellerFragmentDirections
import am.nikita.fortunecup.ui.makedivination.info.DivinationInfoFragmentDirections
import am.nikita.fortunecup.ui.makedivination.paydivination.PayRequestFragment
import am.nikita.fortunecup.ui.makedivination.paydivination.PayRequestUnAuthFragment
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Paying for a reading already on the stand-in; the card payment's binding callback ends on the
 * pay screen.
 */
class PayReadingTest : AppTest() {

    /**
     * Set by openPayScreen, which every test calls before touching it.
     */
    private lateinit var main: MainActivity
    /**
     * The id of the reading created in openPayScreen; the backend checks and the pay-screen route
     * both use it.
     */
    private lateinit var readingId: String

    /** Creates the reading through the app's repository, then walks the teller graph to its pay screen. */
    private fun openPayScreen() {
        main = launch()
        readingId = runBlocking {
            // A small file in the cache directory gives addDivination a real image path to send.
            val image = File(main.cacheDir, "cup.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
            val reading = koin<TellerRepository>().addDivination(DivinationPayload(listOf(image.path), "1", koin<AppPreferences>().deviceId))
            (reading as UiState.Success).data.id
        }
        // The teller id "1" matches the teller the reading was created for.
        navController(main).navigate(HomeFragmentDirections.actionToChooseTellerFragment("1"))
        settle()
        // The payload carries only the teller id; the pay screen gets the reading through
        // readingId in the next step.
        navController(main).navigate(ChooseTellerFragmentDirections.actionToDivinationInfoFragment(DivinationPayload(tellerId = "1")))
        settle()
        // Tests that call signUp first reach PayRequestFragment here, and the others reach
        // PayRequestUnAuthFragment.
        navController(main).navigate(
            if (koin<AppPreferences>().isUserLogged) DivinationInfoFragmentDirections.actionToPayRequestFragment(readingId)
            else DivinationInfoFragmentDirections.actionToPayRequestUnAuthFragment(readingId)
        )
        // The longer settle lets the pay screen finish loading before the test inspects it.
        settle(2000)
    }

    private fun view(id: Int): View = currentFragment(main).requireView().findViewById(id)

    private fun assertPromoCodeFilledIn() {
        // A device promo code comes preselected: the box is ticked and the field holds six capital
        // letters or digits.
        assertTrue((view(R.id.pay_promo_check_box) as CheckBox).isChecked)
        assertTrue((view(R.id.pay_promo_input) as EditText).text.matches(Regex("[A-Z0-9]{6}")))
    }

    private fun assertUnpaidShownOn(screen: Class<*>) {
        // The class is compared exactly, so a subclass or another screen fails the check.
        assertEquals(screen, currentFragment(main).javaClass)
        assertTrue(dialogTexts().contains("Payment failed"))
        // The reading must stay unpaid on the backend as well as showing the failure.
        assertFalse(backend.isReadingPaid(readingId))
    }

    @Test
    fun signedInDevicePromoCodePaysTheReading() {
        signUp()
        openPayScreen()
        assertTrue(currentFragment(main) is PayRequestFragment)
        assertPromoCodeFilledIn()

        // The prefilled promo code alone pays the reading, with no web page.
        tap(main, R.id.pay_request_button)
        assertTrue(dialogTexts().contains("Payment successful"))
        assertTrue(backend.isReadingPaid(readingId))
        shownDialog()!!.findViewById<View>(R.id.ok_button).performClick()
        settle()
        assertTrue(currentFragment(main) is HomeFragment)
    }

    @Test
    fun walletIsRefusedOnALowBalance() {
        signUp()
        openPayScreen()
        // Choosing the wallet clears the promo code selection.
        tap(main, R.id.account_user_wallet)
        assertFalse((view(R.id.pay_promo_check_box) as CheckBox).isChecked)

        tap(main, R.id.pay_request_button)
        // A freshly signed-up account's balance is too low, so a snackbar refuses the payment and
        // the reading stays unpaid.
        assertTrue(snackbarTexts(main).contains("Your wallet balance is not enough for this payment."))
        assertFalse(backend.isReadingPaid(readingId))
    }

    @Test
    fun walletCoveringThePricePaysTheReading() {
        // A balance of 1500 is set so the wallet covers the price that the previous test's fresh
        // balance could not.
        backend.setBalance(signUp(), 1500f)
        openPayScreen()
        tap(main, R.id.account_user_wallet)
        tap(main, R.id.pay_request_button)

        assertTrue(dialogTexts().contains("Payment successful"))
        assertTrue(backend.isReadingPaid(readingId))
    }

    @Test
    fun cardPaymentLeftUnpaidEndsOnThePayScreenWithTheErrorDialog() {
        backend.addCard(signUp(), "4111 11** **** 1111", "ANI PETROSYAN", "12/30", "VISA")
        openPayScreen()
        // Tapping the first card row selects the bound card and, as checked next, clears the promo
        // choice.
        view(R.id.pay_card_recycler).let { it as RecyclerView }.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
        assertFalse((view(R.id.pay_promo_check_box) as CheckBox).isChecked)

        tap(main, R.id.pay_request_button)
        // No payment is marked paid, so the callback reports failure and the app returns to the
        // pay screen.
        finishPaymentPage(main)
        assertUnpaidShownOn(PayRequestFragment::class.java)
    }

    @Test
    fun signedOutDevicePromoCodePaysTheReading() {
        openPayScreen()
        assertTrue(currentFragment(main) is PayRequestUnAuthFragment)
        assertPromoCodeFilledIn()

        tap(main, R.id.pay_request_button)
        assertTrue(dialogTexts().contains("Payment successful"))
        assertTrue(backend.isReadingPaid(readingId))
    }

    @Test
    fun signedOutPaymentPageLeftUnpaidShowsTheError() {
        openPayScreen()
        // The one-time option sends the payment through the web page even without a signed-in
        // account.
        tap(main, R.id.payment_one_time_view)
        tap(main, R.id.pay_request_button)
        finishPaymentPage(main)
        assertUnpaidShownOn(PayRequestUnAuthFragment::class.java)
    }

    /** A redirect inside the payment page is loaded once; the callback's side is checked in finishPaymentPage. */
    @Test
    fun paymentPageRedirectIsLoadedOnce() {
        openPayScreen()
        tap(main, R.id.payment_one_time_view)
        tap(main, R.id.pay_request_button)
        val web = view(R.id.payment_web_page) as WebView
        // An outside URL that is not the payment callback stands for a bank step inside the page.
        val bank = "https://bank.example/3ds"
        // handled is true when the client takes over the redirect itself.
        val handled = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, redirectTo(Uri.parse(bank)))
        // Loaded by the client (which then says it handled it) or left to the WebView, not both.
        assertEquals(handled, shadowOf(web).lastLoadedUrl == bank)
    }

    @Test
    fun promoCodeOfWrongLengthIsRefusedBeforeAnyRequest() {
        openPayScreen()
        (view(R.id.pay_promo_input) as EditText).setText("ABC12")
        tap(main, R.id.pay_request_button)

        assertEquals("The code must be 6 characters long", (view(R.id.pay_promo) as TextInputLayout).error?.toString())
        // No dialog and an unpaid reading show that validation stopped the payment before any
        // request.
        assertTrue(shownDialog() == null)
        assertFalse(backend.isReadingPaid(readingId))
    }
}
