/*
 * Static factories for actions leaving the login dialog. Two are plain actions that carry only an
 * action id and no arguments, and the global account action comes from the nested sign-in graph's
 * directions. Each result is a NavDirections, the form a NavController navigates with.
 */
package am.nikita.fortunecup.ui.account.signinup.login;

import am.nikita.fortunecup.NestedNavigationSignInDirections;
import am.nikita.fortunecup.R;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class LoginDialogFragmentDirections {
    private LoginDialogFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionLoginFragmentToSendEmailFragment() {
        return new ActionOnlyNavDirections(R.id.action_loginFragment_to_sendEmailFragment);
    }

    @NonNull
    public static NavDirections actionLoginFragmentToRegisterFragment() {
        return new ActionOnlyNavDirections(R.id.action_loginFragment_to_registerFragment);
    }

    @NonNull
    public static NavDirections actionGlobalToAccountFragment() {
        return NestedNavigationSignInDirections.actionGlobalToAccountFragment();
    }
}
