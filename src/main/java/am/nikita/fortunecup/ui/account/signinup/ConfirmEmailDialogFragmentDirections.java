/*
 * Creates the navigation action from the confirm-code dialog to the password reset step, carrying
 * the confirmation code and the username. The static factory is the only way to get an
 * ActionToForgotPasswordFragment. Its private constructor rejects null values, so both arguments
 * are present from the start. getArguments turns the stored map into the Bundle the navigation
 * component passes to the destination, and getActionId names the action the controller resolves.
 */
package am.nikita.fortunecup.ui.account.signinup;

import am.nikita.fortunecup.R;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

/**
 * Only action from the confirm-code dialog: the password reset step of the recovery flow.
 */
public class ConfirmEmailDialogFragmentDirections {
    /**
     * No instances; the class only groups the static factory.
     */
    private ConfirmEmailDialogFragmentDirections() {
    }

    @NonNull
    public static ActionToForgotPasswordFragment actionToForgotPasswordFragment(
            @NonNull String confirmCode, @NonNull String username) {
        return new ActionToForgotPasswordFragment(confirmCode, username);
    }

    /**
     * Carries confirmCode and username under the keys ForgotPasswordDialogFragmentArgs reads.
     */
    public static class ActionToForgotPasswordFragment implements NavDirections {
        /**
         * Holds "confirmCode" and "username"; the constructor fills both, and the setters only
         * replace them.
         */
        private final HashMap arguments = new HashMap();

        private ActionToForgotPasswordFragment(@NonNull String confirmCode,
                @NonNull String username) {
            // Checked in argument order, so when both are null the confirmCode error is the one
            // thrown.
            if (confirmCode == null) {
                throw new IllegalArgumentException("Argument \"confirmCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("confirmCode", confirmCode);
            if (username == null) {
                throw new IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("username", username);
        }

        @NonNull
        public ActionToForgotPasswordFragment setConfirmCode(@NonNull String confirmCode) {
            if (confirmCode == null) {
                throw new IllegalArgumentException("Argument \"confirmCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("confirmCode", confirmCode);
            return this;
        }

        @NonNull
        public ActionToForgotPasswordFragment setUsername(@NonNull String username) {
            if (username == null) {
                throw new IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("username", username);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Both keys are always present after construction, so the bundle always carries two
            // strings.
            if (arguments.containsKey("confirmCode")) {
                String confirmCode = (String) arguments.get("confirmCode");
                __result.putString("confirmCode", confirmCode);
            }
            if (arguments.containsKey("username")) {
                String username = (String) arguments.get("username");
                __result.putString("username", username);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // The same for every instance; the NavController looks this id up in the current graph
            // to find the destination.
            return R.id.action_to_forgotPasswordFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getConfirmCode() {
            return (String) arguments.get("confirmCode");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getUsername() {
            return (String) arguments.get("username");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToForgotPasswordFragment that = (ActionToForgotPasswordFragment) object;
            if (arguments.containsKey("confirmCode") != that.arguments.containsKey("confirmCode")) {
                return false;
            }
            if (getConfirmCode() != null ? !getConfirmCode().equals(that.getConfirmCode()) : that.getConfirmCode() != null) {
                return false;
            }
            if (arguments.containsKey("username") != that.arguments.containsKey("username")) {
                return false;
            }
            if (getUsername() != null ? !getUsername().equals(that.getUsername()) : that.getUsername() != null) {
                return false;
            }
            // The action id is part of equality and of the hash, though within this class it is
            // the same for every instance.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Example: confirmCode "1" (hash 49) and username "a" (hash 97) give 31+49 = 80, then
            // 31*80+97 = 2577, then 31*2577 plus the action id.
            result = 31 * result + (getConfirmCode() != null ? getConfirmCode().hashCode() : 0);
            result = 31 * result + (getUsername() != null ? getUsername().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionToForgotPasswordFragment(actionId=" + getActionId() + "){"
                    + "confirmCode=" + getConfirmCode()
                    + ", username=" + getUsername()
                    + "}";
        }
    }
}
