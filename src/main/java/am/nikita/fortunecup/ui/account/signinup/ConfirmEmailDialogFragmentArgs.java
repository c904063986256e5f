/*
 * Parses and writes the confirm-code dialog's arguments, a boolean isFromRegister and a non-null
 * String username. fromBundle and fromSavedStateHandle require each key and reject a null
 * username, throwing IllegalArgumentException otherwise. The Builder applies the same null rule
 * when arguments are put together in code. All values live in one private map that the getters,
 * toBundle, toSavedStateHandle, equals and hashCode read, so a parsed instance written back with
 * toBundle gives a bundle with the same two keys.
 */
package am.nikita.fortunecup.ui.account.signinup;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Holds the two required arguments of the confirm-code dialog: isFromRegister and username, under
 * the keys written by RegisterDialogFragmentDirections and by the send-email dialog.
 */
public class ConfirmEmailDialogFragmentArgs implements NavArgs {
    /**
     * Keys are "isFromRegister", stored boxed as Boolean, and "username"; nothing changes the map
     * after construction.
     */
    private final HashMap arguments = new HashMap();

    private ConfirmEmailDialogFragmentArgs() {
    }

    /**
     * Takes a copy of the builder's map, so the built object does not follow later builder edits.
     */
    private ConfirmEmailDialogFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static ConfirmEmailDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ConfirmEmailDialogFragmentArgs __args = new ConfirmEmailDialogFragmentArgs();
        // The class loader is set before any key is read, the same step the other args classes
        // take before reading.
        bundle.setClassLoader(ConfirmEmailDialogFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("isFromRegister")) {
            boolean isFromRegister;
            // Presence is checked first because getBoolean alone would turn a missing key into
            // false and hide the missing argument.
            isFromRegister = bundle.getBoolean("isFromRegister");
            __args.arguments.put("isFromRegister", isFromRegister);
        } else {
            throw new IllegalArgumentException("Required argument \"isFromRegister\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("username")) {
            String username;
            // getString returns null both for a stored null and for a value of another type, and
            // the check below rejects either case.
            username = bundle.getString("username");
            if (username == null) {
                throw new IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.");
            }
            __args.arguments.put("username", username);
        } else {
            throw new IllegalArgumentException("Required argument \"username\" is missing and does not have an android:defaultValue");
        }
        return __args;
    }

    @NonNull
    public static ConfirmEmailDialogFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        ConfirmEmailDialogFragmentArgs __args = new ConfirmEmailDialogFragmentArgs();
        // Runs the same required-key checks as fromBundle, in the same order, so a missing
        // isFromRegister is reported before any username problem.
        if (savedStateHandle.contains("isFromRegister")) {
            boolean isFromRegister;
            isFromRegister = savedStateHandle.get("isFromRegister");
            __args.arguments.put("isFromRegister", isFromRegister);
        } else {
            throw new IllegalArgumentException("Required argument \"isFromRegister\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("username")) {
            String username;
            username = savedStateHandle.get("username");
            if (username == null) {
                throw new IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.");
            }
            __args.arguments.put("username", username);
        } else {
            throw new IllegalArgumentException("Required argument \"username\" is missing and does not have an android:defaultValue");
        }
        return __args;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFromRegister() {
        // Unboxes the stored Boolean; the factories and the two-argument Builder both always put
        // this key.
        return (boolean) arguments.get("isFromRegister");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUsername() {
        return (String) arguments.get("username");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Keys are written only when present, and both always are for instances made by the
        // factories or the Builder, so the output holds both.
        if (arguments.containsKey("isFromRegister")) {
            boolean isFromRegister = (boolean) arguments.get("isFromRegister");
            __result.putBoolean("isFromRegister", isFromRegister);
        }
        if (arguments.containsKey("username")) {
            String username = (String) arguments.get("username");
            __result.putString("username", username);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("isFromRegister")) {
            boolean isFromRegister = (boolean) arguments.get("isFromRegister");
            __result.set("isFromRegister", isFromRegister);
        }
        if (arguments.containsKey("username")) {
            String username = (String) arguments.get("username");
            __result.set("username", username);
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
        ConfirmEmailDialogFragmentArgs that = (ConfirmEmailDialogFragmentArgs) object;
        // Presence and then value are compared for each argument, isFromRegister first and
        // username second.
        if (arguments.containsKey("isFromRegister") != that.arguments.containsKey("isFromRegister")) {
            return false;
        }
        if (getIsFromRegister() != that.getIsFromRegister()) {
            return false;
        }
        if (arguments.containsKey("username") != that.arguments.containsKey("username")) {
            return false;
        }
        if (getUsername() != null ? !getUsername().equals(that.getUsername()) : that.getUsername() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Worked example: isFromRegister true and username "a" give 31*1+1 = 32, then 31*32 + 97 =
        // 1089.
        result = 31 * result + (getIsFromRegister() ? 1 : 0);
        result = 31 * result + (getUsername() != null ? getUsername().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ConfirmEmailDialogFragmentArgs{"
                + "isFromRegister=" + getIsFromRegister()
                + ", username=" + getUsername()
                + "}";
    }

    /**
     * Mutable form for building arguments in code; build copies the map, so one builder can
     * produce several separate instances.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(ConfirmEmailDialogFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public Builder(boolean isFromRegister, @NonNull String username) {
            // isFromRegister is stored before the username check, but a null username still throws
            // before the builder can be returned.
            this.arguments.put("isFromRegister", isFromRegister);
            if (username == null) {
                throw new IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("username", username);
        }

        @NonNull
        public ConfirmEmailDialogFragmentArgs build() {
            ConfirmEmailDialogFragmentArgs result = new ConfirmEmailDialogFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setIsFromRegister(boolean isFromRegister) {
            // A primitive cannot be null, so this setter needs no check, unlike setUsername.
            this.arguments.put("isFromRegister", isFromRegister);
            return this;
        }

        @NonNull
        public Builder setUsername(@NonNull String username) {
            if (username == null) {
                throw new IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("username", username);
            return this;
        }

        @SuppressWarnings("unchecked")
        public boolean getIsFromRegister() {
            return (boolean) arguments.get("isFromRegister");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getUsername() {
            return (String) arguments.get("username");
        }
    }
}
