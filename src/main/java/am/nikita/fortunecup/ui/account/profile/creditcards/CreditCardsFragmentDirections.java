package am.nikita.fortunecup.ui.account.profile.creditcards;

import am.nikita.fortunecup.R;
import am.nikita.fortunecup.data.remote.PaymentIntent;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Only action from the credit cards screen: the payment web view of the account graph, with the
 * same three arguments as the nested teller graph's action.
 */
public class CreditCardsFragmentDirections {
    private CreditCardsFragmentDirections() {
    }

    @NonNull
    public static ActionToPaymentWebViewFragment actionToPaymentWebViewFragment(
            @NonNull PaymentIntent intent, @NonNull String paymentHtml, boolean isAuthorized) {
        return new ActionToPaymentWebViewFragment(intent, paymentHtml, isAuthorized);
    }

    public static class ActionToPaymentWebViewFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionToPaymentWebViewFragment(@NonNull PaymentIntent intent,
                @NonNull String paymentHtml, boolean isAuthorized) {
            if (intent == null) {
                throw new IllegalArgumentException("Argument \"intent\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("intent", intent);
            if (paymentHtml == null) {
                throw new IllegalArgumentException("Argument \"paymentHtml\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("paymentHtml", paymentHtml);
            this.arguments.put("isAuthorized", isAuthorized);
        }

        @NonNull
        public ActionToPaymentWebViewFragment setIntent(@NonNull PaymentIntent intent) {
            if (intent == null) {
                throw new IllegalArgumentException("Argument \"intent\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("intent", intent);
            return this;
        }

        @NonNull
        public ActionToPaymentWebViewFragment setPaymentHtml(@NonNull String paymentHtml) {
            if (paymentHtml == null) {
                throw new IllegalArgumentException("Argument \"paymentHtml\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("paymentHtml", paymentHtml);
            return this;
        }

        @NonNull
        public ActionToPaymentWebViewFragment setIsAuthorized(boolean isAuthorized) {
            this.arguments.put("isAuthorized", isAuthorized);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("intent")) {
                PaymentIntent intent = (PaymentIntent) arguments.get("intent");
                // PaymentIntent is an enum, so it takes the Serializable branch.
                if (Parcelable.class.isAssignableFrom(PaymentIntent.class) || intent == null) {
                    __result.putParcelable("intent", Parcelable.class.cast(intent));
                } else if (Serializable.class.isAssignableFrom(PaymentIntent.class)) {
                    __result.putSerializable("intent", Serializable.class.cast(intent));
                } else {
                    throw new UnsupportedOperationException(PaymentIntent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("paymentHtml")) {
                String paymentHtml = (String) arguments.get("paymentHtml");
                __result.putString("paymentHtml", paymentHtml);
            }
            if (arguments.containsKey("isAuthorized")) {
                boolean isAuthorized = (boolean) arguments.get("isAuthorized");
                __result.putBoolean("isAuthorized", isAuthorized);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_to_paymentWebViewFragment;
        }

        @NonNull
        public PaymentIntent getIntent() {
            return (PaymentIntent) arguments.get("intent");
        }

        @NonNull
        public String getPaymentHtml() {
            return (String) arguments.get("paymentHtml");
        }

        @SuppressWarnings("unchecked")
        public boolean getIsAuthorized() {
            return (boolean) arguments.get("isAuthorized");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToPaymentWebViewFragment that = (ActionToPaymentWebViewFragment) object;
            if (arguments.containsKey("intent") != that.arguments.containsKey("intent")) {
                return false;
            }
            if (getIntent() != null ? !getIntent().equals(that.getIntent()) : that.getIntent() != null) {
                return false;
            }
            if (arguments.containsKey("paymentHtml") != that.arguments.containsKey("paymentHtml")) {
                return false;
            }
            if (getPaymentHtml() != null ? !getPaymentHtml().equals(that.getPaymentHtml()) : that.getPaymentHtml() != null) {
                return false;
            }
            if (arguments.containsKey("isAuthorized") != that.arguments.containsKey("isAuthorized")) {
                return false;
            }
            if (getIsAuthorized() != that.getIsAuthorized()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getIntent() != null ? getIntent().hashCode() : 0);
            result = 31 * result + (getPaymentHtml() != null ? getPaymentHtml().hashCode() : 0);
            result = 31 * result + (getIsAuthorized() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionToPaymentWebViewFragment(actionId=" + getActionId() + "){"
                    + "intent=" + getIntent()
                    + ", paymentHtml=" + getPaymentHtml()
                    + ", isAuthorized=" + getIsAuthorized()
                    + "}";
        }
    }
}
