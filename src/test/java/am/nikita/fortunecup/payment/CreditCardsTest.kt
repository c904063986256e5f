/*
 * Tests the payment methods screen of the account tab, which lists bound cards, deletes them and
 * binds new ones. Cards are added on the backend before launch so the screen loads them when it
 * opens. Binding a card goes through the payment web page, and backend.setPaymentPaid decides
 * whether the binding succeeds. cardsOnBackend reads the card numbers back through
 * PaymentRepository, so each outcome is checked against the saved data as well as the screen.
 */
package am.nikita.fortunecup.payment

import am.nikita.fortunecup.AppTest
import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.repository.PaymentRepository
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.account.profile.adapter.SingleCreditCardAdapter
import am.nikita.fortunecup.ui.account.profile.creditcards.CreditCardsFragment
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedDrawable
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/** The payment methods screen of the account tab. */
class CreditCardsTest : AppTest() {

    private fun openPaymentMethods(): MainActivity {
        val main = launch()
        selectTab(main, 4)
        tap(main, R.id.account_payment_method)
        assertTrue(currentFragment(main) is CreditCardsFragment)
        return main
    }

    private fun cardsOnBackend(): List<String?> = runBlocking {
        (koin<PaymentRepository>().getCreditCards() as UiState.Success).data.map { it.cardNumber }
    }

    @Test
    fun boundCardIsListedAndDeletedThroughItsMenu() {
        val user = signUp()
        backend.addCard(user, "5555 55** **** 4444", "ANI PETROSYAN", "11/29", "MASTERCARD")
        val main = openPaymentMethods()
        assertTrue(texts(currentFragment(main).requireView()).containsAll(listOf("5555 55** **** 4444", "ANI PETROSYAN")))

        val recycler = currentFragment(main).requireView().findViewById<RecyclerView>(R.id.credit_card_recycler)
        // The only card sits at position 0; the holder is null if the row was never laid out.
        val holder = recycler.findViewHolderForAdapterPosition(0)!!
        holder.itemView.findViewById<View>(R.id.item_card_menu).performClick()
        settle()
        // The holder keeps its PopupMenu in a private field, so reflection reaches it;
        // performIdentifierAction then runs the delete item without the menu being drawn.
        val popup = holder.javaClass.getDeclaredField("popup").apply { isAccessible = true }.get(holder) as PopupMenu
        popup.menu.performIdentifierAction(R.id.delete_item, 0)
        settle()
        assertTrue(dialogTexts().contains("Are you sure you want to delete this card?"))
        shownDialog()!!.findViewById<View>(R.id.ok_button).performClick()
        // The longer settle leaves room for the delete request and the reload of the list before
        // the checks.
        settle(2000)

        assertEquals(emptyList<String?>(), cardsOnBackend())
        assertTrue(texts(currentFragment(main).requireView()).none { it == "5555 55** **** 4444" })
    }

    @Test
    fun noCardIsSelectedWhileThereAreNoCards() {
        // A fresh adapter has no items, so there is nothing to select and the result is null
        // rather than an exception.
        assertNull(SingleCreditCardAdapter(true).getSelectedItem())
    }

    /**
     * Native graphics give the icon bitmaps real pixels, so the sampled colours can be told apart.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachCardTypeHasItsOwnIconColour() {
        val user = signUp()
        for (type in listOf("VISA", "ARCA", "MASTERCARD", "OTHER")) {
            backend.addCard(user, "4111 11** **** 11${type.length}0", "ANI PETROSYAN", "12/30", type)
        }
        val recycler = currentFragment(openPaymentMethods()).requireView().findViewById<RecyclerView>(R.id.credit_card_recycler)
        // The centre pixel of each row's icon is sampled, one for each of the four card types.
        val colours = (0 until 4).map {
            val icon = recycler.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<ImageView>(R.id.card_image)
            (icon.drawable as RoundedDrawable).sourceBitmap.let { it.getPixel(it.width / 2, it.height / 2) }
        }
        // Four distinct colours in the set means no two card types share one.
        assertEquals(4, colours.toSet().size)
    }

    @Test
    fun attachingACardTheProcessorLeavesUnpaidShowsTheErrorDialog() {
        signUp()
        val main = openPaymentMethods()
        // The empty-state text confirms that the account starts with no cards.
        assertTrue(texts(currentFragment(main).requireView()).contains("You have no saved cards yet."))

        tap(main, R.id.add_card)
        // Nothing marks the binding payment paid, so the callback finds it unpaid.
        finishPaymentPage(main)

        assertTrue(currentFragment(main) is CreditCardsFragment)
        assertTrue(dialogTexts().contains("Payment failed"))
        assertEquals(emptyList<String?>(), cardsOnBackend())
        assertTrue(texts(currentFragment(main).requireView()).contains("You have no saved cards yet."))
    }

    @Test
    fun cardBoundByTheProcessorIsListedOnReturn() {
        signUp()
        val main = openPaymentMethods()
        tap(main, R.id.add_card)
        // The last payment id is the binding payment started by the add_card tap.
        backend.setPaymentPaid(backend.lastPaymentId())
        finishPaymentPage(main)

        assertTrue(currentFragment(main) is CreditCardsFragment)
        // A successful binding returns to the list with no dialog at all.
        assertTrue(dialogTexts().isEmpty())
        // The test adds no card itself, so this number comes from the backend binding the card
        // once its payment is paid.
        assertTrue(texts(currentFragment(main).requireView()).contains("4111 11** **** 1111"))
    }
}
