/*
 * Builds the navigation action identified by R.id.action_to_notificationDetailsFragment, carrying
 * one required Notification. actionToNotificationDetailsFragment wraps the notification in an
 * ActionToNotificationDetailsFragment. Its getActionId supplies the action resource, and its
 * getArguments packs the notification into a Bundle under the key "notification", the same key
 * NotificationDetailsFragmentArgs.fromBundle reads. The private constructor means the factory
 * method is the only way to obtain the action from outside.
 */
package am.nikita.fortunecup.ui.notification;

import am.nikita.fortunecup.R;
import am.nikita.fortunecup.data.remote.model.notification.Notification;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unused")
public class NotificationFragmentDirections {
    private NotificationFragmentDirections() {
    }

    @NonNull
    public static ActionToNotificationDetailsFragment actionToNotificationDetailsFragment(
            @NonNull Notification notification) {
        return new ActionToNotificationDetailsFragment(notification);
    }

    public static class ActionToNotificationDetailsFragment implements NavDirections {
        /**
         * Holds only the "notification" entry, which the constructor and setNotification both
         * require to be non-null.
         */
        private final HashMap arguments = new HashMap();

        private ActionToNotificationDetailsFragment(@NonNull Notification notification) {
            if (notification == null) {
                throw new IllegalArgumentException("Argument \"notification\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("notification", notification);
        }

        @NonNull
        public ActionToNotificationDetailsFragment setNotification(
                @NonNull Notification notification) {
            if (notification == null) {
                throw new IllegalArgumentException("Argument \"notification\" is marked as non-null but was passed a null value.");
            }
            // Replaces the value in place and returns this, so calls can be chained before the
            // action is handed to navigation.
            this.arguments.put("notification", notification);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Parcelable is tried before Serializable, the same order
            // NotificationDetailsFragmentArgs.toBundle uses, so both sides store the value in the
            // same form.
            if (arguments.containsKey("notification")) {
                Notification notification = (Notification) arguments.get("notification");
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

        @Override
        public int getActionId() {
            // The same id for every instance; navigation resolves the destination from this id.
            return R.id.action_to_notificationDetailsFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Notification getNotification() {
            return (Notification) arguments.get("notification");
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
            ActionToNotificationDetailsFragment that = (ActionToNotificationDetailsFragment) object;
            // Key presence is compared before the value, so an instance with the entry never
            // equals one without it.
            if (arguments.containsKey("notification") != that.arguments.containsKey("notification")) {
                return false;
            }
            if (getNotification() != null ? !getNotification().equals(that.getNotification()) : that.getNotification() != null) {
                return false;
            }
            // The action id is also compared, even though every instance of this class returns the
            // same constant.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getNotification() != null ? getNotification().hashCode() : 0);
            // Same 31-based scheme as equals: a notification hash of 5 gives 31*1+5 = 36 after the
            // first step, then 31*36 = 1116 plus the action id.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionToNotificationDetailsFragment(actionId=" + getActionId() + "){" +
                    "notification=" + getNotification() +
                    "}";
        }
    }
}
