/*
 * Builds the navigation moves available from the divination info screen, each a NavDirections that
 * pairs an action id from R.id with an argument Bundle. The country dialog move carries no
 * arguments. The two pay-request moves wrap a required divinationId in small classes that keep it
 * in a map and write it as a String in getArguments. The payment web view move is handed unchanged
 * to NestedNavigationTellerDirections. There are only static factories and a private constructor,
 * so the outer class is never instantiated.
 */
package am.nikita.fortunecup.ui.makedivination.info;

import am.nikita.fortunecup.NestedNavigationTellerDirections;
import am.nikita.fortunecup.R;
import am.nikita.fortunecup.data.remote.PaymentIntent;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class DivinationInfoFragmentDirections {
  private DivinationInfoFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionToCountryDialogFragment() {
    // ActionOnlyNavDirections supplies only the action id and an empty argument bundle.
    return new ActionOnlyNavDirections(R.id.action_to_countryDialogFragment);
  }

  @NonNull
  public static ActionToPayRequestFragment actionToPayRequestFragment(@NonNull
      String divinationId) {
    return new ActionToPayRequestFragment(divinationId);
  }

  @NonNull
  public static ActionToPayRequestUnAuthFragment actionToPayRequestUnAuthFragment(
      @NonNull String divinationId) {
    return new ActionToPayRequestUnAuthFragment(divinationId);
  }

  @NonNull
  public static NestedNavigationTellerDirections.ActionToPaymentWebViewFragment actionToPaymentWebViewFragment(
      @NonNull PaymentIntent intent, @NonNull String divinationId, boolean isAuth) {
    // Forwards to the shared factory, so this move and its arguments are defined in one place and
    // are also used by the pay-request screens' own direction classes.
    return NestedNavigationTellerDirections.actionToPaymentWebViewFragment(intent, divinationId, isAuth);
  }

  /**
   * Move to the pay request screen. It holds divinationId in a map and writes it under the
   * "divinationId" key, the same key that PayRequestFragmentArgs.fromBundle reads.
   */
  public static class ActionToPayRequestFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionToPayRequestFragment(@NonNull String divinationId) {
      if (divinationId == null) {
        throw new IllegalArgumentException("Argument \"divinationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("divinationId", divinationId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionToPayRequestFragment setDivinationId(@NonNull String divinationId) {
      if (divinationId == null) {
        throw new IllegalArgumentException("Argument \"divinationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("divinationId", divinationId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor and setDivinationId both put the key, and nothing removes it, so the
      // bundle here always contains divinationId.
      if (arguments.containsKey("divinationId")) {
        String divinationId = (String) arguments.get("divinationId");
        __result.putString("divinationId", divinationId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_to_pay_request_fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDivinationId() {
      return (String) arguments.get("divinationId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToPayRequestFragment that = (ActionToPayRequestFragment) object;
      if (arguments.containsKey("divinationId") != that.arguments.containsKey("divinationId")) {
        return false;
      }
      // Compares the ids with a null-safe equals, then compares the action ids.
      if (getDivinationId() != null ? !getDivinationId().equals(that.getDivinationId()) : that.getDivinationId() != null) {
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
      result = 31 * result + (getDivinationId() != null ? getDivinationId().hashCode() : 0);
      // Folds in the action id after the divination id. With an id hash h and an action id a, the
      // result is 31 * (31 + h) + a.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionToPayRequestFragment(actionId=" + getActionId() + "){"
          + "divinationId=" + getDivinationId()
          + "}";
    }
  }

  /**
   * Same shape as ActionToPayRequestFragment, but its bundle key matches the one
   * PayRequestUnAuthFragmentArgs.fromBundle reads.
   */
  public static class ActionToPayRequestUnAuthFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionToPayRequestUnAuthFragment(@NonNull String divinationId) {
      if (divinationId == null) {
        throw new IllegalArgumentException("Argument \"divinationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("divinationId", divinationId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionToPayRequestUnAuthFragment setDivinationId(@NonNull String divinationId) {
      if (divinationId == null) {
        throw new IllegalArgumentException("Argument \"divinationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("divinationId", divinationId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("divinationId")) {
        String divinationId = (String) arguments.get("divinationId");
        __result.putString("divinationId", divinationId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This action id is the only behavioural difference from ActionToPayRequestFragment. The
      // getClass check in equals still keeps the two classes unequal even when they hold the same
      // id.
      return R.id.action_to_payRequestUnAuthFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDivinationId() {
      return (String) arguments.get("divinationId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToPayRequestUnAuthFragment that = (ActionToPayRequestUnAuthFragment) object;
      if (arguments.containsKey("divinationId") != that.arguments.containsKey("divinationId")) {
        return false;
      }
      if (getDivinationId() != null ? !getDivinationId().equals(that.getDivinationId()) : that.getDivinationId() != null) {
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
      result = 31 * result + (getDivinationId() != null ? getDivinationId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionToPayRequestUnAuthFragment(actionId=" + getActionId() + "){"
          + "divinationId=" + getDivinationId()
          + "}";
    }
  }
}
