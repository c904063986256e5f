/*
 * Holds the two required string arguments, confirmCode and username, for a dialog destination, and
 * converts them between a Bundle, a SavedStateHandle and typed getters. Both static factories read
 * the two keys into a private map keyed by name, and they reject a missing key or a null value.
 * toBundle and toSavedStateHandle write back whatever keys the map holds, so writing an instance
 * out and reading it back gives an equal instance. The nested Builder fills its own map, either
 * from two strings or by copying an existing instance, and build passes that map to the private
 * constructor.
 */
package am.nikita.fortunecup.ui.account.signinup.forgotpassword;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ForgotPasswordDialogFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to value. Getters cast on read, so an absent key would come back
     * as null rather than fail.
     */
    private final HashMap arguments = new HashMap();

    private ForgotPasswordDialogFragmentArgs() {
    }

    /**
     * Copies the entries instead of keeping the caller's map, so later setter calls on the Builder
     * that supplied it leave this instance unchanged.
     */
    private ForgotPasswordDialogFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static ForgotPasswordDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ForgotPasswordDialogFragmentArgs __args = new ForgotPasswordDialogFragmentArgs();
        // The class loader is set before the first read, because a Bundle may need it to unmarshal
        // its contents.
        bundle.setClassLoader(ForgotPasswordDialogFragmentArgs.class.getClassLoader());
        // An absent key and a key stored with null both end in IllegalArgumentException.
        // confirmCode is checked first, so a bundle lacking both keys reports confirmCode.
        if (bundle.containsKey("confirmCode")) {
            String confirmCode;
            confirmCode = bundle.getString("confirmCode");
            if (confirmCode == null) {
                throw new IllegalArgumentException("Argument \"confirmCode\" is marked as non-null but was passed a null value.");
            }
            __args.arguments.put("confirmCode", confirmCode);
        } else {
            throw new IllegalArgumentException("Required argument \"confirmCode\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("username")) {
            String username;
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
    public static ForgotPasswordDialogFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        ForgotPasswordDialogFragmentArgs __args = new ForgotPasswordDialogFragmentArgs();
        // Follows the same rules as fromBundle, but values come straight from the handle's stored
        // objects with no class loader step. A stored value of another type fails with
        // ClassCastException at the generic assignment.
        if (savedStateHandle.contains("confirmCode")) {
            String confirmCode;
            confirmCode = savedStateHandle.get("confirmCode");
            if (confirmCode == null) {
                throw new IllegalArgumentException("Argument \"confirmCode\" is marked as non-null but was passed a null value.");
            }
            __args.arguments.put("confirmCode", confirmCode);
        } else {
            throw new IllegalArgumentException("Required argument \"confirmCode\" is missing and does not have an android:defaultValue");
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
    @NonNull
    public String getConfirmCode() {
        // Every construction path either puts both keys or throws, so this cast returns a non-null
        // String.
        return (String) arguments.get("confirmCode");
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
        // The guard leaves a key out rather than writing null. Since both keys are present from
        // construction, both are written.
        if (arguments.containsKey("confirmCode")) {
            String confirmCode = (String) arguments.get("confirmCode");
            __result.putString("confirmCode", confirmCode);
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
        // Writes the same two keys into a fresh handle, so fromSavedStateHandle on the result
        // rebuilds an equal instance.
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("confirmCode")) {
            String confirmCode = (String) arguments.get("confirmCode");
            __result.set("confirmCode", confirmCode);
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
        ForgotPasswordDialogFragmentArgs that = (ForgotPasswordDialogFragmentArgs) object;
        // Key presence is compared before each value. Values are compared with String.equals, and
        // null counts as equal only to null.
        if (arguments.containsKey("confirmCode") != that.arguments.containsKey("confirmCode")) {
            return false;
        }
        if (getConfirmCode() != null ? !getConfirmCode().equals(that.getConfirmCode()) : that.getConfirmCode() != null) {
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
        // Folds both values with the 31 multiplier, counting null as 0. For confirmCode "a" (hash
        // 97) and username "b" (hash 98): 31*1+97 = 128, then 31*128+98 = 4066. Equal instances
        // give equal hashes, as equals requires.
        result = 31 * result + (getConfirmCode() != null ? getConfirmCode().hashCode() : 0);
        result = 31 * result + (getUsername() != null ? getUsername().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ForgotPasswordDialogFragmentArgs{"
                + "confirmCode=" + getConfirmCode()
                + ", username=" + getUsername()
                + "}";
    }

    /**
     * Mutable helper for making or changing arguments: start from two strings or from a copy of an
     * instance, adjust with the setters, then call build.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(ForgotPasswordDialogFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull String confirmCode, @NonNull String username) {
            // The NonNull annotation is not enforced at run time, so nulls are checked here.
            // confirmCode is checked and stored before username is checked.
            if (confirmCode == null) {
                throw new IllegalArgumentException("Argument \"confirmCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("confirmCode", confirmCode);
            if (username == null) {
                throw new IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("username", username);
        }

        @NonNull
        public ForgotPasswordDialogFragmentArgs build() {
            ForgotPasswordDialogFragmentArgs result = new ForgotPasswordDialogFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setConfirmCode(@NonNull String confirmCode) {
            if (confirmCode == null) {
                throw new IllegalArgumentException("Argument \"confirmCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("confirmCode", confirmCode);
            // Returns this so calls chain, for example new Builder(a, b).setUsername(c).build().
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
        @NonNull
        public String getConfirmCode() {
            // Reads the Builder's own map, so it reflects setter calls made since construction.
            return (String) arguments.get("confirmCode");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getUsername() {
            return (String) arguments.get("username");
        }
    }
}
