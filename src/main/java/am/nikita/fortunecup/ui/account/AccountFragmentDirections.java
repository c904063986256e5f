/*
 * Builds the navigation directions for actions that leave the account screen. Four of the five
 * factory methods return an ActionOnlyNavDirections, which carries only an action id and an empty
 * argument bundle. The profile action returns ActionAccountToProfileFragment instead: it keeps its
 * user in a map and turns it into a Bundle only when the navigation controller asks for
 * getArguments. Its equality and hashing cover both the user and the action id, so two directions
 * to the same action with equal users compare equal.
 */
package am.nikita.fortunecup.ui.account;

import am.nikita.fortunecup.R;
import am.nikita.fortunecup.data.remote.model.user.User;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Actions leaving the account screen; only the profile action carries an argument.
 */
public class AccountFragmentDirections {
    /**
     * Private, so the class only holds static factory methods.
     */
    private AccountFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionToSignInFragment() {
        return new ActionOnlyNavDirections(R.id.action_to_signInFragment);
    }

    @NonNull
    public static NavDirections actionAccountToSettingsFragment() {
        return new ActionOnlyNavDirections(R.id.action_account_to_settingsFragment);
    }

    @NonNull
    public static NavDirections actionAccountToPaymentMethodFragment() {
        return new ActionOnlyNavDirections(R.id.action_account_to_paymentMethodFragment);
    }

    /**
     * Passes the user straight to the constructor, which throws IllegalArgumentException on null
     * because the annotation alone is not enforced at runtime.
     */
    @NonNull
    public static ActionAccountToProfileFragment actionAccountToProfileFragment(
            @NonNull User user) {
        return new ActionAccountToProfileFragment(user);
    }

    @NonNull
    public static NavDirections actionToAddBalanceFragment() {
        return new ActionOnlyNavDirections(R.id.action_to_addBalanceFragment);
    }

    /**
     * Carries the required user under the "user" key that ProfileInformationFragmentArgs reads.
     */
    public static class ActionAccountToProfileFragment implements NavDirections {
        /**
         * A raw map keyed by argument name. The constructor always puts "user", so the containsKey
         * checks in getArguments and equals are true for every instance built here.
         */
        private final HashMap arguments = new HashMap();

        private ActionAccountToProfileFragment(@NonNull User user) {
            if (user == null) {
                throw new IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("user", user);
        }

        /**
         * Replaces the stored user and returns the same instance so calls can be chained. Null is
         * rejected the same way as in the constructor.
         */
        @NonNull
        public ActionAccountToProfileFragment setUser(@NonNull User user) {
            if (user == null) {
                throw new IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("user", user);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // The user is written as a Parcelable when User implements Parcelable, or as a
            // Serializable otherwise. A null value would also take the Parcelable branch. A class
            // implementing neither throws UnsupportedOperationException when navigation asks for
            // the arguments.
            Bundle __result = new Bundle();
            if (arguments.containsKey("user")) {
                User user = (User) arguments.get("user");
                if (Parcelable.class.isAssignableFrom(User.class) || user == null) {
                    __result.putParcelable("user", (Parcelable) Parcelable.class.cast(user));
                } else if (Serializable.class.isAssignableFrom(User.class)) {
                    __result.putSerializable("user", (Serializable) Serializable.class.cast(user));
                } else {
                    throw new UnsupportedOperationException(User.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_account_to_profileFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public User getUser() {
            return (User) arguments.get("user");
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionAccountToProfileFragment that = (ActionAccountToProfileFragment) object;
            if (arguments.containsKey("user") != that.arguments.containsKey("user")) {
                return false;
            }
            // Users are compared with equals, so actions built from distinct but equal User
            // objects are equal.
            if (getUser() != null ? !getUser().equals(that.getUser()) : that.getUser() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // For a user hash h and action id a the result is 31 * (31 + h) + a, that is 961 + 31h
            // + a, with int overflow wrapping. For example, h = 0 and a = 5 give 966.
            int result = 1;
            result = 31 * result + (getUser() != null ? getUser().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionAccountToProfileFragment(actionId=" + getActionId() + "){"
                    + "user=" + getUser()
                    + "}";
        }
    }
}
