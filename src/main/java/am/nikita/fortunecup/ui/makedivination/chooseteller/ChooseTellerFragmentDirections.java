/*
 * Builds the navigation actions that leave the teller-choosing screen. One leads to the divination
 * info destination and carries a required DivinationPayload. The other, toward the payment web
 * view, comes from the nested teller graph's directions and passes the payment intent, return
 * fragment id and product flag through unchanged. The payload action stores its object in a map.
 * It decides only when getArguments is called whether to write the payload to the Bundle as a
 * Parcelable or as a Serializable.
 */
package am.nikita.fortunecup.ui.makedivination.chooseteller;

import am.nikita.fortunecup.NestedNavigationTellerDirections;
import am.nikita.fortunecup.R;
import am.nikita.fortunecup.data.remote.PaymentIntent;
import am.nikita.fortunecup.data.remote.payload.DivinationPayload;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public class ChooseTellerFragmentDirections {
    private ChooseTellerFragmentDirections() {
    }

    @NonNull
    public static ActionToDivinationInfoFragment actionToDivinationInfoFragment(
            @NonNull DivinationPayload payload) {
        return new ActionToDivinationInfoFragment(payload);
    }

    @NonNull
    public static NestedNavigationTellerDirections.ActionToPaymentWebViewFragment actionToPaymentWebViewFragment(
            @NonNull PaymentIntent paymentIntent, @NonNull String returnFragmentId,
            boolean isForProduct) {
        // Delegation means the returned object, and any checks it makes on its arguments, are
        // those of the nested teller graph's directions.
        return NestedNavigationTellerDirections.actionToPaymentWebViewFragment(paymentIntent, returnFragmentId, isForProduct);
    }

    public static class ActionToDivinationInfoFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionToDivinationInfoFragment(@NonNull DivinationPayload payload) {
            // Rejects null up front with IllegalArgumentException; the setter does the same, so
            // getPayload, annotated non-null, never returns null for these instances.
            if (payload == null) {
                throw new IllegalArgumentException("Argument \"payload\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("payload", payload);
        }

        @NonNull
        public ActionToDivinationInfoFragment setPayload(@NonNull DivinationPayload payload) {
            if (payload == null) {
                throw new IllegalArgumentException("Argument \"payload\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("payload", payload);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("payload")) {
                DivinationPayload payload = (DivinationPayload) arguments.get("payload");
                // The type test is on the declared class rather than on the object, so the branch
                // taken is fixed for DivinationPayload; a null payload would also take this
                // branch, since casting null always succeeds.
                if (Parcelable.class.isAssignableFrom(DivinationPayload.class) || payload == null) {
                    __result.putParcelable("payload", (Parcelable) Parcelable.class.cast(payload));
                } else if (Serializable.class.isAssignableFrom(DivinationPayload.class)) {
                    __result.putSerializable("payload", (Serializable) Serializable.class.cast(payload));
                } else {
                    // Reached only if DivinationPayload is neither Parcelable nor Serializable, in
                    // which case every read of this action's arguments throws.
                    throw new UnsupportedOperationException(DivinationPayload.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_to_divinationInfoFragment;
        }

        @NonNull
        public DivinationPayload getPayload() {
            return (DivinationPayload) arguments.get("payload");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToDivinationInfoFragment that = (ActionToDivinationInfoFragment) object;
            if (arguments.containsKey("payload") != that.arguments.containsKey("payload")) {
                return false;
            }
            // Payload comparison relies on DivinationPayload.equals, which decides whether two
            // actions with equal content compare equal.
            if (getPayload() != null ? !getPayload().equals(that.getPayload()) : that.getPayload() != null) {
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
            // Combines the payload's hash and the action id with multiplier 31, starting from 1,
            // over the same fields that equals compares.
            result = 31 * result + (getPayload() != null ? getPayload().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionToDivinationInfoFragment(actionId=" + getActionId() + "){"
                    + "payload=" + getPayload()
                    + "}";
        }
    }
}
