/*
 * Builds the navigation action from the photo-taking screen to the teller-choosing destination,
 * carrying an optional first image URI. Unlike the home screen's action of the same name, this URI
 * may be null. No null checks are made, and a null value is still stored and written into the
 * Bundle as a null string.
 */
package am.nikita.fortunecup.ui.makedivination;

import am.nikita.fortunecup.R;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class TakePhotoFragmentDirections {
    private TakePhotoFragmentDirections() {
    }

    @NonNull
    public static ActionToChooseTellerFragment actionToChooseTellerFragment(@Nullable String firstImageUri) {
        return new ActionToChooseTellerFragment(firstImageUri);
    }

    public static class ActionToChooseTellerFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionToChooseTellerFragment(@Nullable String firstImageUri) {
            // The key is stored even when the URI is null, so containsKey in getArguments and
            // equals is true for every instance made through the factory.
            this.arguments.put("firstImageUri", firstImageUri);
        }

        @NonNull
        public ActionToChooseTellerFragment setFirstImageUri(@Nullable String firstImageUri) {
            this.arguments.put("firstImageUri", firstImageUri);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("firstImageUri")) {
                String firstImageUri = (String) arguments.get("firstImageUri");
                // putString accepts null, so the destination receives the key with a null value
                // rather than no key at all.
                __result.putString("firstImageUri", firstImageUri);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_to_choose_teller_fragment;
        }

        @Nullable
        public String getFirstImageUri() {
            return (String) arguments.get("firstImageUri");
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
            if (arguments.containsKey("firstImageUri") != that.arguments.containsKey("firstImageUri")) {
                return false;
            }
            // Two null URIs count as equal; equality also requires the same action id.
            if (getFirstImageUri() != null ? !getFirstImageUri().equals(that.getFirstImageUri()) : that.getFirstImageUri() != null) {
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
            // With a null URI the first term adds 0, so the hash is 31*31 + actionId = 961 +
            // actionId.
            result = 31 * result + (getFirstImageUri() != null ? getFirstImageUri().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionToChooseTellerFragment(actionId=" + getActionId() + "){"
                    + "firstImageUri=" + getFirstImageUri()
                    + "}";
        }
    }
}
