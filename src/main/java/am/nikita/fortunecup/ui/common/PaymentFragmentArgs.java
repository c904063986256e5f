/*
 * Holds three required arguments for a payment screen, a PaymentIntent object, an HTML string and
 * an authorization flag, and moves them between a Bundle, a SavedStateHandle and typed getters.
 * The static factories read each key into a private map keyed by name. They throw when a key is
 * missing, or when the intent or the HTML is null. toBundle and toSavedStateHandle write the map
 * back out, testing at run time whether PaymentIntent is Parcelable or Serializable to choose the
 * storage call. The nested Builder assembles or copies a map, and build passes it to the private
 * constructor.
 */
package am.nikita.fortunecup.ui.common;

import am.nikita.fortunecup.data.remote.PaymentIntent;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class PaymentFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to value. Getters cast it back to PaymentIntent, String or
     * boolean.
     */
    private final HashMap arguments = new HashMap();

    private PaymentFragmentArgs() {
    }

    private PaymentFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static PaymentFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PaymentFragmentArgs __args = new PaymentFragmentArgs();
        // Set before reading so the stored intent object can be rebuilt with a loader that finds
        // PaymentIntent.
        bundle.setClassLoader(PaymentFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("intent")) {
            PaymentIntent intent;
            // The test runs on the class, not the value, so it gives the same result on every
            // call. If either interface matches, bundle.get returns the stored object whichever
            // way it was written, and the result is cast. Otherwise UnsupportedOperationException
            // is thrown before the value is read.
            if (Parcelable.class.isAssignableFrom(PaymentIntent.class) || Serializable.class.isAssignableFrom(PaymentIntent.class)) {
                intent = (PaymentIntent) bundle.get("intent");
            } else {
                throw new UnsupportedOperationException(PaymentIntent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (intent == null) {
                throw new IllegalArgumentException("Argument \"intent\" is marked as non-null but was passed a null value.");
            }
            __args.arguments.put("intent", intent);
        } else {
            throw new IllegalArgumentException("Required argument \"intent\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("paymentHtml")) {
            String paymentHtml;
            paymentHtml = bundle.getString("paymentHtml");
            if (paymentHtml == null) {
                throw new IllegalArgumentException("Argument \"paymentHtml\" is marked as non-null but was passed a null value.");
            }
            __args.arguments.put("paymentHtml", paymentHtml);
        } else {
            throw new IllegalArgumentException("Required argument \"paymentHtml\" is missing and does not have an android:defaultValue");
        }
        // The flag is a primitive, so only a missing key is an error. getBoolean runs only after
        // containsKey succeeds, so its false default for an absent key never applies.
        if (bundle.containsKey("isAuthorized")) {
            boolean isAuthorized;
            isAuthorized = bundle.getBoolean("isAuthorized");
            __args.arguments.put("isAuthorized", isAuthorized);
        } else {
            throw new IllegalArgumentException("Required argument \"isAuthorized\" is missing and does not have an android:defaultValue");
        }
        return __args;
    }

    @NonNull
    public static PaymentFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        PaymentFragmentArgs __args = new PaymentFragmentArgs();
        if (savedStateHandle.contains("intent")) {
            PaymentIntent intent;
            // The handle keeps the object itself, so this path needs no Parcelable or Serializable
            // test.
            intent = savedStateHandle.get("intent");
            if (intent == null) {
                throw new IllegalArgumentException("Argument \"intent\" is marked as non-null but was passed a null value.");
            }
            __args.arguments.put("intent", intent);
        } else {
            throw new IllegalArgumentException("Required argument \"intent\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("paymentHtml")) {
            String paymentHtml;
            paymentHtml = savedStateHandle.get("paymentHtml");
            if (paymentHtml == null) {
                throw new IllegalArgumentException("Argument \"paymentHtml\" is marked as non-null but was passed a null value.");
            }
            __args.arguments.put("paymentHtml", paymentHtml);
        } else {
            throw new IllegalArgumentException("Required argument \"paymentHtml\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("isAuthorized")) {
            boolean isAuthorized;
            // The stored value is unboxed into a primitive. Unlike the other two keys, no null
            // check is made here.
            isAuthorized = savedStateHandle.get("isAuthorized");
            __args.arguments.put("isAuthorized", isAuthorized);
        } else {
            throw new IllegalArgumentException("Required argument \"isAuthorized\" is missing and does not have an android:defaultValue");
        }
        return __args;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PaymentIntent getIntent() {
        return (PaymentIntent) arguments.get("intent");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPaymentHtml() {
        return (String) arguments.get("paymentHtml");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsAuthorized() {
        // Every construction path stores the flag or throws, so the unboxing has a value to read.
        return (boolean) arguments.get("isAuthorized");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("intent")) {
            PaymentIntent intent = (PaymentIntent) arguments.get("intent");
            // Parcelable is tried first. A null intent would also take this branch, because
            // Class.cast passes null through unchecked. Otherwise a Serializable PaymentIntent
            // goes through putSerializable, and a type that is neither throws. Either stored form
            // is read back by the plain get in fromBundle.
            if (Parcelable.class.isAssignableFrom(PaymentIntent.class) || intent == null) {
                __result.putParcelable("intent", Parcelable.class.cast(intent));
            } else if (Serializable.class.isAssignableFrom(PaymentIntent.class)) {
                __result.putSerializable("intent", Serializable.class.cast(intent));
            } else {
                throw new UnsupportedOperationException(PaymentIntent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("paymentHtml")) {
            String paymentHtml = (String) arguments.get("paymentHtml");
            __result.putString("paymentHtml", paymentHtml);
        }
        if (arguments.containsKey("isAuthorized")) {
            boolean isAuthorized = (boolean) arguments.get("isAuthorized");
            __result.putBoolean("isAuthorized", isAuthorized);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("intent")) {
            PaymentIntent intent = (PaymentIntent) arguments.get("intent");
            // Makes the same choice as toBundle. The cast only fixes the static type handed to
            // set; the object stored is the intent itself.
            if (Parcelable.class.isAssignableFrom(PaymentIntent.class) || intent == null) {
                __result.set("intent", Parcelable.class.cast(intent));
            } else if (Serializable.class.isAssignableFrom(PaymentIntent.class)) {
                __result.set("intent", Serializable.class.cast(intent));
            } else {
                throw new UnsupportedOperationException(PaymentIntent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("paymentHtml")) {
            String paymentHtml = (String) arguments.get("paymentHtml");
            __result.set("paymentHtml", paymentHtml);
        }
        if (arguments.containsKey("isAuthorized")) {
            boolean isAuthorized = (boolean) arguments.get("isAuthorized");
            __result.set("isAuthorized", isAuthorized);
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
        PaymentFragmentArgs that = (PaymentFragmentArgs) object;
        if (arguments.containsKey("intent") != that.arguments.containsKey("intent")) {
            return false;
        }
        // Intent equality is delegated to PaymentIntent.equals, so two arguments objects match
        // only as far as that method says their intents do.
        if (getIntent() != null ? !getIntent().equals(that.getIntent()) : that.getIntent() != null) {
            return false;
        }
        if (arguments.containsKey("paymentHtml") != that.arguments.containsKey("paymentHtml")) {
            return false;
        }
        if (getPaymentHtml() != null ? !getPaymentHtml().equals(that.getPaymentHtml()) : that.getPaymentHtml() != null) {
            return false;
        }
        if (arguments.containsKey("isAuthorized") != that.arguments.containsKey("isAuthorized")) {
            return false;
        }
        if (getIsAuthorized() != that.getIsAuthorized()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With isAuthorized true, the result is 31*(31*(31+intentHash)+htmlHash)+1. With false,
        // the last term is 0. A null intent or HTML contributes 0 for its hash.
        result = 31 * result + (getIntent() != null ? getIntent().hashCode() : 0);
        result = 31 * result + (getPaymentHtml() != null ? getPaymentHtml().hashCode() : 0);
        result = 31 * result + (getIsAuthorized() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PaymentFragmentArgs{"
                + "intent=" + getIntent()
                + ", paymentHtml=" + getPaymentHtml()
                + ", isAuthorized=" + getIsAuthorized()
                + "}";
    }

    /**
     * Mutable helper: start from all three values or from a copy of an instance, change fields
     * with chained setters, then call build.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Checks and stores the intent, then the HTML. The flag is a primitive and is stored
         * without a check.
         */
        public Builder(@NonNull PaymentIntent intent, @NonNull String paymentHtml,
                boolean isAuthorized) {
            if (intent == null) {
                throw new IllegalArgumentException("Argument \"intent\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("intent", intent);
            if (paymentHtml == null) {
                throw new IllegalArgumentException("Argument \"paymentHtml\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("paymentHtml", paymentHtml);
            this.arguments.put("isAuthorized", isAuthorized);
        }

        public Builder(PaymentFragmentArgs original) {
            // Copies the entries, so setters here leave original unchanged.
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public PaymentFragmentArgs build() {
            // The constructor copies this map, so later setter calls on the Builder do not reach
            // the built instance.
            PaymentFragmentArgs result = new PaymentFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setIntent(@NonNull PaymentIntent intent) {
            if (intent == null) {
                throw new IllegalArgumentException("Argument \"intent\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("intent", intent);
            return this;
        }

        @NonNull
        public Builder setPaymentHtml(@NonNull String paymentHtml) {
            if (paymentHtml == null) {
                throw new IllegalArgumentException("Argument \"paymentHtml\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("paymentHtml", paymentHtml);
            return this;
        }

        @NonNull
        public Builder setIsAuthorized(boolean isAuthorized) {
            // No null check is needed, because the value is a primitive.
            this.arguments.put("isAuthorized", isAuthorized);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public PaymentIntent getIntent() {
            return (PaymentIntent) arguments.get("intent");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getPaymentHtml() {
            return (String) arguments.get("paymentHtml");
        }

        @SuppressWarnings("unchecked")
        public boolean getIsAuthorized() {
            return (boolean) arguments.get("isAuthorized");
        }
    }
}
