/*
 * Tests topping up the wallet from a bound card on the add-balance screen. Each test signs up,
 * gives the account a balance of 300 and one VISA card on the test backend, then walks from the
 * account tab to the add-balance screen. payAmount types an amount and taps confirm.
 * finishPaymentPage then drives the payment page to its callback. balanceOnBackend reads the
 * balance back through the app's own repository, so each check sees the saved balance and not only
 * what the screen shows.
 */
package am.nikita.fortunecup.payment

import am.nikita.fortunecup.AppTest
import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.repository.UsersRepository
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.account.AccountFragment
import am.nikita.fortunecup.ui.account.addbalance.AddBalanceFragment
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Topping up the wallet from a bound card. */
class AddBalanceTest : AppTest() {

    private fun openAddBalance(): MainActivity {
        val user = signUp()
        // A start of 300 makes the outcome checkable: a paid top-up of 500 must give 800, and an
        // unpaid one must leave 300.
        backend.setBalance(user, 300f)
        backend.addCard(user, "4111 11** **** 1111", "ANI PETROSYAN", "12/30", "VISA")
        val main = launch()
        selectTab(main, 4)
        tap(main, R.id.add_balance)
        assertTrue(currentFragment(main) is AddBalanceFragment)
        // The masked number seeded above must be listed, which shows that the bound card was
        // loaded before any amount is typed.
        assertTrue(texts(currentFragment(main).requireView()).contains("4111 11** **** 1111"))
        return main
    }

    private fun payAmount(main: MainActivity, amount: String) {
        currentFragment(main).requireView().findViewById<EditText>(R.id.balance_input).setText(amount)
        tap(main, R.id.confirm_button)
    }

    /**
     * fetchUser is a suspend call, so runBlocking waits for it; a result other than Success fails
     * the cast and so fails the test.
     */
    private fun balanceOnBackend(): Float = runBlocking {
        (koin<UsersRepository>().fetchUser() as UiState.Success).data.wallet.balance
    }

    @Test
    fun topUpLeftUnpaidByTheProcessorShowsTheErrorOnTheAddBalanceScreen() {
        val main = openAddBalance()
        payAmount(main, "500")
        // No payment is marked paid first, so the payment page's callback finds the top-up unpaid.
        finishPaymentPage(main)

        assertTrue(currentFragment(main) is AddBalanceFragment)
        assertTrue(dialogTexts().contains("Payment failed"))
        assertEquals(300f, balanceOnBackend())
    }

    @Test
    fun emptyOrZeroAmountIsRefusedBeforeAnyRequest() {
        val main = openAddBalance()
        // A blank of one space counts as empty and gets the empty-field error.
        payAmount(main, " ")

        val layout = currentFragment(main).requireView().findViewById<TextInputLayout>(R.id.balance_input_layout)
        assertEquals("This field cannot be empty", layout.error?.toString())
        // "0" passes the empty check but fails the amount check, and the same layout now shows the
        // amount error.
        payAmount(main, "0")
        assertEquals(main.getString(R.string.amount_error), layout.error?.toString())
        // A null last payment id shows that neither refused amount started a payment.
        assertNull(backend.lastPaymentId())
        assertTrue(currentFragment(main) is AddBalanceFragment)
    }

    @Test
    fun paidTopUpReturnsTheAmountToTheAccountScreen() {
        val main = openAddBalance()
        payAmount(main, "500")
        // The payment is marked paid before its page finishes, so the app finds it paid when the
        // callback arrives.
        backend.setPaymentPaid(backend.lastPaymentId())
        finishPaymentPage(main)

        assertTrue(dialogTexts().contains("Payment successful"))
        shownDialog()!!.findViewById<View>(R.id.ok_button).performClick()
        settle()
        assertTrue(currentFragment(main) is AccountFragment)
        assertTrue(snackbarTexts(main).toString(), snackbarTexts(main).contains("500 ֏ was added to your wallet. Your balance is now 800 ֏."))
        assertEquals(800f, balanceOnBackend())
    }
}
