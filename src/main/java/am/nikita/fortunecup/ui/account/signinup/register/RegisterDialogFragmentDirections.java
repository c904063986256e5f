/*
 * Builds the navigation actions that leave the register dialog. The conditions action is an
 * ActionOnlyNavDirections holding only its id, and the global account action is taken from the
 * nested sign-in graph's directions. The confirm-code action carries a boolean flag and a username
 * in the nested ActionToConfirmCodeFragment. Its getArguments turns that map into a Bundle when
 * navigation reads it.
 */
package am.nikita.fortunecup.ui.account.signinup.register;

import am.nikita.fortunecup.NestedNavigationSignInDirections;
import am.nikita.fortunecup.R;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class RegisterDialogFragmentDirections {
    private RegisterDialogFragmentDirections() {
    }

    @NonNull
    public static ActionToConfirmCodeFragment actionToConfirmCodeFragment(boolean isFromRegister,
            @NonNull String username) {
        return new ActionToConfirmCodeFragment(isFromRegister, username);
    }

    @NonNull
    public static NavDirections actionRegisterFragmentToConditionFragment2() {
        return new ActionOnlyNavDirections(R.id.action_registerFragment_to_conditionFragment2);
    }

    @NonNull
    public static NavDirections actionGlobalToAccountFragment() {
        return NestedNavigationSignInDirections.actionGlobalToAccountFragment();
    }

    /**
     * Action with arguments. Values sit in a map keyed by name, setters can replace them after
     * creation and return this for chaining, and getActionId names the action to run.
     */
    public static class ActionToConfirmCodeFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionToConfirmCodeFragment(boolean isFromRegister, @NonNull String username) {
            // isFromRegister is a primitive, so only username needs a null check. If that check
            // throws, no instance escapes, and the flag already stored does not matter.
            this.arguments.put("isFromRegister", isFromRegister);
            if (username == null) {
                throw new IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("username", username);
        }

        @NonNull
        public ActionToConfirmCodeFragment setIsFromRegister(boolean isFromRegister) {
            this.arguments.put("isFromRegister", isFromRegister);
            return this;
        }

        @NonNull
        public ActionToConfirmCodeFragment setUsername(@NonNull String username) {
            if (username == null) {
                throw new IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("username", username);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("isFromRegister")) {
                // The constructor puts both keys, so both guards pass. The boolean is unboxed from
                // the Boolean held in the map.
                boolean isFromRegister = (boolean) arguments.get("isFromRegister");
                __result.putBoolean("isFromRegister", isFromRegister);
            }
            if (arguments.containsKey("username")) {
                String username = (String) arguments.get("username");
                __result.putString("username", username);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_to_confirmCodeFragment;
        }

        @SuppressWarnings("unchecked")
        public boolean getIsFromRegister() {
            // The constructor always stores the flag and the setter replaces it with a primitive,
            // so this unboxing never meets null.
            return (boolean) arguments.get("isFromRegister");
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
            ActionToConfirmCodeFragment that = (ActionToConfirmCodeFragment) object;
            // Compares key presence and values for the flag, then for the username, and finally
            // the action id.
            if (arguments.containsKey("isFromRegister") != that.arguments.containsKey("isFromRegister")) {
                return false;
            }
            if (getIsFromRegister() != that.getIsFromRegister()) {
                return false;
            }
            if (arguments.containsKey("username") != that.arguments.containsKey("username")) {
                return false;
            }
            if (getUsername() != null ? !getUsername().equals(that.getUsername()) : that.getUsername() != null) {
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
            // For example, with isFromRegister true: 31*1+1 = 32. Next, 31*32 = 992 plus the
            // username's hash. That total is then multiplied by 31, and the action id is added.
            result = 31 * result + (getIsFromRegister() ? 1 : 0);
            result = 31 * result + (getUsername() != null ? getUsername().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Puts the action id ahead of the arguments, so printed actions with the same values
            // can still be told apart.
            return "ActionToConfirmCodeFragment(actionId=" + getActionId() + "){"
                    + "isFromRegister=" + getIsFromRegister()
                    + ", username=" + getUsername()
                    + "}";
        }
    }
}
