/*
 * Exposes the payment screen's route to the payment web view. It delegates to the nested teller
 * graph's directions and passes the intent, HTML and flag through unchanged, so the action and its
 * argument handling live in that one class.
 */
package am.nikita.fortunecup.ui.common;

import am.nikita.fortunecup.NestedNavigationTellerDirections;
import am.nikita.fortunecup.data.remote.PaymentIntent;

import androidx.annotation.NonNull;

public class PaymentFragmentDirections {
    private PaymentFragmentDirections() {
    }

    @NonNull
    public static NestedNavigationTellerDirections.ActionToPaymentWebViewFragment actionToPaymentWebViewFragment(
            @NonNull PaymentIntent intent, @NonNull String paymentHtml, boolean isAuthorized) {
        return NestedNavigationTellerDirections.actionToPaymentWebViewFragment(intent, paymentHtml,
                isAuthorized);
    }
}
