/*
 * Reads, stores and writes back the profile screen's single argument, a User under the key "user".
 * Values enter through fromBundle, fromSavedStateHandle or the Builder, and each of these rejects
 * a missing or null user. All three fill one private map that getUser, toBundle and
 * toSavedStateHandle read. toBundle and toSavedStateHandle pick Parcelable or Serializable storage
 * by checking User's type at run time, so the same key round-trips through either container, and
 * equals and hashCode depend only on the stored user.
 */
package am.nikita.fortunecup.ui.account.profile.information;

import am.nikita.fortunecup.data.remote.model.user.User;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Carries the one required "user" argument of the profile screen.
 */
public class ProfileInformationFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; "user" is the only key ever put, and nothing changes it once
     * the instance is built.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used only by the two factory methods, which fill the map themselves.
     */
    private ProfileInformationFragmentArgs() {
    }

    /**
     * Copies the builder's map, so later builder calls do not change an args object already built.
     */
    private ProfileInformationFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static ProfileInformationFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ProfileInformationFragmentArgs __result = new ProfileInformationFragmentArgs();
        // The class loader is set before reading so the bundle can unparcel the User class.
        bundle.setClassLoader(ProfileInformationFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("user")) {
            // Fails fast when User can be neither parcelled nor serialized, since neither bundle
            // path could then hold it.
            if (!Parcelable.class.isAssignableFrom(User.class) &&
                    !Serializable.class.isAssignableFrom(User.class)) {
                throw new UnsupportedOperationException(User.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            User user;
            // bundle.get returns whatever object was stored; a value of another type makes this
            // cast throw ClassCastException.
            user = (User) bundle.get("user");
            if (user == null) {
                throw new IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("user", user);
        } else {
            throw new IllegalArgumentException("Required argument \"user\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public static ProfileInformationFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        ProfileInformationFragmentArgs __result = new ProfileInformationFragmentArgs();
        // Unlike fromBundle, there is no class loader or type check step here, because the handle
        // already holds the object itself.
        if (savedStateHandle.contains("user")) {
            User user;
            user = savedStateHandle.get("user");
            if (user == null) {
                throw new IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("user", user);
        } else {
            throw new IllegalArgumentException("Required argument \"user\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public User getUser() {
        // Every construction path stores a non-null user, so this yields the user given when the
        // instance was built.
        return (User) arguments.get("user");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("user")) {
            User user = (User) arguments.get("user");
            // Parcelable is tried first; a null user also takes this branch, because casting null
            // succeeds and putParcelable stores it.
            if (Parcelable.class.isAssignableFrom(User.class) || user == null) {
                __result.putParcelable("user", (Parcelable) Parcelable.class.cast(user));
            } else if (Serializable.class.isAssignableFrom(User.class)) {
                __result.putSerializable("user", (Serializable) Serializable.class.cast(user));
            } else {
                throw new UnsupportedOperationException(User.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("user")) {
            User user = (User) arguments.get("user");
            // Makes the same type choice as toBundle, so fromSavedStateHandle reads back what is
            // written here.
            if (Parcelable.class.isAssignableFrom(User.class) || user == null) {
                __result.set("user", (Parcelable) Parcelable.class.cast(user));
            } else if (Serializable.class.isAssignableFrom(User.class)) {
                __result.set("user", (Serializable) Serializable.class.cast(user));
            } else {
                throw new UnsupportedOperationException(User.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ProfileInformationFragmentArgs that = (ProfileInformationFragmentArgs) object;
        // Key presence is compared first, so an instance without "user" never equals one that has
        // it.
        if (arguments.containsKey("user") != that.arguments.containsKey("user")) {
            return false;
        }
        if (getUser() != null ? !getUser().equals(that.getUser()) : that.getUser() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starting from 1 gives 31 + user.hashCode(): a user whose hashCode is 5 gives 36, and a
        // null user gives 31.
        result = 31 * result + (getUser() != null ? getUser().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ProfileInformationFragmentArgs{" +
                "user=" + getUser() +
                "}";
    }

    /**
     * Mutable form used to build or copy arguments before navigating; build copies its map rather
     * than sharing it.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Copies the other instance's map, so editing this builder leaves the original unchanged.
         */
        public Builder(@NonNull ProfileInformationFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * The null check keeps the non-null contract even for Java callers that ignore the
         * annotation.
         */
        public Builder(@NonNull User user) {
            if (user == null) {
                throw new IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("user", user);
        }

        @NonNull
        public ProfileInformationFragmentArgs build() {
            ProfileInformationFragmentArgs result = new ProfileInformationFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setUser(@NonNull User user) {
            if (user == null) {
                throw new IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("user", user);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public User getUser() {
            return (User) arguments.get("user");
        }
    }
}
