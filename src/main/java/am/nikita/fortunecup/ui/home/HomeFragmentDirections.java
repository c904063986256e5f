/*
 * Builds navigation directions out of the home screen: two actions with no arguments, to the
 * settings and about destinations, and a typed action to the teller-choosing destination that
 * carries a required teller id. The typed action keeps its argument in a map and checks it for
 * null both on construction and in its setter. It turns the argument into a Bundle only when
 * navigation asks for it. Equality and hashing cover both the argument and the action id, so two
 * instances built with the same id compare equal.
 */
package am.nikita.fortunecup.ui.home;

import am.nikita.fortunecup.R;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class HomeFragmentDirections {
    private HomeFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionHomeToSettingsFragment() {
        return new ActionOnlyNavDirections(R.id.action_home_to_settingsFragment);
    }

    @NonNull
    public static NavDirections actionHomeToAboutFragment() {
        return new ActionOnlyNavDirections(R.id.action_home_to_aboutFragment);
    }

    @NonNull
    public static ActionToChooseTellerFragment actionToChooseTellerFragment(@NonNull String tellerId) {
        return new ActionToChooseTellerFragment(tellerId);
    }

    public static class ActionToChooseTellerFragment implements NavDirections {
        /**
         * Argument store keyed by the same names used in the Bundle; the constructor always fills
         * "tellerId", so getArguments always writes it.
         */
        private final HashMap arguments = new HashMap();

        private ActionToChooseTellerFragment(@NonNull String tellerId) {
            // Annotations alone do not stop Java callers from passing null, so this check throws
            // IllegalArgumentException at the call site rather than letting a null required id
            // reach the Bundle.
            if (tellerId == null) {
                throw new IllegalArgumentException("Argument \"tellerId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("tellerId", tellerId);
        }

        @NonNull
        public ActionToChooseTellerFragment setTellerId(@NonNull String tellerId) {
            if (tellerId == null) {
                throw new IllegalArgumentException("Argument \"tellerId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("tellerId", tellerId);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("tellerId")) {
                String tellerId = (String) arguments.get("tellerId");
                __result.putString("tellerId", tellerId);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_to_choose_teller_fragment;
        }

        @NonNull
        public String getTellerId() {
            return (String) arguments.get("tellerId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToChooseTellerFragment that = (ActionToChooseTellerFragment) object;
            if (arguments.containsKey("tellerId") != that.arguments.containsKey("tellerId")) {
                return false;
            }
            // Null-tolerant comparison: two null ids match, and a null id never matches a non-null
            // one.
            if (getTellerId() != null ? !getTellerId().equals(that.getTellerId()) : that.getTellerId() != null) {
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
            // Standard 31-multiplier combination; for id "a" (hash 97) the result is
            // 31*(31*1+97)+actionId = 3968+actionId.
            result = 31 * result + (getTellerId() != null ? getTellerId().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionToChooseTellerFragment(actionId=" + getActionId() + "){"
                    + "tellerId=" + getTellerId()
                    + "}";
        }
    }
}
