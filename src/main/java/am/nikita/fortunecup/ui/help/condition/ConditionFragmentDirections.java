/*
 * Exposes the global action to the account destination for the condition screen by delegating to
 * the nested sign-in graph's directions, so both return the same directions.
 */
package am.nikita.fortunecup.ui.help.condition;

import am.nikita.fortunecup.NestedNavigationSignInDirections;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

public class ConditionFragmentDirections {
    private ConditionFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionGlobalToAccountFragment() {
        return NestedNavigationSignInDirections.actionGlobalToAccountFragment();
    }
}
