/*
 * Holds the arguments received by the teller-choosing destination, both optional strings: a teller
 * id and a first image URI. Instances come from a Bundle, from a SavedStateHandle or from the
 * Builder. They can be written back to either container with toBundle and toSavedStateHandle.
 * Every read and write path handles both keys and puts null for a key that is absent. A caller
 * that supplies only one key therefore still yields a full pair, and a missing argument and an
 * explicit null read the same.
 */
package am.nikita.fortunecup.ui.makedivination.chooseteller;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ChooseTellerFragmentArgs implements NavArgs {
    /**
     * Keyed by the argument names; after fromBundle or fromSavedStateHandle both keys are present,
     * possibly with null values.
     */
    private final HashMap arguments = new HashMap();

    private ChooseTellerFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private ChooseTellerFragmentArgs(HashMap argumentsMap) {
        // Copies the Builder's map, so later setter calls on that Builder do not change an
        // instance already built.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static ChooseTellerFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ChooseTellerFragmentArgs __result = new ChooseTellerFragmentArgs();
        // Gives the Bundle this class's loader before any value is read from it.
        bundle.setClassLoader(ChooseTellerFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("tellerId")) {
            String tellerId;
            tellerId = bundle.getString("tellerId");
            __result.arguments.put("tellerId", tellerId);
        } else {
            // An absent key becomes an explicit null, so getTellerId returns null both for a
            // missing argument and for one passed as null.
            __result.arguments.put("tellerId", null);
        }
        if (bundle.containsKey("firstImageUri")) {
            String firstImageUri;
            firstImageUri = bundle.getString("firstImageUri");
            __result.arguments.put("firstImageUri", firstImageUri);
        } else {
            __result.arguments.put("firstImageUri", null);
        }
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static ChooseTellerFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        ChooseTellerFragmentArgs __result = new ChooseTellerFragmentArgs();
        if (savedStateHandle.contains("tellerId")) {
            String tellerId;
            // The generic get result is cast to String by this assignment, so a non-string value
            // stored under this key fails here with ClassCastException.
            tellerId = savedStateHandle.get("tellerId");
            __result.arguments.put("tellerId", tellerId);
        } else {
            __result.arguments.put("tellerId", null);
        }
        if (savedStateHandle.contains("firstImageUri")) {
            String firstImageUri;
            firstImageUri = savedStateHandle.get("firstImageUri");
            __result.arguments.put("firstImageUri", firstImageUri);
        } else {
            __result.arguments.put("firstImageUri", null);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTellerId() {
        return (String) arguments.get("tellerId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getFirstImageUri() {
        return (String) arguments.get("firstImageUri");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("tellerId")) {
            String tellerId = (String) arguments.get("tellerId");
            __result.putString("tellerId", tellerId);
        } else {
            __result.putString("tellerId", null);
        }
        if (arguments.containsKey("firstImageUri")) {
            String firstImageUri = (String) arguments.get("firstImageUri");
            __result.putString("firstImageUri", firstImageUri);
        } else {
            __result.putString("firstImageUri", null);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        // Mirrors toBundle, writing both keys into a new SavedStateHandle, with null for any
        // missing one.
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("tellerId")) {
            String tellerId = (String) arguments.get("tellerId");
            __result.set("tellerId", tellerId);
        } else {
            __result.set("tellerId", null);
        }
        if (arguments.containsKey("firstImageUri")) {
            String firstImageUri = (String) arguments.get("firstImageUri");
            __result.set("firstImageUri", firstImageUri);
        } else {
            __result.set("firstImageUri", null);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ChooseTellerFragmentArgs that = (ChooseTellerFragmentArgs) object;
        // Key presence is compared before the value, so a Builder-made instance without tellerId
        // differs from a fromBundle one that holds null for it.
        if (arguments.containsKey("tellerId") != that.arguments.containsKey("tellerId")) {
            return false;
        }
        if (getTellerId() != null ? !getTellerId().equals(that.getTellerId()) : that.getTellerId() != null) {
            return false;
        }
        if (arguments.containsKey("firstImageUri") != that.arguments.containsKey("firstImageUri")) {
            return false;
        }
        if (getFirstImageUri() != null ? !getFirstImageUri().equals(that.getFirstImageUri()) : that.getFirstImageUri() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With both values null the hash is 31*(31*1+0)+0 = 961.
        result = 31 * result + (getTellerId() != null ? getTellerId().hashCode() : 0);
        result = 31 * result + (getFirstImageUri() != null ? getFirstImageUri().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ChooseTellerFragmentArgs{"
                + "tellerId=" + getTellerId()
                + ", firstImageUri=" + getFirstImageUri()
                + "}";
    }

    /**
     * Fills the argument map one key at a time; keys left unset stay absent from built instances
     * rather than set to null.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder() {
        }

        @SuppressWarnings("unchecked")
        public Builder(ChooseTellerFragmentArgs original) {
            // Copies every entry of an existing instance, so editing this Builder leaves that
            // instance unchanged.
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public ChooseTellerFragmentArgs build() {
            // Each call builds a new instance from a copy of the current map, so one Builder can
            // produce several independent results.
            ChooseTellerFragmentArgs result = new ChooseTellerFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setTellerId(@Nullable String tellerId) {
            this.arguments.put("tellerId", tellerId);
            return this;
        }

        @NonNull
        public Builder setFirstImageUri(@Nullable String firstImageUri) {
            this.arguments.put("firstImageUri", firstImageUri);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getTellerId() {
            return (String) arguments.get("tellerId");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getFirstImageUri() {
            return (String) arguments.get("firstImageUri");
        }
    }
}
