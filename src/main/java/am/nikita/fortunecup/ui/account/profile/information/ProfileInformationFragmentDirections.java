/*
 * Builds the two targets reachable from the profile screen, the change-password screen and the
 * country picker. Each is an ActionOnlyNavDirections that carries only its action id and an empty
 * argument bundle.
 */
package am.nikita.fortunecup.ui.account.profile.information;

import am.nikita.fortunecup.R;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

/**
 * Actions leaving the profile screen; neither takes arguments.
 */
public class ProfileInformationFragmentDirections {
    private ProfileInformationFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionToChangePasswordFragment() {
        return new ActionOnlyNavDirections(R.id.action_to_changePasswordFragment);
    }

    @NonNull
    public static NavDirections actionToCountryDialogFragment() {
        return new ActionOnlyNavDirections(R.id.action_to_countryDialogFragment);
    }
}
