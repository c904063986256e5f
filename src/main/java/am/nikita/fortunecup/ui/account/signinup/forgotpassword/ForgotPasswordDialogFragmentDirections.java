/*
 * Supplies the forgot-password dialog's one navigation action, the global move to the account
 * screen. It delegates to the nested sign-in graph's directions, so that action is defined in one
 * place.
 */
package am.nikita.fortunecup.ui.account.signinup.forgotpassword;

import am.nikita.fortunecup.NestedNavigationSignInDirections;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

public class ForgotPasswordDialogFragmentDirections {
    private ForgotPasswordDialogFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionGlobalToAccountFragment() {
        return NestedNavigationSignInDirections.actionGlobalToAccountFragment();
    }
}
