/*
 * Carries the single required "notification" argument for the details screen between its
 * navigation, Bundle and SavedStateHandle forms. fromBundle and fromSavedStateHandle read the
 * value under the key "notification", reject a missing or null one, and store it in the private
 * map. toBundle and toSavedStateHandle write it back under the same key, as a Parcelable when
 * Notification implements Parcelable and otherwise as a Serializable. The Builder copies or fills
 * its own map and passes it to the private map constructor, and an instance exposes no setters, so
 * its value stays fixed once built.
 */
package am.nikita.fortunecup.ui.notification;

import am.nikita.fortunecup.data.remote.model.notification.Notification;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class NotificationDetailsFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; only "notification" is ever written, and each writer checks
     * it is non-null, so getNotification can cast without further checks.
     */
    private final HashMap arguments = new HashMap();

    private NotificationDetailsFragmentArgs() {
    }

    /**
     * Copies the entries so later Builder changes don't reach this instance; the Notification
     * object itself is shared, not copied.
     */
    private NotificationDetailsFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static NotificationDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        NotificationDetailsFragmentArgs __result = new NotificationDetailsFragmentArgs();
        // The Bundle needs the app's class loader to rebuild a Notification stored as a Parcelable
        // or Serializable; without it, reading the value can fail to find the class.
        bundle.setClassLoader(NotificationDetailsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("notification")) {
            // Fails early when Notification is neither Parcelable nor Serializable, since a Bundle
            // could not hold it; an enum passes here because enums are Serializable.
            if (!Parcelable.class.isAssignableFrom(Notification.class) &&
                    !Serializable.class.isAssignableFrom(Notification.class)) {
                throw new UnsupportedOperationException(Notification.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            Notification notification;
            // bundle.get returns the stored object untyped, so a value of another type under this
            // key makes the cast throw ClassCastException.
            notification = (Notification)bundle.get("notification");
            // A key present with a null value is rejected just like an absent key, so every
            // instance made here holds a Notification.
            if (notification == null) {
                throw new IllegalArgumentException("Argument \"notification\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("notification", notification);
        } else {
            throw new IllegalArgumentException("Required argument \"notification\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public static NotificationDetailsFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        NotificationDetailsFragmentArgs __result = new NotificationDetailsFragmentArgs();
        // No Parcelable or Serializable check runs on this path; the value is read back as it was
        // stored.
        if (savedStateHandle.contains("notification")) {
            Notification notification;
            notification = savedStateHandle.get("notification");
            if (notification == null) {
                throw new IllegalArgumentException("Argument \"notification\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("notification", notification);
        } else {
            throw new IllegalArgumentException("Required argument \"notification\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Notification getNotification() {
        // Returns null only if the key was never set, which the factory methods and the Builder
        // don't allow.
        return (Notification) arguments.get("notification");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("notification")) {
            Notification notification = (Notification) arguments.get("notification");
            // Parcelable is tried first, so a class implementing both interfaces is stored as a
            // Parcelable.
            if (Parcelable.class.isAssignableFrom(Notification.class) || notification == null) {
                __result.putParcelable("notification", (Parcelable) Parcelable.class.cast(notification));
            } else if (Serializable.class.isAssignableFrom(Notification.class)) {
                __result.putSerializable("notification", (Serializable) Serializable.class.cast(notification));
            } else {
                throw new UnsupportedOperationException(Notification.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("notification")) {
            Notification notification = (Notification) arguments.get("notification");
            // Same branch order as toBundle, so fromSavedStateHandle reads back the value in the
            // form it was stored.
            if (Parcelable.class.isAssignableFrom(Notification.class) || notification == null) {
                __result.set("notification", (Parcelable) Parcelable.class.cast(notification));
            } else if (Serializable.class.isAssignableFrom(Notification.class)) {
                __result.set("notification", (Serializable) Serializable.class.cast(notification));
            } else {
                throw new UnsupportedOperationException(Notification.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        NotificationDetailsFragmentArgs that = (NotificationDetailsFragmentArgs) object;
        // Key presence is compared first, so an instance holding a value never equals one without
        // it.
        if (arguments.containsKey("notification") != that.arguments.containsKey("notification")) {
            return false;
        }
        // Null-safe comparison through Notification.equals: two instances wrapping equal but
        // distinct Notification objects are equal.
        if (getNotification() != null ? !getNotification().equals(that.getNotification()) : that.getNotification() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Matches equals: a notification hash of 5 gives 31*1+5 = 36, and a missing notification
        // gives 31.
        result = 31 * result + (getNotification() != null ? getNotification().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NotificationDetailsFragmentArgs{" +
                "notification=" + getNotification() +
                "}";
    }

    public static final class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Starts from a copy of an existing instance's map, so setNotification on this builder
         * leaves the original untouched.
         */
        public Builder(@NonNull NotificationDetailsFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * The only required argument is taken up front, so build never returns an instance without
         * it.
         */
        public Builder(@NonNull Notification notification) {
            if (notification == null) {
                throw new IllegalArgumentException("Argument \"notification\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("notification", notification);
        }

        @NonNull
        public NotificationDetailsFragmentArgs build() {
            // The constructor copies the map, so the builder can be changed and built again
            // without affecting results already built.
            NotificationDetailsFragmentArgs result = new NotificationDetailsFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setNotification(@NonNull Notification notification) {
            if (notification == null) {
                throw new IllegalArgumentException("Argument \"notification\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("notification", notification);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Notification getNotification() {
            return (Notification) arguments.get("notification");
        }
    }
}
