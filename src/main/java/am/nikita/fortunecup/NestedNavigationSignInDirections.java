/*
 * Supplies the navigation action that jumps from anywhere in the sign-in graph to the account
 * screen, carrying no arguments.
 */
package am.nikita.fortunecup;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class NestedNavigationSignInDirections {
  private NestedNavigationSignInDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalToAccountFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_to_accountFragment);
  }
}
