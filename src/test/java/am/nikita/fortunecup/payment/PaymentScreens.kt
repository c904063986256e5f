package am.nikita.fortunecup.payment

import am.nikita.fortunecup.AppTest
import am.nikita.fortunecup.R
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.common.PaymentFragment
import android.app.Dialog
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.host.AppHost
import java.net.URL

// Steps shared by the payment tests: the screens are driven as a user would, the payment page's
// end as the stand-in's page does it (it sends the browser to the callback written in it).

internal fun selectTab(main: MainActivity, index: Int) {
    main.findViewById<TabLayout>(R.id.bottom_navigation_main).getTabAt(index)!!.select()
    // 1500 ms lets the selected tab's fragment load its data.
    AppHost.settle(1500)
}

internal fun AppTest.tap(main: MainActivity, id: Int) {
    currentFragment(main).requireView().findViewById<View>(id).performClick()
    AppHost.settle(1500)
}

/** The payment web view opens the callback URL its page (the stand-in's processor page) leads to. */
internal fun AppTest.finishPaymentPage(main: MainActivity) {
    val fragment = currentFragment(main)
    assertTrue("the payment web view is shown, not $fragment", fragment is PaymentFragment)
    val web = fragment.requireView().findViewById<WebView>(R.id.payment_web_page)
    val shadow = shadowOf(web)
    // The web view either loaded a URL, fetched here to read the page, or was given the page as
    // data with a base URL.
    val page = shadow.lastLoadedUrl?.let { URL(it).readText() } ?: shadow.lastLoadDataWithBaseURL.data
    // The first href in the page is taken as the callback. A page without one fails here on !!.
    val callback = Uri.parse(Regex("href=\"([^\"]+)\"").find(page)!!.groupValues[1])
    // true means the client kept the WebView from loading the callback and handled it itself.
    assertTrue("the callback is kept from loading", shadow.webViewClient.shouldOverrideUrlLoading(web, redirectTo(callback)))
    AppHost.settle(2000)
}

/** The main frame's redirect to [url], as the WebView hands it to its client. */
internal fun redirectTo(url: Uri) = object : WebResourceRequest {
    override fun getUrl() = url
    // Main frame, redirect and no gesture: the shape of a server redirect, not a link the user
    // tapped.
    override fun isForMainFrame() = true
    override fun isRedirect() = true
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/** The dialog on top, if one is showing. */
internal fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

/**
 * Empty when no dialog is showing, so a contains check fails instead of throwing.
 */
internal fun AppTest.dialogTexts(): List<String> = shownDialog()?.let { texts(it.window!!.decorView) }.orEmpty()

/**
 * Snackbars are found by collecting every text in the window, so other visible texts are in the
 * list too.
 */
internal fun AppTest.snackbarTexts(main: MainActivity): List<String> = texts(main.window.decorView)
