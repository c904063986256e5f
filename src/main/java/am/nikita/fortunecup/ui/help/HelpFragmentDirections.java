/*
 * Supplies the navigation directions that leave the help screen: one action, with no arguments,
 * that leads to the condition destination.
 */
package am.nikita.fortunecup.ui.help;

import am.nikita.fortunecup.R;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class HelpFragmentDirections {
    private HelpFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionToConditionFragment() {
        return new ActionOnlyNavDirections(R.id.action_to_conditionFragment);
    }
}
